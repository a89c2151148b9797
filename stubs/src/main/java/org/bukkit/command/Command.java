// Stand-in for the Bukkit server API: only what the plug-ins and the stand-in server use.
package org.bukkit.command;

public abstract class Command {
	private final String name;
	private String usageMessage;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usageMessage;
	}

	public Command setUsage(String usage) {
		this.usageMessage = usage;
		return this;
	}
}
