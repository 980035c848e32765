/*
 * Adds a gold price line as lore to items whenever a view titled "Bazaar" or "Bazaar Trading
 * Options" opens, matching titles without regard to case. Stacks in the player's own slots 0–35
 * are priced from "sell." config entries, and stacks in the opened inventory's slots 0–53 from
 * "buy." entries. Each price is the stack amount times the configured per-item price, followed by
 * Configurator.currency. The constructor registers the listener, so building it once is all that
 * is needed.
 */
package io.github.fenmevia.ecosim.events;

import io.github.fenmevia.ecosim.program.Configurator;
import io.github.fenmevia.ecosim.program.CustomConfig;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class AddItemLoreHandler implements Listener {

    Plugin plugin;
    CustomConfig customConfig;

    public AddItemLoreHandler(Plugin plugin, CustomConfig customConfig) {
        this.plugin = plugin;
        // Registration happens here, so each new instance is registered again and handles every
        // open event once more.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.customConfig = customConfig;
    }

    @EventHandler
    public void onInvOpen(InventoryOpenEvent e) {
        Player player = (Player) e.getPlayer();

        if (e.getView().getTitle().equalsIgnoreCase("Bazaar") || e.getView().getTitle().equalsIgnoreCase("Bazaar Trading Options")) {
            // Slots 0–8 are the hotbar and 9–35 the main storage; armour and off-hand slots are
            // left alone.
            for (int i = 0; i <= 35; i++) {
                ItemStack item = player.getInventory().getItem(i);
                if (item != null) {
                    String searchedItem = item.getType().name();
                    if (customConfig.getConfig().contains("sell." + searchedItem)) {
                        ItemMeta meta = item.getItemMeta();
                        ArrayList<String> lore = new ArrayList<>();
                        // For example, 16 items with a sell price of 5 give the lore "80
                        // <currency>".
                        int price = item.getAmount() * customConfig.getConfig().getInt("sell." + searchedItem);
                        lore.add("" + ChatColor.GOLD + price + " " + Configurator.currency);
                        // The single-line list replaces whatever lore the item had before.
                        meta.setLore(lore);
                        item.setItemMeta(meta);
                    }
                }
            }

            // This spans the 54 slots of a six-row view.
            for (int i = 0; i <= 53; i++) {
                ItemStack item = e.getInventory().getItem(i);
                if (item != null) {
                    String searchedItem = item.getType().name();
                    if (customConfig.getConfig().contains("buy." + searchedItem)) {
                        ItemMeta meta = item.getItemMeta();
                        ArrayList<String> lore = new ArrayList<>();
                        int price = item.getAmount() * customConfig.getConfig().getInt("buy." + searchedItem);
                        lore.add("" + ChatColor.GOLD + price + " " + Configurator.currency);
                        meta.setLore(lore);
                        item.setItemMeta(meta);
                    }
                }
            }
        }
    }
}
