// Stand-in for Bukkit's console sender (host stand-in, not the real server API): it prints.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    private final Server server;

    public ConsoleCommandSender(Server server) { this.server = server; }

    @Override
    public void sendMessage(String message) { server.print("console> " + message); }
}
