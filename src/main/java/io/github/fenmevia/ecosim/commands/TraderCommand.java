/*
 * Opens a bazaar menu for a player sender and passes it the plugin and the custom config. Other
 * senders get no reply, and the command always counts as handled.
 */
package io.github.fenmevia.ecosim.commands;

import io.github.fenmevia.ecosim.menu.BazaarMenuGui;
import io.github.fenmevia.ecosim.program.CustomConfig;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class TraderCommand implements CommandExecutor {
    Plugin plugin;
    CustomConfig customConfig;

    public TraderCommand(Plugin plugin, CustomConfig customConfig) {
        this.plugin = plugin;
        this.customConfig = customConfig;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player p) {
            // A new menu is built on each use and opened for the player with 0 as its second
            // argument.
            BazaarMenuGui bz = new BazaarMenuGui(plugin, customConfig);
            bz.openInventory(p, 0);
        }
        return true;
    }
}
