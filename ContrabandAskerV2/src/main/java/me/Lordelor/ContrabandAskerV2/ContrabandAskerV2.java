/*
 * Plugin entry point: on enable it stores itself in the static instance field that Asker reads for
 * scheduling, registers the listener and logs start-up lines. Its command handler accepts any
 * contraband command from a player holding contraband.ask. It resolves the single named target and
 * passes the cop, the target and the command name to Asker.AskManage, which runs the countdown.
 */
package me.Lordelor.ContrabandAskerV2;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class ContrabandAskerV2 extends JavaPlugin implements Listener {
	public static ContrabandAskerV2 instance;

	public void onEnable() {
		// Must be set before any command or pickup event, because Asker hands this static
		// reference to the scheduler.
		instance = this;
		Asker asker = new Asker();
		Bukkit.getPluginManager().registerEvents(asker, this);
		getServer().getPluginManager().registerEvents(this, this);
		System.out.println("Contraband Asker v2 is now enabled!");
		System.out.println("Visit donate.example to help support the plugin");
		System.out.println("Join us @ hub.server.example");
		System.out.println("(c) All rights reserved Example Network 2014");
		checkConfig();
	}

	public void checkConfig() {
	}

	public void onDisable() {
		System.out.println("Contraband Asker v2 Disabled.");
	}

	/**
	 * Returns false only when the named target is not online, which lets Bukkit show the command's
	 * usage text; every other path returns true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Error: You must be a player to do this.");
			return true;
		}
		Player cop = (Player) sender;
		ChatColor red = ChatColor.RED;
		if (cop.hasPermission("contraband.ask")) {
			// The registered command name itself becomes the item word in the messages, so each
			// spelling appears as its own name.
			if (cmd.getName().equalsIgnoreCase("sword") || cmd.getName().equalsIgnoreCase("drugs")
					|| cmd.getName().equalsIgnoreCase("drug") || cmd.getName().equalsIgnoreCase("arrow")
					|| cmd.getName().equalsIgnoreCase("bow") || cmd.getName().equalsIgnoreCase("out")
					|| cmd.getName().equalsIgnoreCase("pot") || cmd.getName().equalsIgnoreCase("armour")
					|| cmd.getName().equalsIgnoreCase("armor")) {
				if (args.length == 0) { // No player name given
					cop.sendMessage(red + "Error: Invalid usage please include a players name!");
				}
				// A countdown starts only with exactly one argument; more arguments produce no
				// message and no countdown.
				if (args.length == 1) { // Exactly one player name given
					String type = cmd.getName();
					// The lookup is repeated below, and this null check guards that second call.
					if (Bukkit.getPlayer(args[0]) == null) {
						cop.sendMessage(red + "Error: " + args[0] + " is not online. :(");
						return false;
					}
					Player criminal = Bukkit.getPlayer(args[0]);
					Asker.AskManage(cop, criminal, type);
				}
			}
		} else {
			cop.sendMessage(red + "Error: You must be a Cop to do this.");
			return true;
		}
		return true;
	}
}
