// Stand-in for Bukkit's ChatColor (host stand-in, not the real server API): the codes the plugin uses.
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'), GREEN('a'), RED('c'), BOLD('l');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("(?i)§[0-9A-FK-OR]", "");
    }
}
