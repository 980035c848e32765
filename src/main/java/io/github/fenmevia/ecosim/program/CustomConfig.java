package io.github.fenmevia.ecosim.program;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

// CustomConfig class for loading the bazaar's price file bazaar.yml, with its buy and sell sections.
public class CustomConfig {
    FileConfiguration config;
    Plugin plugin;

    public CustomConfig(Plugin plugin) {
        this.plugin = plugin;
        File file = new File(this.plugin.getDataFolder(), "bazaar.yml");
        // Copies the bundled file only when none exists, so edited prices are kept.
        if (!file.exists()) {
            this.plugin.saveResource("bazaar.yml", false);
        }
        // Reads the copy on disk rather than the bundled resource, so edits take effect, and reads
        // it once, so later edits need a new instance.
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }
}
