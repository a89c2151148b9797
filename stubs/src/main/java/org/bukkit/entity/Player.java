// Stand-in for the Bukkit server API: only what the plug-ins and the stand-in server use.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	String getDisplayName();
}
