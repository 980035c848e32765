// Console stand-in server: does the host's part for the plug-in jars it is given, and no more. It reads
// each jar's plugin.yml, creates its main class, gives it plugins/<name>/ as data folder, binds the
// declared commands and calls onEnable; the stand-in PlaceholderAPI is loaded first. Then console lines
// from standard input play players and the console until "stop" or the end of input (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer {
    private final Server server;
    private final File folder;
    private final List<JavaPlugin> plugins = new ArrayList<>();

    /** A server whose plug-ins keep their data under folder/plugins/ and whose output goes to out. */
    public ConsoleServer(File folder, PrintStream out) {
        this.folder = folder;
        this.server = new Server(out);
        Bukkit.setServer(server);
        enable(new PlaceholderAPIPlugin(), "PlaceholderAPI", getClass().getClassLoader(),
                Map.of("papi", "/papi parse <player> <text>"));
    }

    /** Loads a plug-in from a jar, or a folder laid out like one, and enables it. */
    public void load(File jar) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        URL descriptorUrl = loader.findResource("plugin.yml");
        if (descriptorUrl == null) {
            throw new IOException(jar + " holds no plugin.yml");
        }
        YamlConfiguration descriptor;
        try (Reader reader = new InputStreamReader(descriptorUrl.openStream(), StandardCharsets.UTF_8)) {
            descriptor = YamlConfiguration.loadConfiguration(reader);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(descriptor.getString("main")).getDeclaredConstructor().newInstance();
        Map<String, String> usages = new LinkedHashMap<>();
        ConfigurationSection commands = descriptor.getConfigurationSection("commands");
        if (commands != null) {
            for (String name : commands.getKeys(false)) {
                // Only each command's usage is read here; the server API also takes aliases,
                // description and permission from plugin.yml.
                usages.put(name, commands.getString(name + ".usage"));
            }
        }
        enable(plugin, descriptor.getString("name"), loader, usages);
    }

    /** Sets the plug-in up, binds its commands (name to usage) and calls onEnable. */
    private void enable(JavaPlugin plugin, String name, ClassLoader loader, Map<String, String> usages) {
        plugin.init(server, name, new File(folder, "plugins/" + name), loader);
        usages.forEach((command, usage) -> server.addCommand(new PluginCommand(command, usage, plugin)));
        server.getPluginManager().addPlugin(plugin);
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** Carries out one console line; false for "stop". */
    public boolean handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "stop":
                    return false;
                case "":
                    break;
                case "join":
                    join(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
                    break;
                case "quit":
                    // No PlayerQuitEvent is called here, as a real server would call one when a
                    // player leaves.
                    online(words[1]).closeInventory();
                    online(words[1]).setOnline(false);
                    break;
                case "op":
                    server.player(words[1]).setOp(true);
                    break;
                case "hurt":
                    online(words[1]).setHealth(Double.parseDouble(words[2]));
                    online(words[1]).setFoodLevel(Integer.parseInt(words[3]));
                    break;
                case "item":
                    ItemStack stack = new ItemStack(Material.matchMaterial(words[2]), Integer.parseInt(words[3]));
                    if (words.length > 4) {
                        ItemMeta meta = stack.getItemMeta();
                        meta.setDisplayName(line.trim().split(" +", 5)[4]);
                        stack.setItemMeta(meta);
                    }
                    online(words[1]).getInventory().addItem(stack);
                    break;
                case "cmd":
                    CommandSender sender = words[1].equals("console") ? server.getConsoleSender() : online(words[1]);
                    server.dispatchCommand(sender, line.trim().split(" +", 3)[2]);
                    break;
                case "click":
                case "drag":
                    click(online(words[1]), Integer.parseInt(words[2]), words[0].equals("drag"));
                    break;
                case "close":
                    online(words[1]).closeInventory();
                    break;
                case "show":
                    show(online(words[1]));
                    break;
                default:
                    server.print("Unknown console line: " + line);
            }
        } catch (RuntimeException e) {
            server.print("[error] " + e);
        }
        return true;
    }

    /** Calls onDisable on each plug-in, the last loaded first. */
    public void stop() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            plugins.get(i).onDisable();
        }
    }

    private Player online(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " is online");
        }
        return player;
    }

    private void join(String name, int ping) {
        Player player = server.player(name);
        player.setPing(ping);
        player.setOnline(true);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        server.getPluginManager().callEvent(event);
        if (event.getJoinMessage() != null) {
            server.print(event.getJoinMessage());
        }
    }

    private void click(Player player, int rawSlot, boolean drag) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            throw new IllegalStateException(player.getName() + " has no open view");
        }
        view.getItem(rawSlot); // a raw slot outside the view fails here
        // The drag event carries only the view here, while the server API's also gives the dragged
        // raw slots and the new items.
        InventoryEvent event = drag ? new InventoryDragEvent(view) : new InventoryClickEvent(view, rawSlot);
        server.getPluginManager().callEvent(event);
        // No item moves here whatever the result, whereas a real server carries out a click that
        // is not cancelled.
        server.print((drag ? "drag" : "click") + (event.isCancelled() ? " cancelled" : " not cancelled"));
    }

    private void show(Player player) {
        server.print(player.getName() + ": health " + player.getHealth() + ", food " + player.getFoodLevel()
                + ", ping " + player.getPing() + ", data " + player.getPersistentDataContainer() + ", listeners "
                + server.getPluginManager().getListenerCount());
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            if (player.getInventory().getItem(i) != null) {
                server.print("  slot " + i + ": " + player.getInventory().getItem(i));
            }
        }
        InventoryView view = player.getOpenInventory();
        if (view != null) {
            server.print("  view \"" + view.getTitle() + "\"");
            for (int i = 0; i < view.getTopInventory().getSize(); i++) {
                if (view.getTopInventory().getItem(i) != null) {
                    server.print("  view slot " + i + ": " + view.getTopInventory().getItem(i));
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        ConsoleServer console = new ConsoleServer(new File("."), out);
        for (String jar : args) {
            try {
                console.load(new File(jar));
            } catch (IOException | ReflectiveOperationException | RuntimeException e) {
                out.println("[error] could not load " + jar + ": " + e);
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && console.handle(line)) {
            // each line is carried out by handle
        }
        console.stop();
    }
}
