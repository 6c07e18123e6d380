// Stand-in for Bukkit's Plugin (host stand-in, not the real server API).
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
    String getName();

    boolean isEnabled();

    Server getServer();
}
