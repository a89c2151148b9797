// Stand-in for the server's console sender: the stand-in server's console, which is op.
package org.bukkit.craftbukkit.v1_6_R2.command;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public class ColouredConsoleSender implements CommandSender {
	private final Server server;

	public ColouredConsoleSender(Server server) {
		this.server = server;
	}

	/**
	 * Strips colour codes, whereas Bukkit's coloured console sender turns them into terminal
	 * colours.
	 */
	public void sendMessage(String message) {
		System.out.println(ChatColor.stripColor(message));
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean isOp() {
		return true;
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public boolean hasPermission(Permission perm) {
		return true;
	}
}
