// Stand-in for the server API's ChatColor: the colours EcoSim uses, each printing as its § code.
package org.bukkit;

public enum ChatColor {
    RED('c'), GRAY('7'), GREEN('a'), GOLD('6'), WHITE('f'), DARK_GRAY('8');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
