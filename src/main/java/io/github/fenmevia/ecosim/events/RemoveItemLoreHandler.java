/*
 * Strips lore from items in the player's slots 0–35 when either bazaar view closes, which undoes
 * the price lines written by AddItemLoreHandler. Only items that have a "sell." entry are cleared,
 * so a stack with just a "buy." price keeps its lore. The constructor registers the listener
 * itself.
 */
package io.github.fenmevia.ecosim.events;

import io.github.fenmevia.ecosim.program.CustomConfig;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class RemoveItemLoreHandler implements Listener {

    Plugin plugin;
    CustomConfig customConfig;

    public RemoveItemLoreHandler(Plugin plugin, CustomConfig customConfig) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.customConfig = customConfig;
    }

    @EventHandler
    public void onInvClose(InventoryCloseEvent e) {
        if (e.getView().getTitle().equalsIgnoreCase("Bazaar") || e.getView().getTitle().equalsIgnoreCase("Bazaar Trading Options")) {
            Player player = (Player) e.getPlayer();
            for (int i = 0; i <= 35; i++) {
                ItemStack item = player.getInventory().getItem(i);
                if (item != null) {
                    String searchedItem = item.getType().name();
                    if (customConfig.getConfig().contains("sell." + searchedItem)) {
                        // Only the lore goes; name, enchantments and damage stay.
                        ItemMeta meta = item.getItemMeta();
                        // Setting the lore to null removes the lore lines only; the rest of the
                        // meta is kept.
                        meta.setLore(null);
                        item.setItemMeta(meta);
                        // The changed stack is written back into the same slot it was read from.
                        player.getInventory().setItem(i, item);
                    }
                }
            }
        }
    }

}
