/*
 * Shows or sets a player's coin balance, which is kept as an integer under the plugin-namespaced
 * key "coins" in each player's persistent data container. With no arguments it shows the sender's
 * own balance, with one name it shows that online player's balance, and with a name plus a number
 * it overwrites that balance; any other argument count prints usage. Viewing another player's
 * balance and setting any balance both need ecosim.ecoset.
 */
package io.github.fenmevia.ecosim.commands;

import io.github.fenmevia.ecosim.program.Configurator;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class EcoSetCommand implements CommandExecutor {
    /**
     * Holds the last parsed amount. It is written on each set before being stored and echoed, so
     * it carries no meaning between calls.
     */
    int amount;
    Plugin plugin;

    public EcoSetCommand(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A console sender that gives no arguments gets no reply.
        if(args.length == 0) {
            if(sender instanceof Player p){
                int balance = p.getPersistentDataContainer().get(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER);
                sender.sendMessage("§6Balance of §a" + p.getName() + "§6: §a" + balance + "§a " + Configurator.currency);
            }
        } else if(args.length == 1) {
            // Resolves an online player by name and gives null when none matches.
            Player target = Bukkit.getPlayer(args[0]);
            if(target != null) {
                // A player who names themselves can see their own balance without the permission.
                if(target == sender) {
                    int balance = target.getPersistentDataContainer().get(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER);
                    sender.sendMessage("§6Balance of §a" + target.getName() + "§6: §a" + balance + "§a " + Configurator.currency);
                } else {
                    if(sender.hasPermission("ecosim.ecoset")) {
                        int balance = target.getPersistentDataContainer().get(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER);
                        sender.sendMessage("§6Balance of §a" + target.getName() + "§6: §a" + balance + "§a " + Configurator.currency);
                    } else {
                        sender.sendMessage("§cYou do not have the permission to do that.");
                    }
                }
            } else {
                sender.sendMessage("§cPlayer §6" + args[0] + "§c could not be found!");
            }
        } else if (args.length == 2) {
            if(sender.hasPermission("ecosim.ecoset")) {
                Player target = Bukkit.getPlayer(args[0]);
                if(target != null) {
                    try {
                        // For example, "/eco Steve 250" stores 250, while "/eco Steve ten" returns
                        // false so Bukkit prints the command's usage.
                        amount = Integer.parseInt(args[1]);
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    // Replaces whatever was stored. parseInt accepts a leading minus, so negative
                    // balances can be set.
                    target.getPersistentDataContainer().set(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER, amount);
                    target.sendMessage("§6Your balance has been set to §a" + amount + "§a " + Configurator.currency + "§6!");
                    // Echoes the name as typed rather than the resolved player's name.
                    sender.sendMessage("§6Balance of §a" + args[0] + "§6 set to §a" + amount + "§a " + Configurator.currency + "§6!");
                } else {
                    sender.sendMessage("§cPlayer §6" + args[0] + "§c could not be found!");
                }
            } else {
                sender.sendMessage("§cYou do not have the permission to do that.");
            }
        } else {
            // Reached with three or more arguments.
            sender.sendMessage("§cUsage: /eco <player> <amount> to set the balance of a player OR /eco [<player>] to show the balance of a player!");
        }
        return true;
    }
}
