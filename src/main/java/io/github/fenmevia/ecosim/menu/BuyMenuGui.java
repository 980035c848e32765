package io.github.fenmevia.ecosim.menu;

import io.github.fenmevia.ecosim.program.Configurator;
import io.github.fenmevia.ecosim.program.CustomConfig;

import java.util.Arrays;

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
 * Class that implements a Bazaar buying inventory GUI menu
 * 
 */
public class BuyMenuGui implements Listener {

	/**
	 * Filled once in the constructor. The handlers only react to events on this inventory.
	 */
	private Inventory inv;
	private ItemStack[] menuItems;
	/**
	 * The one material that all five trade stacks are made of.
	 */
	private Material material;
	private Plugin plugin;
	private CustomConfig customConfig;

	/**
	 * material -> The material the player clicked on in the Bazaar menu
	 * 
	 * 
	 * This class creates/registers a new GUI instance. This means that this GUI
	 * will be initialized and registered to the Server's PluginManager as a new
	 * EventHandler. This allows the Server to notify this instance whenever an
	 * InventoryEvent occurs (i.e. clicking a Menu Item).
	 * 
	 * 
	 * @param material
	 */
	public BuyMenuGui(Plugin plugin, CustomConfig customConfig, Material material) {
		this.plugin = plugin;
		this.customConfig = customConfig;
		this.material = material;

		// Register that this object is the EventHandler for InventoryEvents
		plugin.getServer().getPluginManager().registerEvents(this, plugin);

		// Create a new Inventory with the size of 54 (without holder, with a name)
		inv = Bukkit.createInventory(null, 54, "Bazaar Trading Options");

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

		// A bare null lore arrives as a null array and is skipped. getItemMeta returns a copy, so
		// it is written back below.
		final ItemStack item = new ItemStack(material, amount);
		final ItemMeta meta = item.getItemMeta();

		// Set the name of the item
		if (name != null)
			meta.setDisplayName(name);

		// Set the lore of the item
		if (lore != null)
			meta.setLore(Arrays.asList(lore));

		item.setItemMeta(meta);

		return item;
	}

	/**
	 * This method adds items to the inventory.
	 */
	public void initializeItems() {

		// Create the filler glass, close button, and back button
		ItemStack fillerGlass = createGuiItem(Material.BLACK_STAINED_GLASS_PANE, " ", 1, null);
		ItemStack barrier = createGuiItem(Material.BARRIER, ChatColor.RED + "Close", 1, ChatColor.GRAY + "Close the bazaar");
		// The click handler reacts to the arrow's type, not its name, and leads back to the
		// bazaar.
		ItemStack arrow_prev = createGuiItem(Material.ARROW, ChatColor.GREEN + "Back", 1, null);

		// Set different trading options of the selected material
		final ItemStack tradingItem1 = new ItemStack(material, 1);
		// These stack sizes are the purchase quantities: the click handler reads getAmount back as
		// the number to buy. They sit in slots 20-24, with Close at 4 and Back at 49.
		final ItemStack tradingItem5 = new ItemStack(material, 5);
		final ItemStack tradingItem10 = new ItemStack(material, 10);
		final ItemStack tradingItem32 = new ItemStack(material, 32);
		final ItemStack tradingItem64 = new ItemStack(material, 64);

		// Set the data contents of menuItems
		menuItems = new ItemStack[] { fillerGlass, fillerGlass, fillerGlass, fillerGlass, barrier, fillerGlass,
				fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
				fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
				tradingItem1, tradingItem5, tradingItem10, tradingItem32, tradingItem64, fillerGlass,
				fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
				fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
				fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass, fillerGlass,
				fillerGlass, fillerGlass, arrow_prev, fillerGlass, fillerGlass, fillerGlass, fillerGlass };

		// Update inventory
		inv.setContents(menuItems);
	}

	/**
	 * This method opens the inventory GUI for a player or another HumanEntity
	 * 
	 * 
	 * @param ent -The player to open the inventory to.
	 */
	public void openInventory(final HumanEntity ent) {
		// The contents were set once in initializeItems, so opening again shows the same menu.
		ent.openInventory(inv);
	}

	/**
	 * e -> The InventoryClickEvent
	 * 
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

		// Create a variable to store the current item you clicked on and a player to represent you when the
		// event occurs
		final ItemStack currItem = e.getCurrentItem();

		// Button materials are checked before the buy entry, so an ARROW, BARRIER, glass-pane or
		// hopper entry under buy can never be bought here. The price is the clicked stack size
		// times buy.<MATERIAL>; for example, 32 items at 4 each gives 128. The item is handed over
		// before the balance is lowered, and what does not fit is neither given nor paid for.
		final Player player = (Player) e.getWhoClicked();

		// Verify valid currItem
		if (currItem == null)
			return;
		
		// Get type of currItem
		final Material currType = currItem.getType();

		// When the Barrier icon is clicked it should close the menu.
		if (currType.equals(Material.BARRIER)) {
			
			player.closeInventory();
			
		// Do nothing when clicking on region
		} else if (currType.equals(Material.BLACK_STAINED_GLASS_PANE) || currType.equals(Material.HOPPER)) {
			
		} else if (currType.equals(Material.ARROW)) {
			
			// Back always returns to page 0 of a newly constructed bazaar, which registers its own
			// listener; opening it closes this view, which unregisters this menu.
			BazaarMenuGui bz = new BazaarMenuGui(plugin, customConfig);
			bz.openInventory(player, 0);
			
		} else if (e.getRawSlot() <= 53 && customConfig.getConfig().contains("buy." + currType.name())) {

			// Get the item name
			String item = currType.name();

			// Get the amount of items in the stack that the user clicked on to buy
			int amount = currItem.getAmount();

			// Compute price of transaction based on amount and price (per item)
			int price = amount * customConfig.getConfig().getInt("buy." + item);

			// Get the player's balance
			int balance = player.getPersistentDataContainer().get(new NamespacedKey(plugin, "coins"),
					PersistentDataType.INTEGER);

			// (1) If the player can afford the item, (2) add the item to the player's inventory, (3) update 
			// the player's stored balance, and (4) print output
			if (balance >= price) {
				
				// (2) Items that do not fit are not paid for
				ItemStack left = player.getInventory().addItem(new ItemStack(currItem.getType(), amount)).get(0);
				if (left != null) {
					amount -= left.getAmount();
					price = amount * customConfig.getConfig().getInt("buy." + item);
				}
				
				// (3)
				player.getPersistentDataContainer().set(new NamespacedKey(plugin, "coins"),
						PersistentDataType.INTEGER, balance - price);
				
				// Format correct string output
				item = item.substring(0, 1).toUpperCase() + item.substring(1).toLowerCase().replaceAll("_", " ");

				// (4)
				player.sendMessage("§aYou bought " +  ChatColor.WHITE + item + ChatColor.DARK_GRAY + " x" + amount
						+ "§a for " + ChatColor.GOLD + price + " " + Configurator.currency + "§a!");
			} else {
				// Insufficient balance
				player.sendMessage("§cYou cannot afford that!");
			}
		}
	}

	/**
	 * e -> The InventoryDragEvent
	 * 
	 * 
	 * @param e
	 */
	@EventHandler
	public void onInventoryDrag(final InventoryDragEvent e) {
		// Drags are separate from clicks and are cancelled the same way.
		if (e.getInventory().equals(inv))
			e.setCancelled(true);
	}

	/**
	 * e -> The InventoryCloseEvent
	 * 
	 * 
	 * A closed buy menu is not opened again, so it stops listening.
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
