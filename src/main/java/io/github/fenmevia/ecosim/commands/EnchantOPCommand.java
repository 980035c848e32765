/*
 * Hands a player a fixed kit of unbreakable, heavily enchanted netherite gear and a bow by running
 * vanilla give and item replace commands with item data in braces. With no arguments, the sending
 * player runs each command through performCommand, so they run under that player's own command
 * permissions and @p resolves to that player. With one name, the console dispatches the same
 * commands aimed at the resolved player, so they run with console rights. Two or more arguments do
 * nothing and return false.
 */
package io.github.fenmevia.ecosim.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnchantOPCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(args.length == 0) {
            if(sender instanceof Player p) {
                // The sword's attack damage modifier uses Amount 100.0 with Operation 0. This adds
                // a flat 100 to attack damage while the sword is held in the main hand, on top of
                // Sharpness 10.
                p.performCommand("give @p netherite_sword{Unbreakable:1, display:{Name:\"\\\"OP Sword\\\"\"}, Enchantments:[{id:sharpness, lvl:10},{id:fire_aspect, lvl:2},{id:looting, lvl:10},{id:sweeping,lvl:3}], AttributeModifiers:[{AttributeName:\"generic.attack_damage\", Name:\"generic.attack_damage\", Amount:100.0, Operation:0, UUIDLeast:1, UUIDMost:1, Slot:mainhand}]} 1");
                // Item names are written as a JSON string inside the item data, which is why the
                // inner quotes are escaped.
                p.performCommand("give @p bow{Unbreakable:1, display:{Name:\"\\\"OP Bow\\\"\",\"color\":\"green\"}, Enchantments: [{id:power, lvl:10},{id:flame, lvl:1},{id:punch, lvl:2},{id:infinity, lvl:1}]} 1");
                // CanDestroy lists the only blocks the pickaxe may break for a player in adventure
                // mode. It does not limit mining in survival or creative.
                p.performCommand("give @p netherite_pickaxe{Unbreakable:1, display:{Name:\"\\\"OP Pickaxe\\\"\",\"color\":\"green\"}, CanDestroy:[\"minecraft:dirt\",\"minecraft:grass_block\",\"minecraft:gravel\",\"minecraft:sand\"], Enchantments:[{id:efficiency, lvl: 10},{id:fortune, lvl:10}]} 1");
                // Item replace writes straight into the armor slot and overwrites any piece
                // already worn there, whereas give adds to the inventory or drops the item when
                // the inventory is full.
                p.performCommand("item replace entity @p armor.head with netherite_helmet{Unbreakable:1, display:{Name:\"\\\"OP Helmet\\\"\",\"color\":\"green\"}, Enchantments:[{id:protection, lvl:10}]} 1");
                p.performCommand("item replace entity @p armor.chest with netherite_chestplate{Unbreakable:1, display:{Name:\"\\\"OP Chestplate\\\"\",\"color\":\"green\"}, Enchantments:[{id:protection, lvl:10}]} 1");
                p.performCommand("item replace entity @p armor.legs with netherite_leggings{Unbreakable:1, display:{Name:\"\\\"OP Leggings\\\"\",\"color\":\"green\"}, Enchantments:[{id:protection, lvl:10}]} 1");
                p.performCommand("item replace entity @p armor.feet with netherite_boots{Unbreakable:1, display:{Name:\"\\\"OP Boots\\\"\",\"color\":\"green\"}, Enchantments:[{id:protection, lvl:10},{id:feather_falling, lvl:5}]} 1");
            } else {
                // A console cannot receive items, so it is pointed at the form that names a
                // player.
                sender.sendMessage("§cUse §6/enop [player]§c instead!");
            }
        } else if(args.length == 1) {
            // Null when no online player matches the name.
            Player p = Bukkit.getPlayer(args[0]);
            if(p != null) {
                // Uses the resolved player's exact name instead of args[0], so the vanilla target
                // matches the player Bukkit found.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "give " + p.getName() + " netherite_sword{Unbreakable:1, display:{Name:\"\\\"OP Sword\\\"\"}, Enchantments:[{id:sharpness, lvl:10},{id:fire_aspect, lvl:2},{id:looting, lvl:10},{id:sweeping,lvl:3}], AttributeModifiers:[{AttributeName:\"generic.attack_damage\", Name:\"generic.attack_damage\", Amount:100.0, Operation:0, UUIDLeast:1, UUIDMost:1, Slot:mainhand}]} 1");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "give " + p.getName() + " bow{Unbreakable:1, display:{Name:\"\\\"OP Bow\\\"\",\"color\":\"green\"}, Enchantments: [{id:power, lvl:10},{id:flame, lvl:1},{id:punch, lvl:2},{id:infinity, lvl:1}]} 1");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "give " + p.getName() + " netherite_pickaxe{Unbreakable:1, display:{Name:\"\\\"OP Pickaxe\\\"\",\"color\":\"green\"}, CanDestroy:[\"minecraft:dirt\",\"minecraft:grass_block\",\"minecraft:gravel\",\"minecraft:sand\"], Enchantments:[{id:efficiency, lvl: 10},{id:fortune, lvl:10}]} 1");
                // Mirrors the self-use armor commands, with the player's name in place of @p.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "item replace entity " + p.getName() + " armor.head with netherite_helmet{Unbreakable:1, display:{Name:\"\\\"OP Helmet\\\"\",\"color\":\"green\"}, Enchantments:[{id:protection, lvl:10}]} 1");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "item replace entity " + p.getName() + " armor.chest with netherite_chestplate{Unbreakable:1, display:{Name:\"\\\"OP Chestplate\\\"\",\"color\":\"green\"}, Enchantments:[{id:protection, lvl:10}]} 1");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "item replace entity " + p.getName() + " armor.legs with netherite_leggings{Unbreakable:1, display:{Name:\"\\\"OP Leggings\\\"\",\"color\":\"green\"}, Enchantments:[{id:protection, lvl:10}]} 1");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "item replace entity " + p.getName() + " armor.feet with netherite_boots{Unbreakable:1, display:{Name:\"\\\"OP Boots\\\"\",\"color\":\"green\"}, Enchantments:[{id:protection, lvl:10},{id:feather_falling, lvl:5}]} 1");
            } else {
                sender.sendMessage("§cPlayer §6" + args[0] + "§c cannot be found!");
            }
        } else {
            // Two or more arguments return false, so Bukkit shows the command's usage.
            return false;
        }
        return true;
    }
}
