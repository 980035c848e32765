// Stand-in for the server API's Plugin.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Declares only some of the methods of the server API's Plugin.
 */
public interface Plugin {
    Server getServer();

    FileConfiguration getConfig();

    void saveDefaultConfig();

    void saveResource(String resourcePath, boolean replace);

    Logger getLogger();

    String getName();

    File getDataFolder();
}
