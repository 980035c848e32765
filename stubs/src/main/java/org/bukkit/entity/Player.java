// Stand-in for the server API's Player: name, stored data, health, food, ping, inventory and open view.
// Opening a view while one is open closes that one first, as the game does.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.persistence.PersistentDataContainer;

public class Player implements HumanEntity, OfflinePlayer, CommandSender {
    private final Server server;
    private final String name;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private final PlayerInventory inventory = new PlayerInventory();
    private double health = 20;
    private int foodLevel = 20;
    private int ping;
    private boolean op;
    private boolean online;
    private InventoryView openView;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public boolean performCommand(String commandLine) {
        return server.dispatchCommand(this, commandLine);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // No range check, unlike the server, which throws for health below 0 or above the maximum.
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        return openView;
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        openView = new InventoryView(this, top);
        server.getPluginManager().callEvent(new InventoryOpenEvent(openView));
        return openView;
    }

    public void closeInventory() {
        InventoryView view = openView;
        openView = null;
        if (view != null) {
            server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        }
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    /** An op has every permission; other players none. */
    @Override
    public boolean hasPermission(String permission) {
        // Ignores the permission and its default, unlike Bukkit, where non-ops hold permissions
        // that default to true.
        return op;
    }
}
