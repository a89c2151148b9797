// Stand-in server: a player on it, who keeps every message it gets.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;

public class StandInPlayer implements Player {
	private final Server server;
	private final String name;
	private final boolean op;
	private final Set<String> permissions;
	/** The messages this player got, colour codes taken out. */
	public final List<String> messages = new ArrayList<String>();

	public StandInPlayer(Server server, String name, boolean op, Set<String> permissions) {
		this.server = server;
		this.name = name;
		this.op = op;
		this.permissions = permissions;
	}

	public void sendMessage(String message) {
		String text = ChatColor.stripColor(message);
		messages.add(text);
		System.out.println("[" + name + "] " + text);
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * An op holds every node here. Bukkit instead withholds from ops any node whose registered
	 * default is false.
	 */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public boolean hasPermission(Permission perm) {
		return hasPermission(perm.getName());
	}
}
