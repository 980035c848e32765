// Stand-in for the server API's JavaPlugin: a plug-in's name, data folder plugins/<name>/, config.yml,
// bundled resources, logger and declared commands, set up by the stand-in server before onEnable.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private ClassLoader classLoader;
    private Logger logger;
    private FileConfiguration config;

    public final void init(Server server, String name, File dataFolder, ClassLoader classLoader) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        this.logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                server.print("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** The command of that name if this plug-in declares it, else null. */
    public PluginCommand getCommand(String name) {
        PluginCommand command = server.getCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /** config.yml from the data folder, or the jar's copy while the folder has none; read once. */
    @Override
    public FileConfiguration getConfig() {
        // Unlike the server API, a config.yml in the data folder gets no defaults from the jar's
        // copy, and with neither present this throws rather than giving an empty config.
        if (config == null) {
            File file = new File(dataFolder, "config.yml");
            if (file.exists()) {
                config = YamlConfiguration.loadConfiguration(file);
            } else {
                try (InputStream in = resource("config.yml")) {
                    config = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return config;
    }

    @Override
    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    /** Copies a resource of the jar into the data folder, unless it is there and replace is false. */
    @Override
    public void saveResource(String resourcePath, boolean replace) {
        File target = new File(dataFolder, resourcePath);
        if (target.exists() && !replace) {
            // Returns silently here, where the server API logs a warning that the file already
            // exists.
            return;
        }
        try (InputStream in = resource(resourcePath)) {
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Throws here, where the server API logs the failure instead.
            throw new UncheckedIOException(e);
        }
    }

    private InputStream resource(String path) {
        InputStream in = classLoader.getResourceAsStream(path);
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
        }
        return in;
    }
}
