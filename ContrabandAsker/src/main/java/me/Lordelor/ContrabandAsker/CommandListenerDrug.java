/*
 * Implements /drug, with the same structure as the bow and arrow handlers: a sender with the drug
 * permission or op names one online player. That player is asked to hand over drugs, the sender is
 * told what to do if they refuse, and online players holding contrabandasker.see or op status hear
 * about the request. Six chained scheduler tasks then post a countdown of 5, 4, 3, 2, 1 and a
 * closing warning to the target and the sender. Each task schedules the next, which keeps them in
 * order. The seconds field feeds only the opening messages.
 */
package me.Lordelor.ContrabandAsker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandListenerDrug implements CommandExecutor {

	/**
	 * Kept from the constructor for the drug permission and as the owner of the scheduled tasks.
	 */
	private ContrabandAsker plugin;
	/**
	 * Feeds only the opening two messages. The countdown numbers and delays below are literal, so
	 * changing seconds leaves them at 5 to 1 over six seconds. One value per executor instance,
	 * shared by every /drug call.
	 */
	private int seconds = 5;

	
	public CommandListenerDrug(ContrabandAsker instance) {
		this.plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		String command = cmd.getName();
		// If the name does not match, or neither the permission nor op holds, control goes to the
		// denial message and then to the false return at the end.
		if (command.equalsIgnoreCase("drug") && (sender.hasPermission(plugin.contrabandAskDrug) || sender.isOp())) {

			if (args.length == 0) {
				sender.sendMessage(ChatColor.DARK_RED + "Error: Too few arguments, use /drug <player>");
				// A false return causes Bukkit to print the usage for /drug as well.
				return false;
			} else {
				// The not-found branch takes every case except one argument that resolves to a
				// player, including any extra arguments.
				if (args.length == 1 && sender.getServer().getPlayer(args[0]) != null) {
					final Player targetPlayer   = sender.getServer().getPlayer(args[0]);

					// seconds is read at call time, so with the default of 5 this says "you have 5
					// seconds".
					targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug Asker" + ChatColor.WHITE + "] " + ChatColor.DARK_RED + sender.getName() + ChatColor.WHITE + " has asked for your drug(s) please hand it over, you have " + seconds + " seconds, " + targetPlayer.getDisplayName()); 
					sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug Asker" + ChatColor.WHITE + "] " + ChatColor.WHITE + "If " + ChatColor.DARK_RED + targetPlayer.getDisplayName() + ChatColor.WHITE + " does not hand over the contraband item in " + seconds + " seconds, jail or kill them.");

					for (Player p : Bukkit.getOnlinePlayers()) {
						if(p.hasPermission("contrabandasker.see") || p.isOp()) {
							if(p.getName() != sender.getName()) {
								p.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug Asker" + ChatColor.WHITE + "] " + ChatColor.DARK_AQUA + sender.getName() + ChatColor.WHITE + " has asked for "+ ChatColor.DARK_RED + targetPlayer.getName() + ChatColor.DARK_RED  + "'s" + ChatColor.WHITE + " drug(s)!");      
							}
						}
					}

					// Delays are fixed at 20 ticks per step, not derived from seconds. The "5"
					// message arrives at tick 20, one second in.
					Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
						public void run(){

							targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug" + ChatColor.WHITE + "] " + ChatColor.AQUA + "5 " + ChatColor.YELLOW + "seconds");
							sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug" + ChatColor.WHITE + "] " + ChatColor.AQUA + "5 " + ChatColor.YELLOW + "seconds");

							// Scheduled only once the "5" task runs, landing at tick 40; the later
							// steps reach ticks 60, 80 and 100 the same way.
							Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
								public void run(){

									targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug" + ChatColor.WHITE + "] " + ChatColor.AQUA + "4 " + ChatColor.YELLOW + "seconds");
									sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug" + ChatColor.WHITE + "] " + ChatColor.AQUA + "4 " + ChatColor.YELLOW + "seconds");

									Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
										public void run(){

											targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug" + ChatColor.WHITE + "] " + ChatColor.AQUA + "3 " + ChatColor.YELLOW + "seconds");
											sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug" + ChatColor.WHITE + "] " + ChatColor.AQUA + "3 " + ChatColor.YELLOW + "seconds");

											Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
												public void run(){

													targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug" + ChatColor.WHITE + "] " + ChatColor.AQUA + "2 " + ChatColor.YELLOW + "seconds");
													sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug" + ChatColor.WHITE + "] " + ChatColor.AQUA + "2 " + ChatColor.YELLOW + "seconds");

													Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
														public void run(){

															targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug" + ChatColor.WHITE + "] " + ChatColor.AQUA + "1 " + ChatColor.YELLOW + "second");
															sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug" + ChatColor.WHITE + "] " + ChatColor.AQUA + "1 " + ChatColor.YELLOW + "second");

															// The closing warning runs at tick 120 and ends the
															// chain, since it schedules no further task.
															Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
																public void run(){

																		targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug" + ChatColor.WHITE + "] " + ChatColor.WHITE + "If you have not handed over the drug(s) to " + ChatColor.DARK_RED + sender.getName() + ChatColor.WHITE + " you may be jailed or killed.");
																		sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Drug" + ChatColor.WHITE + "] " + ChatColor.WHITE + "If " + ChatColor.DARK_RED + targetPlayer.getDisplayName() + ChatColor.WHITE + " has not handed over the drug(s), jail or kill them.");

																}
															}, 1 * 20L);

														}
													}, 1 * 20L);

												}
											}, 1 * 20L);

										}
									}, 1* 20L);

								}
							}, 1 * 20L);

						}
					}, 1 * 20L);

					// Returns before any countdown message is shown, since every step is deferred
					// through the scheduler.
					return true;

				} else {
					// Answers with true, so Bukkit prints no usage line for an unknown player or
					// wrong argument count.
					sender.sendMessage(ChatColor.RED + "Error:" + ChatColor.DARK_RED + " Player not found.");
					return true;
				}
			}
		} else {
			sender.sendMessage(ChatColor.DARK_RED + "You do not have have access to that command!");
		}
	// Reached only from the denial branch, because every path inside the permitted branch returns
	// earlier.
	return false;

}}
