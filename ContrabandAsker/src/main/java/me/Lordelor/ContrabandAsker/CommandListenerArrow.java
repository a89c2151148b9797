/*
 * Handles the /arrow command: a permitted sender names one online player, who is told to hand over
 * an arrow, while the sender and online players holding contrabandasker.see or op status are also
 * notified. It then runs a countdown through six Bukkit scheduler tasks, each of which schedules
 * the next from inside its own run, so the messages arrive in order one second apart. Only the
 * plugin instance is kept between calls; the target and the sender are captured by the tasks for
 * the length of one countdown.
 */
package me.Lordelor.ContrabandAsker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandListenerArrow implements CommandExecutor {

	/**
	 * Set once by the constructor. It supplies the permission checked in onCommand and is passed
	 * as the owning plugin to every runTaskLater call.
	 */
	private ContrabandAsker plugin;

	public CommandListenerArrow(ContrabandAsker instance) {
		this.plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		String command = cmd.getName();

		// The name check and the permission check share one condition. A sender without the arrow
		// permission or op, or a command name other than arrow, gets the access-denied message and
		// the false result at the end.
		if (command.equalsIgnoreCase("arrow") && (sender.hasPermission(plugin.contrabandAskArrow) || sender.isOp())) {
				if (args.length == 0) {
					sender.sendMessage(ChatColor.DARK_RED + "Error: Too few arguments, use /arrow <player>");
					// Returning false makes Bukkit show the command's usage text after this error.
					return false;
				} else {
					// Any argument count other than one falls into the not-found branch, so
					// "/arrow Steve extra" reports the player missing even when Steve is online.
					if (args.length == 1 && sender.getServer().getPlayer(args[0]) != null) {
						// getPlayer is looked up a second time here rather than reused. The
						// variable is final so the anonymous tasks below can capture it.
						final Player targetPlayer   = sender.getServer().getPlayer(args[0]);

						targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow Asker" + ChatColor.WHITE + "] " + ChatColor.DARK_RED + sender.getName() + ChatColor.WHITE + " has asked for your arrow please hand it over, you have 5 seconds, " + targetPlayer.getDisplayName()); 
						sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow Asker" + ChatColor.WHITE + "] " + ChatColor.WHITE + "If " + ChatColor.DARK_RED + targetPlayer.getDisplayName() + ChatColor.WHITE + " does not hand over the contraband item in 5 seconds, jail or kill them.");

						for (Player p : Bukkit.getOnlinePlayers()) {
							if(p.hasPermission("contrabandasker.see") || p.isOp()) {
								if(p.getName() != sender.getName()) {
									p.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow Asker" + ChatColor.WHITE + "] " + ChatColor.DARK_AQUA + sender.getName() + ChatColor.WHITE + " has asked for "+ ChatColor.DARK_RED + targetPlayer.getName() + ChatColor.DARK_RED  + "'s" + ChatColor.WHITE + " arrow!");      
								}
							}
						}

						// Each task waits 20 ticks, one second at the normal rate of 20 ticks per
						// second, after the one before it. With the command at tick 0, "5" comes
						// at tick 20, "4" at 40, "3" at 60, "2" at 80, "1" at 100 and the closing
						// warning at 120. That makes six seconds in total, not five.
						Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
							public void run(){

								targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "5 " + ChatColor.YELLOW + "seconds");
								sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "5 " + ChatColor.YELLOW + "seconds");

								// This task is scheduled only when the previous one runs, which
								// keeps the countdown ordered without tracking absolute delays.
								Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
									public void run(){

										targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "4 " + ChatColor.YELLOW + "seconds");
										sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "4 " + ChatColor.YELLOW + "seconds");

										Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
											public void run(){

												targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "3 " + ChatColor.YELLOW + "seconds");
												sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "3 " + ChatColor.YELLOW + "seconds");

												Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
													public void run(){

														targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "2 " + ChatColor.YELLOW + "seconds");
														sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "2 " + ChatColor.YELLOW + "seconds");

														Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
															public void run(){

																targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "1 " + ChatColor.YELLOW + "second");
																sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow" + ChatColor.WHITE + "] " + ChatColor.AQUA + "1 " + ChatColor.YELLOW + "second");

																Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
																	public void run(){

																		// The final pair of messages ends the chain; no
																		// further task is scheduled.
																		targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow" + ChatColor.WHITE + "] " + ChatColor.WHITE + "If you have not handed over the arrow to " + ChatColor.DARK_RED + sender.getName() + ChatColor.WHITE + " you may be jailed or killed.");
																		sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Arrow" + ChatColor.WHITE + "] " + ChatColor.WHITE + "If " + ChatColor.DARK_RED + targetPlayer.getDisplayName() + ChatColor.WHITE + " has not handed over the arrow, jail or kill them.");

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

						// true is returned as soon as the chain starts. The countdown goes on
						// after onCommand has finished, and no handle to it is kept.
						return true;

					} else {
						// Also reached with two or more arguments. It returns true so that no
						// usage text follows.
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
