// Stand-in for the Bukkit server API: only what the plug-ins and the stand-in server use.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);

	void addPermission(Permission perm);
}
