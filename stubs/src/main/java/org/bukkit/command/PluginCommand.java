// Stand-in for the Bukkit server API: only what the plug-ins and the stand-in server use.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
	private CommandExecutor executor;

	/** Until an executor is set, the owning plug-in's own onCommand takes the command. */
	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.executor = owner;
	}

	/** Runs the executor; when it returns false the sender also gets the usage line. */
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		boolean success = executor.onCommand(sender, this, commandLabel, args);
		if (!success && getUsage() != null) {
			sender.sendMessage(getUsage().replace("<command>", commandLabel));
		}
		return success;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
