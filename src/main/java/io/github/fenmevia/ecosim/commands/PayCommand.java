/*
 * Moves coins between the integer balances stored under the "coins" key in players' persistent
 * data. A player sender must pay at least 1, to someone else, from a balance that covers it; the
 * sender is then debited and the target credited. A non-player sender such as the console only
 * credits the target, with no balance or amount checks. An unparsable amount, or any argument
 * count other than two, returns false so Bukkit prints usage.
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

public class PayCommand implements CommandExecutor {
    /**
     * Shared by all calls and set from args[1] at the start of each two-argument call.
     */
    int amount;
    Plugin plugin;

    public PayCommand(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(args.length == 2) {
            try {
                // Parsed before the name lookup, so "/pay Steve abc" returns false even when Steve
                // is offline.
                amount = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                return false;
            }
            Player target = Bukkit.getPlayer(args[0]);
            if(target != null) {
                if(sender instanceof Player p) {
                    // Zero also fails this check and gets the same message.
                    if (amount >= 1) {
                        if (target != p) {
                            // This first read is used only to test whether the sender can cover
                            // the amount.
                            int balance = p.getPersistentDataContainer().get(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER);
                            if (balance >= amount) {
                                try {
                                    // Blocks the thread running the command for 100 ms before the
                                    // transfer.
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Both balances are read again after the pause, and the new values
                                // are computed from these reads. For example, paying 120 when the
                                // sender has 500 and the target has 20 leaves 380 and 140.
                                int senderBalance = p.getPersistentDataContainer().get(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER);
                                int targetBalance = target.getPersistentDataContainer().get(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER);
                                p.getPersistentDataContainer().set(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER, senderBalance - amount);
                                // The int addition wraps around past Integer.MAX_VALUE.
                                target.getPersistentDataContainer().set(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER, targetBalance + amount);
                                target.sendMessage("§6You were paid §a" + amount + " §a" + Configurator.currency + " §6by §a" + p.getName() + "§6!");
                                sender.sendMessage("§6You paid §a" + target.getName() + " §a" + amount + " " + Configurator.currency + "§6!");
                            } else {
                                sender.sendMessage("§cYou do not have enough money!");
                            }
                        } else {
                            sender.sendMessage("§cYou cannot pay yourself any money!");
                        }
                    } else {
                        sender.sendMessage("§cYou cannot pay negative amounts!");
                    }
                } else {
                    int targetBalance = target.getPersistentDataContainer().get(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER);
                    // There is no sign check here, so a negative amount lowers the target's
                    // balance; for example, -50 on 200 leaves 150.
                    target.getPersistentDataContainer().set(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER, targetBalance + amount);
                    target.sendMessage("§6You were paid §a" + amount + " §a" + Configurator.currency + "§6!");
                    sender.sendMessage("§6You paid §a" + target.getName() + " §a" + amount + " " + Configurator.currency + "§6!");
                }
            } else {
                sender.sendMessage("§cPlayer §6" + args[0] + "§c cannot be found!");
            }
        } else {
            return false;
        }
        return true;
    }
}
