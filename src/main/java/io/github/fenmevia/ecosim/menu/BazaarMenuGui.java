package io.github.fenmevia.ecosim.menu;

import io.github.fenmevia.ecosim.program.Configurator;
import io.github.fenmevia.ecosim.program.CustomConfig;

import java.util.Arrays;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

/**
 * 
 * Class that implements a Bazaar inventory GUI menu
 * 
 */
public class BazaarMenuGui implements Listener {

	/**
	 * The single 54-slot inventory this instance owns. Both handlers act only on events whose
	 * inventory equals it.
	 */
	private Inventory inv;
	/**
	 * Reused across pages. Slot 4 (Close), slot 49 (Sell) and the glass border are fixed. Slots 45
	 * and 53 hold the page arrows, and slots 10-16, 19-25, 28-34 and 37-43 hold trade items.
	 */
	private ItemStack[] menuItems;
	private Plugin plugin;
	private CustomConfig customConfig;

	/**
	 * This class creates/registers a new GUI instance. This means that this GUI
	 * will be initialized and registered to the Server's PluginManager as a new
	 * EventHandler. This allows the Server to notify this instance whenever an
	 * InventoryEvent occurs (i.e. clicking a Menu Item).
	 * 
	 * 
	 * @param plugin -the instance of this Plugin
	 * @param customConfig -Custom .yml parser
	 */
	public BazaarMenuGui(Plugin plugin, CustomConfig customConfig) {
		// Each instance registers itself, so every open menu receives every inventory event and
		// must filter by its own inventory. It unregisters when its view closes.
		this.plugin = plugin;
		this.customConfig = customConfig;

		// Register that this object is the EventHandler for InventoryEvents
		plugin.getServer().getPluginManager().registerEvents(this, plugin);

		// Create a new Inventory with the size of 54 (without holder, with a name)
		inv = Bukkit.createInventory(null, 54, "Bazaar");

		// Add these items to the inventory as Items
		this.initializeItems();
	}

	/**
	 * item -> The ItemStack to be created
	 * 
	 * 
	 * This method creates a custom ItemStack.
	 * 
	 * 
	 * @return an ItemStack to be added to the Inventory
	 */
	protected ItemStack createGuiItem(final Material material, final String name, final int amount, final String... lore) {
		// A bare null passed for lore arrives as a null array, so the lore stays unset. A null
		// name keeps the default item name.
		final ItemStack item = new ItemStack(material, amount);
		final ItemMeta meta = item.getItemMeta();

		// Set the name of the item
		if (name != null)
			meta.setDisplayName(name);

		// Set the lore of the item
		if (lore != null)
			meta.setLore(Arrays.asList(lore));

		// getItemMeta hands back a copy, so the name and lore take effect only once written back
		// here.
		item.setItemMeta(meta);

		return item;
	}

	/**
	 * This method adds items to the inventory.
	 */
	public void initializeItems() {
		// Create the filler glass, close button, and sell button
		ItemStack fillerGlass = createGuiItem(Material.BLACK_STAINED_GLASS_PANE, " ", 1, null);
		// Clicks are dispatched by material, not slot, so these materials are what make the Close
		// and Sell buttons work.
		ItemStack barrier = createGuiItem(Material.BARRIER, ChatColor.RED + "Close", 1, ChatColor.GRAY + "Close the bazaar");
		ItemStack hopper = createGuiItem(Material.HOPPER, ChatColor.GREEN + "Sell Item", 1, ChatColor.GRAY + "Click items in your inventory to sell them!");

		// Set the data contents of menuItems
		menuItems = new ItemStack[] { fillerGlass, fillerGlass, fillerGlass, fillerGlass, barrier, fillerGlass,
				fillerGlass, fillerGlass, fillerGlass, fillerGlass, null, null, null, null, null, null,
				null, fillerGlass, fillerGlass, null, null, null, null, null, null, null, fillerGlass,
				fillerGlass, null, null, null, null, null, null, null, fillerGlass, fillerGlass, null,
				null, null, null, null, null, null, fillerGlass, null, fillerGlass, fillerGlass,
				fillerGlass, hopper, fillerGlass, fillerGlass, fillerGlass, null };
	}
	
	/**
	 * site -> The page to open
	 * 
	 * This method opens the inventory GUI for a player or another HumanEntity
	 * 
	 * @param ent -The player to open the inventory to.
	 */
	public void openInventory(final HumanEntity ent, int site) {
		
		// Add items to menuItems
		ItemStack arrow_next = createGuiItem(Material.ARROW, ChatColor.GREEN + "Page " + (site + 1), 1, null);
		// On page 0 this reads "Page -1". The click handler parses -1, and the Math.max below
		// clamps it back to page 0.
		ItemStack arrow_prev = createGuiItem(Material.ARROW, ChatColor.GREEN + "Page " + (site - 1), 1, null);
		// Both arrows are rebuilt on every call so their names track the current page.
		menuItems[45] = arrow_prev;
		menuItems[53] = arrow_next;

		// Get all items from trading options
		Object[] allnames = customConfig.getConfig().getConfigurationSection("buy").getKeys(true).toArray();

		// Compute starting index of the trade to be added to the inventory
		int k = Math.max(0, 7 * 4 * site);

		// For each "slot" in the inv:
		for (int i = 9; i <= 36; i += 9) {
			// i + j yields slots 10-16, 19-25, 28-34 and 37-43, which is 4 rows of 7. That is why
			// a page starts at 7 * 4 * site; for example, page 2 starts at key 56.
			for (int j = 1; j <= 7; j++) {
				int slot = i + j;

				if (k < allnames.length) {
					// Put in the "k"th trading option
					String name = allnames[k].toString();

					// If the material exists
					if (name != null) {
						// An unknown name makes matchMaterial return null and the ItemStack
						// constructor throw. The slot is left as it was, only a log line is
						// written, and k still advances.
						try {
							// Find the material matching the name and set menu entry to that
							menuItems[slot] = new ItemStack(Material.matchMaterial(name), 1);
						} catch (Exception e) {
							// Print an error log if the name is invalid
							plugin.getLogger().log(Level.INFO, "Material not found: " + name);
						}
					}
				} else {
					// menuItems is reused, so slots past the last key must be cleared or items
					// from a previously shown page would stay.
					menuItems[slot] = null;
				}
				
				// Increment array index k
				k++;
			}
		}
		
		// Update inventory contents
		inv.setContents(menuItems);
		
		// Open the inventory for the player/human entity
		ent.openInventory(inv);
	}

	/**
	 * e -> The InventoryClickEvent
	 * 
	 * @param e
	 */
	@EventHandler
	public void onInventoryClick(final InventoryClickEvent e) {

		// Checks for correct inventory. If the clicked inventory is not the
		// inventory this class made, return
		if (!e.getInventory().equals(inv))
			return;

		// Do not allow the player to take the items out of the inventory
		e.setCancelled(true);

		// Stores the current item clicked
		final ItemStack currItem = e.getCurrentItem();

		// Order matters here. Barrier, glass, hopper and arrow are tested before the raw-slot
		// check, so those materials are never sold, and all but the arrow act as buttons even from
		// the player's own inventory. Raw slots above 53 lie in the player's inventory, where
		// e.getSlot() indexes that inventory. The sale price is the stack size times
		// sell.<MATERIAL>; for example, 16 items at 3 each gives 48.
		final Player player = (Player) e.getWhoClicked();

		// Verify valid currItem
		if (currItem == null)
			return;

		// Get type of currItem
		final Material currType = currItem.getType();
		
		// Do something depending on what material was clicked
		if (currType.equals(Material.BARRIER)) {
			
			// Close Menu if the Barrier was clicked
			player.closeInventory();
			
		} else if (currType.equals(Material.BLACK_STAINED_GLASS_PANE) || 
				currType.equals(Material.HOPPER)) {
			
			// Do nothing when clicking on region
			
		} else if (currType.equals(Material.ARROW)) {
			
			// Only the arrows at 45 and 53 carry a "Page N" name
			if (e.getRawSlot() > 53)
				return;

			// The page number is the second space-separated word of "Page N". The color code
			// sticks to "Page", so index 1 is just the number.
			ItemMeta meta = e.getCurrentItem().getItemMeta();
			// Switch Menu pages by parsing site integer
			String site_string = meta.getDisplayName().split(" ")[1];
			int site = Integer.parseInt(site_string);
			
			// Show the requested page in this menu. Reopening closes the view first, which
			// unregisters this menu, so it registers again.
			this.openInventory(player, site);
			plugin.getServer().getPluginManager().registerEvents(this, plugin);
			
		} else if (e.getRawSlot() > 53) {

			// Metadata: amount of item clicked
			int amount = currItem.getAmount();

			// Get the item that was clicked
			String item = currType.name();

			// If the item exists in the sell list, sell it
			if (customConfig.getConfig().contains("sell." + item)) {

				// Clear the clicked item slot
				player.getInventory().setItem(e.getSlot(), null);

				// Get the price of the item
				int price = amount * customConfig.getConfig().getInt("sell." + item);

				// Get the balance of the player
				int balance = player.getPersistentDataContainer()
						.get(new NamespacedKey(plugin, "coins"), PersistentDataType.INTEGER);

				// Add the price of sold items to the player
				player.getPersistentDataContainer().set(new NamespacedKey(plugin, "coins"),
						PersistentDataType.INTEGER, balance + price);

				// Format a readable item name
				item = item.substring(0, 1).toUpperCase() + item.substring(1).toLowerCase().replaceAll("_", " ");

				// Tell player that they sold items
				player.sendMessage("§aYou sold " + ChatColor.WHITE + item + ChatColor.DARK_GRAY + " x" + amount
						+ "§a for " + ChatColor.GOLD + price + " " + Configurator.currency + "§a!");
			} else {
				// A player-inventory item without a sell entry stays where it is, since the click
				// was already cancelled.
				player.sendMessage("§cYou cannot sell this item!");
			}
		} else {
			// Create a new Buy menu GUI for the clicked material
			BuyMenuGui buyMenuGui = new BuyMenuGui(plugin, customConfig, currItem.getType());
			
			// Open the inventory
			buyMenuGui.openInventory(player);
		}
	}

	/**
	 * e -> The InventoryDragEvent
	 * 
	 * 
	 * Prevents dragging items within this inventory.
	 * 
	 * 
	 * @param e
	 */
	@EventHandler
	public void onInventoryDrag(final InventoryDragEvent e) {
		// Drags are separate events from clicks, so they are cancelled too; otherwise items could
		// be spread into the menu.
		if (e.getInventory().equals(inv))
			e.setCancelled(true);
	}

	/**
	 * e -> The InventoryCloseEvent
	 * 
	 * 
	 * Stops this menu from listening once its view closes.
	 * 
	 * 
	 * @param e
	 */
	@EventHandler
	public void onInventoryClose(final InventoryCloseEvent e) {
		if (e.getInventory().equals(inv))
			HandlerList.unregisterAll(this);
	}
}
