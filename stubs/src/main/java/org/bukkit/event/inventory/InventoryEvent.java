// Stand-in for the server API's InventoryEvent: an event on an open view; its inventory is the view's top one.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryEvent {
    private final InventoryView view;
    private boolean cancelled;

    public InventoryEvent(InventoryView view) {
        this.view = view;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Unlike here, Bukkit never cancels close events.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
