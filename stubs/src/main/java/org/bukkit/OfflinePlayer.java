// Stand-in for the server API's OfflinePlayer: a player known by name, online or not.
package org.bukkit;

public interface OfflinePlayer {
    /**
     * Only the name; Bukkit's OfflinePlayer has many more methods.
     */
    String getName();
}
