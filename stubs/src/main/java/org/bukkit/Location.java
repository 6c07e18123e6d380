// Stand-in for Bukkit's Location (host stand-in, not the real server API): only says whose place it is.
package org.bukkit;

public class Location {
    private final String where;

    public Location(String where) { this.where = where; }

    @Override
    public String toString() { return where; }
}
