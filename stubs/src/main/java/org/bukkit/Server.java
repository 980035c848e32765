// Stand-in for the server API's Server: the players, commands and plug-ins of the console stand-in
// server, and what it prints. Not a game server: no world, no network.
package org.bukkit;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager(this);
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "console";
        }
    };

    public Server(PrintStream out) {
        this.out = out;
    }

    public void print(String line) {
        out.println(line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** An online player by name, ignoring case; null when none is online. */
    public Player getPlayer(String name) {
        // Exact names only; Bukkit's getPlayer also matches a name prefix.
        Player player = players.get(name.toLowerCase(Locale.ROOT));
        return player != null && player.isOnline() ? player : null;
    }

    /** The player of that name, created the first time it is asked for, online or not. */
    public Player player(String name) {
        return players.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new Player(this, name));
    }

    public void addCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** Runs a plug-in's command; one that no plug-in declares belongs to the game and is only printed. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        // Any undeclared command counts as a game command and returns true; Bukkit reports an
        // unknown command and returns false.
        if (command == null) {
            print("[game] " + sender.getName() + ": " + commandLine);
            return true;
        }
        CommandExecutor executor = command.getExecutor();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        try {
            if (executor == null || !executor.onCommand(sender, command, words[0], args)) {
                sender.sendMessage(command.getUsage());
            }
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            print("[error] /" + words[0] + ": " + e);
        }
        return true;
    }
}
