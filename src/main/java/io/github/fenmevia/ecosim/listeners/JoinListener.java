/*
 * On join, replaces the join message and stores a "coins" integer of 0 in the player's persistent
 * data if none is there yet, so existing balances are never reset. The bazaar handlers read this
 * same key.
 */
package io.github.fenmevia.ecosim.listeners;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class JoinListener implements Listener {

    Plugin plugin;

    public JoinListener(Plugin plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void handlePlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        event.setJoinMessage("§aPlayer §6" + player.getName() + "§a joined the game!");
        // The check asks for the INTEGER type, matching how the handlers read and write the
        // balance.
        if (!player.getPersistentDataContainer().has(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER)) {
            player.getPersistentDataContainer().set(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER, 0);
        }

    }
}
