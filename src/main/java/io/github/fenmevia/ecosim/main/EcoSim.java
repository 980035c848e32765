/*
 * Entry point of the plugin. onEnable builds both configs and then reads Configurator's static
 * flags to decide which commands and listeners to wire up: the bazaar command with its three
 * listeners, then heal, pay, eco, ping and enop. JoinListener is set up in every case, and the
 * PlaceholderAPI expansion only when that plugin is present.
 */
package io.github.fenmevia.ecosim.main;

import io.github.fenmevia.ecosim.commands.EcoSetCommand;
import io.github.fenmevia.ecosim.commands.EnchantOPCommand;
import io.github.fenmevia.ecosim.commands.HealCommand;
import io.github.fenmevia.ecosim.commands.PayCommand;
import io.github.fenmevia.ecosim.commands.PingCommand;
import io.github.fenmevia.ecosim.commands.TraderCommand;
import io.github.fenmevia.ecosim.events.AddItemLoreHandler;
import io.github.fenmevia.ecosim.events.BazaarHandler;
import io.github.fenmevia.ecosim.events.RemoveItemLoreHandler;
import io.github.fenmevia.ecosim.listeners.JoinListener;
import io.github.fenmevia.ecosim.program.Configurator;
import io.github.fenmevia.ecosim.program.CustomConfig;
import io.github.fenmevia.ecosim.program.PapiEcoSimExpansion;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class EcoSim extends JavaPlugin {
    CustomConfig customConfig;
    Configurator defaultConfig;
    @Override
    public void onEnable() {

        // Both configs are built before any flag is read.
        defaultConfig = new Configurator(this);
        customConfig = new CustomConfig(this);

        if (Configurator.bzEnabled) {
            // getCommand returns null for a command that is not declared in the plugin's
            // plugin.yml, so "bz" and the other command names must be declared there.
            getCommand("bz").setExecutor(new TraderCommand(this, customConfig));
            new BazaarHandler(this, customConfig);
            new AddItemLoreHandler(this, customConfig);
            new RemoveItemLoreHandler(this, customConfig);
        }
        if (Configurator.healEnabled) {
            getCommand("heal").setExecutor(new HealCommand());
        }
        if (Configurator.payEnabled) {
            getCommand("pay").setExecutor(new PayCommand(this));
        }
        if (Configurator.ecoEnabled) {
            getCommand("eco").setExecutor(new EcoSetCommand(this));
        }
        if (Configurator.pingEnabled) {
            getCommand("ping").setExecutor(new PingCommand());
        }
        if (Configurator.enopEnabled) {
            getCommand("enop").setExecutor(new EnchantOPCommand());
        }

        // This runs whatever the flags say, so every joining player gets the "coins" key that the
        // bazaar handlers read.
        new JoinListener(this);

        // getPlugin returns null when no plugin by that name is loaded, and the expansion is then
        // skipped.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new PapiEcoSimExpansion(this).register();
        }

        getLogger().info(getName() + " successfully enabled");
    }

    @Override
    public void onDisable() {
        // No cleanup is done beyond the default behaviour.
        super.onDisable();
    }
}
