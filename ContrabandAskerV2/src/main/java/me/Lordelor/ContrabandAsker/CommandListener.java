/*
 * Handles the sword command: after checking permission and that exactly one online player was
 * named, it warns that player and the issuer, then runs a chain of six delayed tasks, each
 * scheduling the next 20 ticks later, that counts down from 5 to 1 and ends with a final warning
 * to both. The permission node is read from the owning plugin's field, and the scheduled tasks are
 * registered under that plugin, so it must stay enabled for the countdown to finish. The sender
 * and target are captured by the nested tasks, so no state is kept between commands and several
 * countdowns can run at once.
 */
package me.Lordelor.ContrabandAsker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandListener implements CommandExecutor {

	// The owning plugin, used for permissions and scheduling
	private ContrabandAsker plugin;

	public CommandListener(ContrabandAsker instance) {
		plugin = instance;
	}

	/**
	 * Suppressed because getPlayer(String), a lookup by name, is marked deprecated in the Bukkit
	 * API.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(final CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// getName gives the registered command name rather than the typed label, so aliases of
		// sword still match below.
		String command = cmd.getName();

		// START //
		if (command.equalsIgnoreCase("sword")
				&& (sender.hasPermission(plugin.contrabandAskSword) || sender
						.isOp())) {
			
			// Exactly one argument is accepted; zero, or two and more, print an error and still
			// return true, so Bukkit shows no usage text.
			if (args.length == 0) {
				sender.sendMessage(ChatColor.DARK_RED
						+ "Error: Too few arguments, use /sword <player>");
			} else if (args.length >= 2) {
				sender.sendMessage(ChatColor.DARK_RED
						+ "Error: Too many arguments, use /sword <player>");
			} else if (args.length == 1) {

				// The player to be asked
				final Player targetPlayer = sender.getServer().getPlayer(
						args[0]);
				// getPlayer matches only online players, so an offline or unknown name yields null
				// and stops here before anything is scheduled.
				if (targetPlayer == null) {
					sender.sendMessage(ChatColor.DARK_RED
							+ "Error: Player not found, use /sword <player>");
					return true;
				}
				
				//Authorised
				
				targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword Asker" + ChatColor.WHITE + "] " + ChatColor.DARK_RED + 
						sender.getName() + ChatColor.WHITE + " has asked for your sword please hand it over, you have 5 seconds, "
						+ targetPlayer.getDisplayName());
				
				// Both sides are told the window is five seconds, but the "5" message below
				// arrives one second after the command and the last warning lands six seconds
				// after it.
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword Asker" + ChatColor.WHITE + "] " + ChatColor.WHITE
						+ "If " + ChatColor.DARK_RED + targetPlayer.getDisplayName() + ChatColor.WHITE + " does not hand over the contraband item in 5 seconds, " +
						"jail or kill them.");
				
				// Each countdown step schedules the next one a second later
				Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
					@Override
					public void run() {
						
						targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "5 " + 
						ChatColor.YELLOW + "seconds");
						
						sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "5 " + 
						ChatColor.YELLOW + "seconds");
				
						// Each delay is 1*20L ticks, one second at the server's normal 20 ticks
						// per second, so a lagging server stretches the whole countdown.
						Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
							@Override
							public void run() {
								
								targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "4 " + 
								ChatColor.YELLOW + "seconds");
								
								sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "4 " + 
								ChatColor.YELLOW + "seconds");
				
								Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
									@Override
									public void run() {
										
										targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "3 " + 
										ChatColor.YELLOW + "seconds");
										
										sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "3 " + 
										ChatColor.YELLOW + "seconds");
				
										Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
											@Override
											public void run() {
												
												targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "2 " + 
												ChatColor.YELLOW + "seconds");
												
												sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "2 " + 
												ChatColor.YELLOW + "seconds");
				
												Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
													@Override
													public void run() {
														
														targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "1 " + 
														ChatColor.YELLOW + "second");
														
														sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.AQUA + "1 " + 
														ChatColor.YELLOW + "second");
				
														Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
															@Override
															public void run() {
																// This last step schedules nothing further, so the
																// chain ends after this pair of messages.
																targetPlayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.WHITE
																		+ "If you have not handed over the sword to " + ChatColor.DARK_RED + sender.getName() + ChatColor.WHITE + " you may be jailed or killed.");
																sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "Sword" + ChatColor.WHITE + "] " + ChatColor.WHITE + "If " + ChatColor.DARK_RED
																		+ targetPlayer.getDisplayName() + ChatColor.WHITE + " has not handed over the sword, jail or kill them.");
															}}, 1*20L);
													}}, 1*20L);
											}}, 1*20L);
									}}, 1*20L);
							}}, 1*20L);
					}}, 1*20L);
			}
			
			// END //
			return true;
		} else {
			sender.sendMessage(ChatColor.DARK_RED
					+ "You do not have have access to that command!");
			// Returning false makes Bukkit also send the command's usage text from the plugin
			// descriptor.
			return false;
		}
	}

}
