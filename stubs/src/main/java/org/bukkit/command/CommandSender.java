// Stand-in for Bukkit's CommandSender (host stand-in, not the real server API).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
