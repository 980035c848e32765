// Stand-in for the server API's Inventory: slots that store copies of what is put in and hand out the
// stacks they hold, so a change to a handed-out stack shows in the inventory, as in the game.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null ? null : item.clone();
    }

    public void setContents(ItemStack[] contents) {
        // Bukkit throws on a longer array; this drops the extras.
        for (int i = 0; i < items.length; i++) {
            setItem(i, i < contents.length ? contents[i] : null);
        }
    }
}
