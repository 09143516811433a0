// Stand-in of Bukkit's chat colours: each reads as its § code.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
