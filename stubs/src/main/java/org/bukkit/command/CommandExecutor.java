// Stand-in for Bukkit's CommandExecutor (host stand-in, not the real server API).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
