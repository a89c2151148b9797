/*
 * Serves the /bow command in the same shape as the arrow handler: after checking the name and
 * permission, it tells one named online player to give up a bow. It tells the sender to act if
 * that player does not, and notifies online staff holding contrabandasker.see or op status. A
 * chain of six one-second scheduler tasks then counts down from 5 and ends with a warning to both
 * parties. Each task schedules its successor, so the order of the messages depends on that
 * nesting.
 */
package me.Lordelor.ContrabandAsker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandListenerBow implements CommandExecutor {

	/**
	 * Holds the bow permission value and owns the scheduled tasks; assigned only in the
	 * constructor.
	 */
	private ContrabandAsker plugin;

	public CommandListenerBow(ContrabandAsker instance) {
		this.plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		String command = cmd.getName();

		// A failed permission check and a different command name both fall through to the denial
		// message and a false return.
		if (command.equalsIgnoreCase("bow") && (sender.hasPermission(plugin.contrabandAskBow) || sender.isOp())) {

				if (args.length == 0) {
					sender.sendMessage(ChatColor.DARK_RED + "Error: Too few arguments, use /bow <player>");
					// false here lets Bukkit add the registered usage line to this error.
					return false;
				} else {
					// Exactly one argument naming an online player is required. "/bow" with two
					// names, for example, lands in the not-found branch.
					if (args.length == 1 && sender.getServer().getPlayer(args[0]) != null) {
						final Player targetPlayer   = sender.getServer().getPlayer(args[0]);

						// The target hears the sender's name; the sender hears the target's
						// display name in the next message.
						targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow Asker" + ChatColor.WHITE + "] " + ChatColor.DARK_RED + sender.getName() + ChatColor.WHITE + " has asked for your bow please hand it over, you have 5 seconds, " + targetPlayer.getDisplayName()); 
						sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow Asker" + ChatColor.WHITE + "] " + ChatColor.WHITE + "If " + ChatColor.DARK_RED + targetPlayer.getDisplayName() + ChatColor.WHITE + " does not hand over the contraband item in 5 seconds, jail or kill them.");

						for (Player p : Bukkit.getOnlinePlayers()) {
							if(p.hasPermission("contrabandasker.see") || p.isOp()) {
								if(p.getName() != sender.getName()) {
									p.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow Asker" + ChatColor.WHITE + "] " + ChatColor.DARK_AQUA + sender.getName() + ChatColor.WHITE + " has asked for "+ ChatColor.DARK_RED + targetPlayer.getName() + ChatColor.DARK_RED  + "'s" + ChatColor.WHITE + " bow!");      
								}
							}
						}

						// The first countdown message is delayed 20 ticks, so "5" appears one
						// second after the command rather than at once.
						Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
							public void run(){

								targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "5 " + ChatColor.YELLOW + "seconds");
								sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "5 " + ChatColor.YELLOW + "seconds");

								// Every nested task adds another 20 ticks: "4" at tick 40, "3" at
								// 60, "2" at 80 and "1" at 100.
								Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
									public void run(){

										targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "4 " + ChatColor.YELLOW + "seconds");
										sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "4 " + ChatColor.YELLOW + "seconds");

										Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
											public void run(){

												targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "3 " + ChatColor.YELLOW + "seconds");
												sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "3 " + ChatColor.YELLOW + "seconds");

												Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
													public void run(){

														targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "2 " + ChatColor.YELLOW + "seconds");
														sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "2 " + ChatColor.YELLOW + "seconds");

														Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
															public void run(){

																targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "1 " + ChatColor.YELLOW + "second");
																sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "1 " + ChatColor.YELLOW + "second");

																// This last task fires at tick 120, six seconds
																// after the command, and schedules nothing further.
																Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
																	public void run(){

																		targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow" + ChatColor.WHITE + "] " + ChatColor.WHITE + "If you have not handed over the bow to " + ChatColor.DARK_RED + sender.getName() + ChatColor.WHITE + " you may be jailed or killed.");
																		sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Bow" + ChatColor.WHITE + "] " + ChatColor.WHITE + "If " + ChatColor.DARK_RED + targetPlayer.getDisplayName() + ChatColor.WHITE + " has not handed over the bow, jail or kill them.");

																	}
																}, 1 * 20L);

															}
														}, 1 * 20L);

													}
												}, 1 * 20L);

											}
										}, 1 * 20L);

									}
								}, 1 * 20L);

							}
						}, 1 * 20L);

						// The command counts as handled once the countdown is queued; the tasks
						// run later on the server thread.
						return true;

					} else {
						// true suppresses the usage text, because the syntax was accepted and only
						// the player lookup failed.
						sender.sendMessage(ChatColor.RED + "Error:" + ChatColor.DARK_RED + " Player not found.");
						return true;
					}
				}
		} else {
			sender.sendMessage(ChatColor.DARK_RED + "You do not have have access to that command!");
		}

		return false;	
	}
}
