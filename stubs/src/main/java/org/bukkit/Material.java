// Stand-in for the server API's Material: the bazaar's buttons and the materials bazaar.yml names.
package org.bukkit;

import java.util.Locale;

public enum Material {
    BLACK_STAINED_GLASS_PANE, BARRIER, HOPPER, ARROW,
    DIAMOND, EMERALD, IRON_INGOT, GOLD_INGOT, COPPER_INGOT, NETHERITE_INGOT, COAL, REDSTONE, LAPIS_LAZULI, QUARTZ,
    OAK_LOG, SPRUCE_LOG, BIRCH_LOG, STONE, COBBLESTONE, DIRT, SAND, GRAVEL, GLASS,
    WHEAT, CARROT, POTATO, BEETROOT, APPLE, BREAD, MELON_SLICE, PUMPKIN, SUGAR_CANE,
    BONE, STRING, GUNPOWDER, ENDER_PEARL, SLIME_BALL, LEATHER, FEATHER;

    /** The material of that name, in any case; null when unknown. */
    public static Material matchMaterial(String name) {
        try {
            // No minecraft: prefix or space handling, unlike Bukkit's matchMaterial.
            return valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
