// Stand-in for the Bukkit server API: only what the plug-ins and the stand-in server use.
package org.bukkit.plugin;

import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {
	void onEnable();

	void onDisable();
}
