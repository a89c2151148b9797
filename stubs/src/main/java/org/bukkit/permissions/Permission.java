// Stand-in for the Bukkit server API: only what the plug-ins and the stand-in server use.
package org.bukkit.permissions;

public class Permission {
	private final String name;

	public Permission(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
