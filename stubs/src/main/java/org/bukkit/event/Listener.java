// Stand-in for the Bukkit server API: only what the plug-ins and the stand-in server use.
package org.bukkit.event;

public interface Listener {
}
