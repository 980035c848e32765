// Stand-in for the server API's InventoryView: a player's open top inventory above its own. Raw slots
// number the top inventory first, then the player's slots 9-35, then the hotbar 0-8.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
    private final Player player;
    private final Inventory top;

    public InventoryView(Player player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public Player getPlayer() {
        return player;
    }

    public String getTitle() {
        return top.getTitle();
    }

    public Inventory getTopInventory() {
        return top;
    }

    /** The slot index within the inventory that the raw slot lies in. */
    public int convertSlot(int rawSlot) {
        int bottom = rawSlot - top.getSize();
        return bottom < 0 ? rawSlot : bottom < 27 ? bottom + 9 : bottom - 27;
    }

    public ItemStack getItem(int rawSlot) {
        return (rawSlot < top.getSize() ? top : player.getInventory()).getItem(convertSlot(rawSlot));
    }
}
