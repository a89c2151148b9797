/*
 * Runs a five-second hand-over countdown between a cop and a target player, and stops it when the
 * cop picks up a weapon-type item. AskManage starts a repeating task that messages both players on
 * each run. contrabandPickup is the event listener: it writes a per-cop flag into the shared
 * static pickup map, and the running task polls and clears that flag. The plugin reference is read
 * from ContrabandAskerV2.instance before scheduling, so the plugin must be enabled first.
 */
package me.Lordelor.ContrabandAskerV2;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Asker implements Listener {
	/**
	 * Refreshed from the plugin's static instance in each entry point, because both scheduler
	 * calls need it as the owning plugin.
	 */
	private static ContrabandAskerV2 plugin;

	public Asker(ContrabandAskerV2 instance) {
		plugin = ContrabandAskerV2.instance;
	}

	public Asker() {

	}

	public static void AskManage(final Player cop, final Player criminal, String type) {
		plugin = ContrabandAskerV2.instance;
		// Only the first letter is capitalised for the message tag, so "sword" becomes "Sword" and
		// the rest keeps its case.
		final String captype = type.substring(0, 1).toUpperCase() + type.substring(1);
		// Scheduled with a 20-tick delay and a 20-tick period, so the first message arrives one
		// timer period after the command.
		new BukkitRunnable() {
			// Counts runs of this task instance, starting at 1 on the first run.
			int current = 0;

			public void run() {
				String countmsg, onemsg;
				current++;
				// Run 1 shows 5, run 4 shows 2, run 5 shows 1, and run 6 reaches the final branch.
				int time = 6 - current;
				countmsg = ChatColor.WHITE + "[" + ChatColor.GOLD + captype + ChatColor.WHITE + "] " + ChatColor.AQUA
						+ time + ChatColor.YELLOW + " seconds";
				onemsg = ChatColor.WHITE + "[" + ChatColor.GOLD + captype + ChatColor.WHITE + "] " + ChatColor.AQUA
						+ time + ChatColor.YELLOW + " second";
				String copname = cop.getName();
				String criminalname = criminal.getName();
				ChatColor gold = ChatColor.GOLD;
				ChatColor yellow = ChatColor.YELLOW;
				// The pickup check comes before any message, so a flagged cop stops the countdown
				// on this run. Removing the key consumes the flag.
				if (pickup.containsKey(cop.getName())) {
					cop.sendMessage(gold + "[Cop] " + yellow + "You picked up a contraband item. Countdown stopped.");
					criminal.sendMessage(gold + "[Cop] " + copname + yellow
							+ " has picked up a contraband item. Countdown stopped.");
					pickup.remove(cop.getName());
					this.cancel();
					return;
				}
				// On the first run the intro messages go out, followed by the "5 seconds"
				// countdown line below.
				if (current == 1) {
					cop.sendMessage(gold + "[Cop] " + yellow + "If " + gold + criminalname + yellow
							+ " does not hand over their contraband item in 5 seconds you should kill/jail them.");
					criminal.sendMessage(gold + "[Cop] " + copname + yellow + " is asking you to hand over your "
							+ type + ". Please hand it over within 5 seconds, " + gold + criminalname + yellow + ".");
				}
				// The last second uses the singular form
				if (current == 5) {
					cop.sendMessage(onemsg);
					criminal.sendMessage(onemsg);
				} else if (current < 5) {
					cop.sendMessage(countmsg);
					criminal.sendMessage(countmsg);
				} else {
					// Sixth run: both players get the final warning, then the timer cancels
					// itself.
					cop.sendMessage(gold + "[Cop] " + yellow + "If " + gold + criminalname + yellow
							+ " hasn't handed over their " + type + ", you may kill/jail them.");
					criminal.sendMessage(gold + "[Cop] " + yellow + "If you have not handed over the " + type + " to "
							+ gold + copname + yellow + ", you may be killed or jailed.");
					this.cancel();
					return;
				}
			}
		}.runTaskTimer(plugin, 20L, 20L);
	}

	/**
	 * Keyed by cop name. A present key means that cop picked up a weapon-type item within the last
	 * 20 ticks.
	 */
	public static HashMap<String, Boolean> pickup = new HashMap<String, Boolean>();

	@EventHandler
	public void contrabandPickup(PlayerPickupItemEvent event) {
		final Player cop = event.getPlayer();
		plugin = ContrabandAskerV2.instance;
		// Only holders of contraband.ask set the flag, which is the same permission the commands
		// require.
		if (cop.hasPermission("contraband.ask")) {
			ItemStack itempicked = event.getItem().getItemStack();
			Material item = itempicked.getType();
			if (item.equals(Material.DIAMOND_SWORD) || item.equals(Material.IRON_SWORD)
					|| item.equals(Material.GOLD_SWORD) || item.equals(Material.STONE_SWORD)
					|| item.equals(Material.WOOD_SWORD) || item.equals(Material.BOW) || item.equals(Material.ARROW)
					|| item.equals(Material.POTION)) {
				pickup.put(cop.getName(), true);
				// Clears the flag 20 ticks later, so a pickup only stops a countdown whose run
				// falls inside that window. If no countdown is running, the flag simply expires.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						pickup.remove(cop.getName());
					}
				}, 20L);
			}
		}
	}

}
