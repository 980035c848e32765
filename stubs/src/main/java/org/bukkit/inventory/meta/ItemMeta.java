// Stand-in for the server API's ItemMeta: a display name and lore lines.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;

    /** An unnamed item gives an empty name, as in the game. */
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.setLore(lore);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta m && Objects.equals(m.displayName, displayName) && Objects.equals(m.lore, lore);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore);
    }

    /** What `show` prints after the stack: the name and lore that are set. */
    @Override
    public String toString() {
        return (displayName == null ? "" : " name \"" + displayName + "\"") + (lore == null ? "" : " lore " + lore);
    }
}
