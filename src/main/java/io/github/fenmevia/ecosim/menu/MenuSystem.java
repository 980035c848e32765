/*
 * Builds and opens two 54-slot chest menus for one player: a paged list of tradable materials and
 * a buy screen that offers a single material in five stack sizes. The player and a shared filler
 * pane are fixed at construction. Each show method creates a fresh inventory, stores it in menu,
 * fills it from a fixed slot layout and opens it, so menu always holds the last one shown. The
 * bazaar page takes its entries from the keys under the config's buy section, while the buy screen
 * needs only the material passed in.
 */
package io.github.fenmevia.ecosim.menu;

import io.github.fenmevia.ecosim.program.CustomConfig;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 
 * Class that implements a Bazaar inventory GUI menu
 * 
 */
public class MenuSystem {
	/**
	 * The player each menu is opened to, also set as the holder of every inventory created here.
	 */
	Player p;
	/**
	 * Replaced on each show call, so it refers to the most recently opened menu.
	 */
	Inventory menu;
	/**
	 * This one stack instance is placed in every border slot of both layouts.
	 */
	ItemStack fillerGlass;
	CustomConfig customConfig;
	
	public MenuSystem(Player owner, CustomConfig customConfig) {
		p = owner;
		
		// Set the characteristics of the Filler Glass object
		fillerGlass = new ItemStack(Material.BLACK_STAINED_GLASS_PANE, 1);
		ItemMeta fillerGlass_meta = fillerGlass.getItemMeta();
		// A single space as the display name shows the pane with a blank name.
		fillerGlass_meta.setDisplayName(" ");
		fillerGlass.setItemMeta(fillerGlass_meta);
		
		this.customConfig = customConfig;
	}
	
	// Opens the Bazaar menu GUI at page site
	public void showBazaarMenu(int site) {	
		// Create the Inventory
		menu = Bukkit.createInventory(p, 54, "Bazaar");
		
		// Create the menu items
		ItemStack barrier = new ItemStack(Material.BARRIER, 1);
		ItemStack hopper = new ItemStack(Material.HOPPER, 1);
		ItemStack arrow_next = new ItemStack(Material.ARROW, 1);
		ItemStack arrow_prev = new ItemStack(Material.ARROW, 1);
		
		// Create item metadata
		ItemMeta barrier_meta = barrier.getItemMeta();
		barrier_meta.setDisplayName(ChatColor.RED + "Close");
		ArrayList<String> barrier_lore = new ArrayList<String>();
		barrier_lore.add(ChatColor.GRAY + "Close the bazaar");
		barrier_meta.setLore(barrier_lore);
		barrier.setItemMeta(barrier_meta);
		
		// Create items metadata
		ItemMeta hopper_meta = hopper.getItemMeta();
		hopper_meta.setDisplayName(ChatColor.GREEN + "Sell Item");
		ArrayList<String> hopper_lore = new ArrayList<String>();
		hopper_lore.add(ChatColor.GRAY + "Click items in your inventory to sell them to this Shop!");
		hopper_meta.setLore(hopper_lore);
		hopper.setItemMeta(hopper_meta);
		
		
		ItemMeta arrow_next_meta = arrow_next.getItemMeta();
		// The arrow names carry neighbouring page numbers, e.g. site 3 gives "Page 4" here and
		// "Page 2" below; site 0 gives "Page -1" for the previous arrow.
		arrow_next_meta.setDisplayName(ChatColor.GREEN + "Page " + (site + 1));
		arrow_next.setItemMeta(arrow_next_meta);
		
		ItemMeta arrow_prev_meta = arrow_prev.getItemMeta();
		arrow_prev_meta.setDisplayName(ChatColor.GREEN + "Page " + (site - 1));
		arrow_prev.setItemMeta(arrow_prev_meta);
		
		// Create the Inventory contents
		ItemStack[] menu_items = new ItemStack[] {
				fillerGlass, fillerGlass, fillerGlass, fillerGlass, barrier,
				fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
				null, null, null, null, null, null, null,
				fillerGlass, fillerGlass, null, null, null, null, null, null, null,
				fillerGlass, fillerGlass, null, null, null, null, null, null, null,
				fillerGlass, fillerGlass, null, null, null, null, null, null, null,
				fillerGlass, arrow_prev, fillerGlass, fillerGlass, fillerGlass, hopper, fillerGlass, fillerGlass, fillerGlass, arrow_next
		};

		// Get set of items of allowed trades
		Object[] allnames = customConfig.getConfig().getConfigurationSection("buy").getKeys(true).toArray();
		
		// Compute k for starting k'th value
		int k = 0;
		// Each page holds 28 entries (four rows of seven), so site 2 starts at key 56; zero or
		// negative sites start at key 0.
		if(site > 0) k = site * 28;
		
		// For each "slot" in the inv:
		for(int i = 9; i <= 36; i += 9) {
			// Rows start at slots 9, 18, 27 and 36 and j runs 1 to 7, so entries fill slots 10-16,
			// 19-25, 28-34 and 37-43, exactly the null gaps between the glass borders of
			// menu_items.
			for(int j = 1; j < 8; j ++) {
				int slot = i + j;
				
				// Once the keys run out, the remaining gap slots keep their null and show empty.
				if(k < allnames.length) {
					// Put in the "k"th trading option
					String name = allnames[k].toString();
					if(name != null) {
						try {
							// If building the stack for this name throws, the slot stays null and
							// the name is printed to standard output.
							menu_items[slot] = new ItemStack(Material.matchMaterial(name), 1);
						} catch(Exception e) {
							System.out.println("Material not found: " + name);
						}
					}
				}
				k++;
			}
		}
		
		// Set the Inventory contents
		menu.setContents(menu_items);
		
		// Open the Inventory
		p.openInventory(menu);	
	}
	
	// Opens the Bazaar buying menu GUI for Material m
	public void showBuyMenu(Material m) {
		// Create the Inventory
		menu = Bukkit.createInventory(p, 54, "Bazaar Trading Options");
		
		// Create the menu items
		ItemStack barrier = new ItemStack(Material.BARRIER, 1);
		ItemStack arrow_prev = new ItemStack(Material.ARROW, 1);
		// The five offers land in slots 20 to 24 of the layout below, between glass panes.
		final ItemStack tradingItem1 = new ItemStack(m, 1);
		final ItemStack tradingItem5 = new ItemStack(m, 5);
		final ItemStack tradingItem10 = new ItemStack(m, 10);
		final ItemStack tradingItem32 = new ItemStack(m, 32);
		final ItemStack tradingItem64 = new ItemStack(m, 64);
		
		// Create item metadata
		ItemMeta barrier_meta = barrier.getItemMeta();
		barrier_meta.setDisplayName(ChatColor.RED + "Close");
		ArrayList<String> barrier_lore = new ArrayList<String>();
		barrier_lore.add(ChatColor.GRAY + "Close the bazaar");
		barrier_meta.setLore(barrier_lore);
		barrier.setItemMeta(barrier_meta);
		
		ItemMeta arrow_prev_meta = arrow_prev.getItemMeta();
		// Named "Back" rather than a page number; it sits in slot 49, with the close barrier in
		// slot 4.
		arrow_prev_meta.setDisplayName(ChatColor.GREEN + "Back");
		arrow_prev.setItemMeta(arrow_prev_meta);
				
		// Create the Inventory contents
		ItemStack[] menu_items = new ItemStack[] {
				fillerGlass, fillerGlass, fillerGlass, fillerGlass, barrier,
				fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
				fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
				fillerGlass, fillerGlass, tradingItem1, tradingItem5, tradingItem10, tradingItem32, tradingItem64, fillerGlass, fillerGlass, fillerGlass,
				fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
				fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
				fillerGlass, arrow_prev, fillerGlass, fillerGlass, fillerGlass, fillerGlass
		};
		
		// Set the Inventory contents
		menu.setContents(menu_items);
		
		// Open the Inventory
		p.openInventory(menu);
	}
}
