// Stand-in for the server API's PlayerInventory: slots 0-8 the hotbar, 9-35 the main inventory.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory extends Inventory {
    /**
     * Bukkit limits stacks by material, some to 16 or 1; here every stack caps at 64.
     */
    private static final int MAX_STACK = 64;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    /** Fills similar stacks first, then empty slots, with copies; hands back, by argument index, what does not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftovers = new HashMap<>();
        for (int index = 0; index < stacks.length; index++) {
            ItemStack stack = stacks[index];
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
            if (left > 0) {
                ItemStack rest = stack.clone();
                rest.setAmount(left);
                leftovers.put(index, rest);
            }
        }
        return leftovers;
    }
}
