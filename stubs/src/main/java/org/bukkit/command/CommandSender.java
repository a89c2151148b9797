// Stand-in for the Bukkit server API: only what the plug-ins and the stand-in server use.
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permission;

public interface CommandSender {
	void sendMessage(String message);

	Server getServer();

	String getName();

	boolean isOp();

	boolean hasPermission(String name);

	boolean hasPermission(Permission perm);
}
