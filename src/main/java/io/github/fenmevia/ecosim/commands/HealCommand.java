/*
 * Restores health and food to 20 for the sending player or a named online player; every form
 * requires ecosim.heal.
 */
package io.github.fenmevia.ecosim.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HealCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender.hasPermission("ecosim.heal")) {
            if(args.length == 0) {
                if(sender instanceof Player p) {
                    // 20 is full health at the default maximum and a full food bar; saturation is
                    // left as it was.
                    p.setHealth(20);
                    p.setFoodLevel(20);
                    p.sendMessage("§2Healed!");
                } else {
                    // Console senders must name a player.
                    sender.sendMessage("This command can only be used by players!");
                }
            } else if(args.length == 1) {
                Player p = Bukkit.getPlayer(args[0]);
                if(p != null) {
                    p.setHealth(20);
                    p.setFoodLevel(20);
                    p.sendMessage("§2Healed!");
                    // Both the healed player and the sender are told.
                    sender.sendMessage("§2You healed §6" + p.getName());
                } else {
                    sender.sendMessage("§cPlayer §6" + args[0] + "§c cannot be found!");
                }
            } else {
                sender.sendMessage("§cUse §6/heal [player]§c instead!");
            }
        } else {
            sender.sendMessage("§cYou are not allowed to do this!");
        }
        // Always returns true, since every wrong input has already received its own message.
        return true;
    }
}
