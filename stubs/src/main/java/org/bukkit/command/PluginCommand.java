// Stand-in for Bukkit's PluginCommand (host stand-in, not the real server API): a plugin.yml command.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) { this.usage = usage; }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /** Runs the executor; a false answer prints the usage, as a server does. */
    public void execute(CommandSender sender, String label, String[] args) {
        // No enabled or permission check here, unlike Bukkit's PluginCommand.
        if (executor != null && !executor.onCommand(sender, this, label, args) && usage != null) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
