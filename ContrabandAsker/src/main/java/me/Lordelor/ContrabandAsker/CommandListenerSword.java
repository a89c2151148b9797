/*
 * Handles /sword: a permitted sender names one online player, who is asked to hand over a sword,
 * and operators or holders of contrabandasker.see are told about the request. onCommand checks the
 * command name, permission and arguments, and sends messages to the target, the sender and
 * watching players. It then starts a chain of delayed scheduler tasks, each of which messages both
 * players and queues the next. The plugin reference is the only stored state; it supplies the
 * permission and owns the tasks.
 */
package me.Lordelor.ContrabandAsker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandListenerSword implements CommandExecutor {
	/**
	 * Supplies the permission for /sword and owns the scheduled countdown tasks.
	 */
	private ContrabandAsker plugin;
	public CommandListenerSword(ContrabandAsker instance) {
		plugin = instance;
	}
	/**
	 * Returns true when a countdown starts or the name is not found; other paths send an error and
	 * return false. Example: /sword a b fails the length test before any lookup, so it reports
	 * player not found.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		String command = cmd.getName();
		// A command with another name gets the no-access message even from a permitted sender;
		// operators pass without the permission.
		if(command.equalsIgnoreCase("sword") && (sender.hasPermission(plugin.contrabandAskSword) || sender.isOp())) {
			if(args.length != 0)
			{
				if(args.length == 1 && sender.getServer().getPlayer(args[0]) != null)
				{
					// Final so the nested Runnables can capture it; the same Player object serves
					// the whole countdown.
					final Player targetPlayer = sender.getServer().getPlayer(args[0]);
					targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword Asker" + ChatColor.WHITE + "] " + ChatColor.DARK_RED + sender.getName() + ChatColor.WHITE + " has asked for your sword please hand it over, you have 5 seconds, " + targetPlayer.getDisplayName());
					sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword Asker" + ChatColor.WHITE + "] " + ChatColor.WHITE + "If " + ChatColor.DARK_RED + targetPlayer.getDisplayName() + ChatColor.WHITE + " does not hand over the contraband item in 5 seconds, jail or kill them.");
					// The target is not filtered out here, so a target with the see permission
					// also receives this notice.
					for(Player p : Bukkit.getOnlinePlayers()) {
						if(p.hasPermission("contrabandasker.see") || p.isOp())
						{
							if(p.getName() != sender.getName())
							{
								p.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword Asker" + ChatColor.WHITE + "] " + ChatColor.DARK_AQUA + sender.getName() + ChatColor.WHITE + " has asked for " + ChatColor.DARK_RED + targetPlayer.getName() + ChatColor.DARK_RED + "'s" + ChatColor.WHITE + " sword!");
							}
						}
					}
					// Countdown: one message per second (20 ticks) to both players
					Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
						// Each step messages both players and only then schedules the next, so the
						// delays add up: 5 at 20 ticks, 4 at 40, 3 at 60, 2 at 80, 1 at 100.
						public void run() {
							targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "5 " + ChatColor.YELLOW + "seconds");
							sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "5 " + ChatColor.YELLOW + "seconds");
							Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
								public void run() {
									targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "4 " + ChatColor.YELLOW + "seconds");
									sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "4 " + ChatColor.YELLOW + "seconds");
									Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
										public void run() {
											targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "3 " + ChatColor.YELLOW + "seconds");
											sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "3 " + ChatColor.YELLOW + "seconds");
											Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
												public void run() {
													targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "2 " + ChatColor.YELLOW + "seconds");
													sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "2 " + ChatColor.YELLOW + "seconds");
													Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
														public void run() {
															targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "1 " + ChatColor.YELLOW + "second");
															sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "1 " + ChatColor.YELLOW + "second");
															Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
																public void run() {
																	// Last step, at 120 ticks, about six seconds after
																	// the command; nothing is scheduled after it.
																	targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.WHITE + "If you have not handed over the sword to " + ChatColor.DARK_RED + sender.getName() + ChatColor.WHITE + " you may be jailed or killed.");
																	sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.WHITE + "If " + ChatColor.DARK_RED + targetPlayer.getDisplayName() + ChatColor.WHITE + " has not handed over the sword, jail or kill them.");
																}
															}, 20L);
														}
													}, 20L);
												}
											}, 20L);
										}
									}, 20L);
								}
							}, 20L);
						}
					}, 20L);
					// Returns before any countdown message is sent; the tasks run later on the
					// server's main thread.
					return true;
				}
				else
				{
					sender.sendMessage(ChatColor.RED + "Error:" + ChatColor.DARK_RED + " Player not found.");
					// A started countdown returns true as well. The other outcomes reach
					// return false, which also shows the usage text.
					return true;
				}
			}
            else
            {
                    // Only zero arguments land here; two or more go to the not-found branch.
                    sender.sendMessage(ChatColor.DARK_RED + "Error: Too few arguments, use /sword <player>");
            }
		}
		else
		{
			sender.sendMessage(ChatColor.DARK_RED + "You do not have have access to that command!");
		}
		// Shared exit for the too-few-arguments and no-access paths.
		return false;
	}
}
