/*
 * Handles clicks in the two bazaar views and cancels every one of them, so items never move by
 * ordinary dragging. In "Bazaar", a click on an item in the player's own inventory sells the whole
 * stack into the "coins" integer kept in the player's persistent data. Clicking any other top item
 * opens its buy menu through MenuSystem. In "Bazaar Trading Options", a click on a top item with a
 * "buy." price buys that stack if the balance covers it. In both views, barriers close the view,
 * panes and hoppers do nothing and arrows change the page.
 */
package io.github.fenmevia.ecosim.events;

import io.github.fenmevia.ecosim.menu.MenuSystem;
import io.github.fenmevia.ecosim.program.Configurator;
import io.github.fenmevia.ecosim.program.CustomConfig;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class BazaarHandler implements Listener {

    Plugin plugin;
    CustomConfig customConfig;

    public BazaarHandler(Plugin plugin, CustomConfig customConfig) {
        this.plugin = plugin;
        this.customConfig = customConfig;
    }

    @EventHandler
    public void onMenuClick(InventoryClickEvent e) {
        if (e.getView().getTitle().equalsIgnoreCase("Bazaar")) {
            // Cancelling before any early return means clicks on empty or inert slots are blocked
            // as well.
            e.setCancelled(true);
            Player player = (Player) e.getWhoClicked();
            // A new MenuSystem is built on each click for the player who clicked.
            MenuSystem ms = new MenuSystem(player, customConfig);
            if (e.getCurrentItem() == null) return;

            if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
                player.closeInventory();
            } else if (e.getCurrentItem().getType().equals(Material.BLACK_STAINED_GLASS_PANE) || e.getCurrentItem().getType().equals(Material.HOPPER)) {
                // Do nothing
            } else if (e.getCurrentItem().getType().equals(Material.ARROW)) {
                // Only the page arrows of the view carry a "Page N" name.
                if (e.getRawSlot() > 53) return;
                ItemMeta meta = e.getCurrentItem().getItemMeta();
                // A display name such as "Page 3" splits into the token "3", which opens
                // showBazaarMenu(3); the name needs a second space-separated token that parses as
                // an int.
                String site_string = meta.getDisplayName().split(" ")[1];
                int site = Integer.parseInt(site_string);
                ms.showBazaarMenu(site);
            } else if (e.getRawSlot() > 53) {
                int amount = e.getCurrentItem().getAmount();
                String item = e.getCurrentItem().getType().name();
                if (customConfig.getConfig().contains("sell." + item)) {
                    // For example, 32 items sold at 4 each give 128.
                    int price = amount * customConfig.getConfig().getInt("sell." + item);

                    // getSlot is the index inside the player's inventory, unlike the raw slot, and
                    // the stack is removed before the balance is credited.
                    player.getInventory().setItem(e.getSlot(), null);
                    // This relies on JoinListener having stored the "coins" key for the player.
                    int balance = player.getPersistentDataContainer().get(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER);
                    player.getPersistentDataContainer().set(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER, balance + price);
                    // Format item display name
                    item = item.substring(0, 1).toUpperCase() + item.substring(1).toLowerCase().replaceAll("_", " ");
                    // Send message
                    player.sendMessage("§aYou sold " + ChatColor.WHITE + item + ChatColor.DARK_GRAY + " x" + amount + "§a for " + ChatColor.GOLD + price + " " + Configurator.currency + "§a!");
                } else {
                    player.sendMessage("§cYou cannot sell this item!");
                }
            } else {
                ms.showBuyMenu(e.getCurrentItem().getType());
            }
        } else if (e.getView().getTitle().equalsIgnoreCase("Bazaar Trading Options")) {
            e.setCancelled(true);
            Player player = (Player) e.getWhoClicked();
            MenuSystem ms = new MenuSystem(player, customConfig);
            if (e.getCurrentItem() == null) return;

            if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
                player.closeInventory();
            } else if (e.getCurrentItem().getType().equals(Material.BLACK_STAINED_GLASS_PANE) || e.getCurrentItem().getType().equals(Material.HOPPER)) {
                // Do nothing
            } else if (e.getCurrentItem().getType().equals(Material.ARROW)) {
                // The arrow always leads back to the first bazaar page.
                ms.showBazaarMenu(0);
            } else {
                // Clicks in the player's own inventory are ignored in this view.
                if (e.getRawSlot() >= e.getView().getTopInventory().getSize()) return;
                String item = e.getCurrentItem().getType().name();
                if (!customConfig.getConfig().contains("buy." + item)) return;
                int amount = e.getCurrentItem().getAmount();
                int price = amount * customConfig.getConfig().getInt("buy." + item);

                int balance = player.getPersistentDataContainer().get(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER);
                if (balance >= price) {
                    // Gives the displayed stack, which still carries the price lore until the view
                    // closes. Items that do not fit are not paid for.
                    ItemStack left = player.getInventory().addItem(e.getCurrentItem()).get(0);
                    if (left != null) {
                        // For example, with 64 items and 10 left over, only 54 are charged, at 54
                        // times the price.
                        amount -= left.getAmount();
                        price = amount * customConfig.getConfig().getInt("buy." + item);
                    }
                    // The affordability check used the full price, but the amount charged can be
                    // smaller.
                    player.getPersistentDataContainer().set(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER, balance - price);
                    // Format item display name
                    item = item.substring(0, 1).toUpperCase() + item.substring(1).toLowerCase().replaceAll("_", " ");
                    // Send message
                    player.sendMessage("§aYou bought " + ChatColor.WHITE + item + ChatColor.DARK_GRAY + " x" + amount + "§a for " + ChatColor.GOLD + price + " " + Configurator.currency + "§a!");
                } else {
                    player.sendMessage("§cYou cannot afford that!");
                }
            }
        }
    }
}
