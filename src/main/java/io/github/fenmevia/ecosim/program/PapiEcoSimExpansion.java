package io.github.fenmevia.ecosim.program;

import io.github.fenmevia.ecosim.main.EcoSim;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

/**
 * Serves placeholders under the "ecosim" prefix, such as %ecosim_balance%.
 */
public class PapiEcoSimExpansion extends PlaceholderExpansion {
    private final EcoSim  plugin;

    public PapiEcoSimExpansion(EcoSim plugin) {
        this.plugin = plugin;
    }


    
    @NotNull
    public String getIdentifier() {
        return "ecosim";
    }

    @NotNull
    public String getAuthor() {
        return "Alex Example";
    }

    @NotNull
    public String getVersion(){
        return "1.0.0";
    }

    /**
     * We have to override so that the expansion is not unregistered
     * when PAPI reloads.
     * @return true
     */
    @Override
    public boolean persist() {
        return true;
    }

    /**
     * This method is called when PAPI requests a value
     */
    @Override
    public String onRequest(OfflinePlayer player, String params) {
        // %ecosim_balance%
        if (params.equalsIgnoreCase("balance")) {
            // Balance is only readable from an online player's data container
            if (!(player instanceof Player p)) {
                // Returning null tells PlaceholderAPI the placeholder is unknown, so offline
                // players get no balance.
                return null;
            }
            // The key must match the "coins" key used wherever balances are written, or every
            // lookup misses.
            Integer coins = p.getPersistentDataContainer().get(new NamespacedKey(plugin,"coins"), PersistentDataType.INTEGER);
            // A player with no stored coins yields null rather than "0".
            return coins == null ? null : coins.toString();
        }
        return null;
    }
}
