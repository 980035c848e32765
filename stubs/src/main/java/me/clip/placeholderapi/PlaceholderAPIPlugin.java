// Stand-in for the PlaceholderAPI plug-in: keeps the registered expansions and resolves each
// %identifier_params% in a text through them; console: papi parse NAME TEXT.
package me.clip.placeholderapi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin implements CommandExecutor {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");

    private final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

    /** Adds the expansion unless one with its identifier is there. */
    public boolean register(PlaceholderExpansion expansion) {
        return expansions.putIfAbsent(expansion.getIdentifier().toLowerCase(Locale.ROOT), expansion) == null;
    }

    public String setPlaceholders(OfflinePlayer player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            PlaceholderExpansion expansion = expansions.get(matcher.group(1).toLowerCase(Locale.ROOT));
            String value = expansion == null ? null : expansion.onRequest(player, matcher.group(2));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    @Override
    public void onEnable() {
        getCommand("papi").setExecutor(this);
    }

    /** papi parse NAME TEXT: an online NAME as that Player, another as an OfflinePlayer. */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only parse is handled here; PlaceholderAPI's own /papi also has list, reload and more.
        if (args.length < 3 || !args[0].equalsIgnoreCase("parse")) {
            return false;
        }
        Player online = Bukkit.getPlayer(args[1]);
        OfflinePlayer player = online != null ? online : () -> args[1];
        sender.sendMessage(setPlaceholders(player, String.join(" ", Arrays.copyOfRange(args, 2, args.length))));
        return true;
    }
}
