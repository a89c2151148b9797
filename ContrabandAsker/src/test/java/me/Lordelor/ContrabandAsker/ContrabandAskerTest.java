/*
 * Checks ContrabandAsker by loading it from target/classes into a fresh StandInServer for each
 * test. Each test then types console lines into that server. "join" lines create players with
 * permission nodes or op, "NAME /cmd ARG" lines run a command as that player, and tick advances
 * the scheduler. The assertions read back what each StandInPlayer collected in its messages list,
 * with colour codes already removed.
 */
package me.Lordelor.ContrabandAsker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.permissions.Permission;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;

/** Starts ContrabandAsker through its plugin.yml in the stand-in server and types as players do. */
class ContrabandAskerTest {
	private StandInServer server;

	@BeforeEach
	void start() throws Exception {
		server = new StandInServer();
	}

	/**
	 * The first word of line is the player's name and the rest are permission nodes, where the
	 * word "op" makes the player op instead. The new player is fetched back by that name.
	 */
	private StandInPlayer join(String line) {
		server.console("join " + line);
		return (StandInPlayer) server.getPlayer(line.split(" ")[0]);
	}

	@Test
	void enableLogsAndAddsTheEightNodesThenDisableLogs() throws Exception {
		// Collects the message text of every record logged to the "Minecraft" logger while the
		// plug-in loads and stops.
		final List<String> log = new ArrayList<String>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		// The handler has to be attached before load so that the enable line is caught. The logger
		// is global to the JVM, so the finally block detaches it again to keep it out of other
		// tests.
		Logger.getLogger("Minecraft").addHandler(handler);
		try {
			server.load(new File("target/classes"));
			// Exactly four lines are logged during load, and each carries the plug-in's full name
			// "ContrabandAsker v1.0" from plugin.yml.
			assertEquals(4, log.size());
			for (String line : log) {
				assertTrue(line.contains("ContrabandAsker v1.0"), line);
			}
			assertTrue(log.get(0).contains("is now enabled!"));
			// addPermission throws IllegalArgumentException for a name that is already present. A
			// throw for each of these eight nodes therefore proves the plug-in registered all of
			// them during onEnable.
			for (final String node : Arrays.asList("sword", "bow", "pot", "arrow", "drug", "see", "admin", "out")) {
				assertThrows(IllegalArgumentException.class,
						() -> server.addPermission(new Permission("contrabandasker." + node)));
			}
			server.stop();
			// stop runs onDisable, so the disable line becomes the fifth logged entry, at index 4.
			assertEquals("ContrabandAsker v1.0 is now disabled!", log.get(4));
		} finally {
			Logger.getLogger("Minecraft").removeHandler(handler);
		}
	}

	@Test
	void eachCommandAsksNotifiesWatchersAndCountsDown() throws Exception {
		server.load(new File("target/classes"));
		StandInPlayer bob = join("bob");
		// The watcher sees notices through the contrabandasker.see node, and the admin through op,
		// because an op passes every hasPermission check on StandInPlayer.
		StandInPlayer watcher = join("watcher contrabandasker.see");
		StandInPlayer admin = join("admin op");
		StandInPlayer dave = join("dave");
		// Each row holds a command name, the tag on its first messages and the tag on its
		// countdown lines. For example, "out" uses "[PvP Abuse] " for both.
		String[][] commands = { { "sword", "Sword Asker", "Sword" }, { "bow", "Bow Asker", "Bow" },
				{ "pot", "Pot Asker", "Pot" }, { "arrow", "Arrow Asker", "Arrow" },
				{ "drug", "Drug Asker", "Drug" }, { "out", "PvP Abuse", "PvP Abuse" } };
		for (String[] command : commands) {
			// A new cop is made for each command and holds only that command's node.
			StandInPlayer cop = join("cop" + command[0] + " contrabandasker." + command[0]);
			bob.messages.clear();
			watcher.messages.clear();
			admin.messages.clear();
			server.console(cop.getName() + " /" + command[0] + " bob");

			assertTrue(bob.messages.get(0).startsWith("[" + command[1] + "] " + cop.getName() + " has asked for "));
			assertTrue(cop.messages.get(0).startsWith("[" + command[1] + "] If bob does not "));
			// PluginCommand.execute appends the usage line whenever onCommand returns false, so
			// exactly one message proves the command returned true.
			assertEquals(1, cop.messages.size(), "no usage line after a started countdown");
			for (StandInPlayer seer : Arrays.asList(watcher, admin)) {
				assertEquals(1, seer.messages.size());
				assertTrue(seer.messages.get(0).startsWith("[" + command[1] + "] " + cop.getName() + " has asked for bob"));
			}
			String[] countdown = { "5 seconds", "4 seconds", "3 seconds", "2 seconds", "1 second", "If " };
			// Each round ticks 19 times and finds no new message, then one more tick brings the
			// next one. A countdown line therefore lands every 20 ticks: bob's "5 seconds" is
			// index 1 at tick 20 and the closing "If" line is index 6 at tick 120.
			for (int second = 0; second < countdown.length; second++) {
				server.tick(19);
				assertEquals(1 + second, bob.messages.size());
				server.tick(1);
				String tag = "[" + command[2] + "] ";
				assertTrue(bob.messages.get(1 + second).startsWith(tag + countdown[second]), bob.messages.toString());
				assertTrue(cop.messages.get(1 + second).startsWith(tag + countdown[second]));
			}
			assertTrue(bob.messages.get(6).contains("If you have not "));
			assertTrue(cop.messages.get(6).startsWith("[" + command[2] + "] If bob has not "));
			// A further 100 ticks add nothing, which shows the countdown ends after its sixth
			// line.
			server.tick(100);
			assertEquals(7, bob.messages.size());
		}
		// dave has neither a node nor op, so none of the six commands reaches him.
		assertEquals(0, dave.messages.size());
	}

	@Test
	void errorPathsOfTheExecutors() throws Exception {
		server.load(new File("target/classes"));
		StandInPlayer cop = join("cop contrabandasker.bow contrabandasker.sword contrabandasker.drug");
		join("bob");

		// With no argument, /bow gives its own error and then the "/bow <player>" usage line from
		// plugin.yml. The usage line means onCommand returned false.
		server.console("cop /bow");
		// carol never joined, so lookup fails. No usage line follows, so this path returned true,
		// as does "/drug bob bob" on the next line.
		server.console("cop /sword carol");
		server.console("cop /drug bob bob");
		// The cop lacks contrabandasker.out, so the command gives the access message and then its
		// usage line.
		server.console("cop /out bob");
		assertEquals(Arrays.asList("Error: Too few arguments, use /bow <player>", "/bow <player>",
				"Error: Player not found.", "Error: Player not found.",
				"You do not have have access to that command!", "/out <player>"), cop.messages);
		// None of these failed commands left a countdown task scheduled.
		assertFalse(server.hasPendingTasks());
	}
}
