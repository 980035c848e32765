/*
 * Reports a player's ping in milliseconds, as given by getPing, and colors it green up to 40,
 * yellow from 41 to 100 and red above 100. With no arguments it shows the sender's own ping, and
 * with one name it shows that online player's ping.
 */
package io.github.fenmevia.ecosim.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PingCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(args.length == 0) {
            if(sender instanceof Player p) {
                int ping = p.getPing();
                // For example, 75 fails this test and passes the next one, so it prints in yellow.
                if (ping <= 40) {
                    sender.sendMessage("§6Ping: §a" + ping + "§6 ms");
                } else if (ping > 40 && ping <= 100) {
                    sender.sendMessage("§6Ping: §e" + ping + "§6 ms");
                } else {
                    sender.sendMessage("§6Ping: §c" + ping + "§6 ms");
                }
            } else {
                sender.sendMessage("This command can only be used by players!");
            }
        } else if(args.length == 1) {
            Player target = Bukkit.getPlayer(args[0]);
            // instanceof is false for null, so an unknown name ends in the message at the bottom
            // of this branch.
            if(target instanceof Player) {
                if (target != null) {
                    int ping = target.getPing();
                    if (ping <= 40) {
                        sender.sendMessage("§6Ping: §a" + ping + "§6 ms");
                    } else if (ping > 40 && ping <= 100) {
                        sender.sendMessage("§6Ping: §e" + ping + "§6 ms");
                    } else {
                        sender.sendMessage("§6Ping: §c" + ping + "§6 ms");
                    }
                } else {
                    sender.sendMessage("§cPlayer §6" + args[0] + "§c cannot be found!");
                }
            } else {
                sender.sendMessage("§cPlayer §6" + args[0] + "§c cannot be found!");
            }
        } else {
            // Two or more arguments return false, so Bukkit shows usage.
            return false;
        }
        return true;
    }
}
