/*
 * Reads the plugin config into static fields: six command on/off flags and a currency name, so
 * other code can read them without an instance. The constructor loads them at once, and each later
 * loadConfig call overwrites them from the FileConfiguration saved at construction.
 */
package io.github.fenmevia.ecosim.program;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

// Configurator class for getting the default config and using it to setup the plugin.
public class Configurator {
    /**
     * Static, so every Configurator instance writes the same values and the last load wins.
     */
    public static boolean ecoEnabled, healEnabled, payEnabled, bzEnabled, enopEnabled, pingEnabled;
    public static String currency;
    FileConfiguration config;
    Plugin plugin;

    public Configurator(Plugin plugin) {
        this.plugin = plugin;
        this.config = this.plugin.getConfig();
        this.plugin.saveDefaultConfig();

        loadConfig();
    }

    /**
     * A key missing from both the file and its defaults reads as false for a flag and as null for
     * currency.
     */
    public void loadConfig() {
        ecoEnabled = config.getBoolean("Commands.ecoEnabled");
        payEnabled = config.getBoolean("Commands.payEnabled");
        bzEnabled = config.getBoolean("Commands.bzEnabled");
        enopEnabled = config.getBoolean("Commands.enopEnabled");
        healEnabled = config.getBoolean("Commands.healEnabled");
        pingEnabled = config.getBoolean("Commands.pingEnabled");
        currency = config.getString("Economy.currency");
    }

}
