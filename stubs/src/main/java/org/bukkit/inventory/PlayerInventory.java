// Stand-in for the server API's PlayerInventory: slots 0-8 the hotbar, 9-35 the main inventory.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private static final int MAX_STACK = 64;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    /** Fills similar stacks first, then empty slots, with copies; what does not fit is dropped. */
    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int left = stack.getAmount();
            for (int i = 0; i < getSize() && left > 0; i++) {
                ItemStack slot = getItem(i);
                if (slot != null && slot.isSimilar(stack)) {
                    int moved = Math.min(left, MAX_STACK - slot.getAmount());
                    slot.setAmount(slot.getAmount() + moved);
                    left -= moved;
                }
            }
            for (int i = 0; i < getSize() && left > 0; i++) {
                if (getItem(i) == null) {
                    ItemStack copy = stack.clone();
                    copy.setAmount(Math.min(left, MAX_STACK));
                    setItem(i, copy);
                    left -= copy.getAmount();
                }
            }
        }
    }
}
