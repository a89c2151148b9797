/*
 * Checks ContrabandAskerV2 by loading it from target/classes into a fresh StandInServer before
 * each test, with a cop holding contraband.ask and a plain player bob. Each test types console
 * lines to run commands or fire pickup events and ticks the scheduler. It then compares the exact
 * texts that each player's messages list collected.
 */
package me.Lordelor.ContrabandAskerV2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;

/** Starts ContrabandAskerV2 through its plugin.yml in the stand-in server and types as players do. */
class ContrabandAskerV2Test {
	private StandInServer server;
	private StandInPlayer cop;
	private StandInPlayer bob;

	@BeforeEach
	void start() throws Exception {
		server = new StandInServer();
		server.load(new File("target/classes"));
		server.console("join cop contraband.ask");
		server.console("join bob");
		cop = (StandInPlayer) server.getPlayer("cop");
		bob = (StandInPlayer) server.getPlayer("bob");
	}

	@Test
	void eachCommandRunsTheCountdownWithItsNameAsType() {
		// Each of these nine commands, including the "drugs", "armour" and "armor" spellings, puts
		// its own name into the messages as the item type.
		for (String type : Arrays.asList("sword", "drug", "drugs", "arrow", "bow", "out", "pot", "armour", "armor")) {
			cop.messages.clear();
			bob.messages.clear();
			server.console("cop /" + type + " bob");
			// Only the first letter is capitalised, so "drugs" gives the tag "[Drugs] ".
			String tag = "[" + type.substring(0, 1).toUpperCase() + type.substring(1) + "] ";
			// Nothing reaches bob during the first 19 ticks, unlike in the first plug-in. At tick
			// 20 the request and "5 seconds" arrive together, which is why round 2 already counts
			// 2 messages. After that one line comes every 20 ticks, ending with the seventh at
			// tick 120.
			for (int second = 1; second <= 6; second++) {
				server.tick(19);
				assertEquals(second == 1 ? 0 : second, bob.messages.size());
				server.tick(1);
			}
			assertEquals(Arrays.asList("[Cop] cop is asking you to hand over your " + type
					+ ". Please hand it over within 5 seconds, bob.", tag + "5 seconds", tag + "4 seconds",
					tag + "3 seconds", tag + "2 seconds", tag + "1 second",
					"[Cop] If you have not handed over the " + type + " to cop, you may be killed or jailed."),
					bob.messages);
			assertEquals("[Cop] If bob does not hand over their contraband item in 5 seconds you should kill/jail them.",
					cop.messages.get(0));
			assertEquals("[Cop] If bob hasn't handed over their " + type + ", you may kill/jail them.",
					cop.messages.get(6));
			// Once the closing line has been sent, no task is left in the scheduler.
			assertFalse(server.hasPendingTasks());
		}
	}

	@Test
	void copPickingUpContrabandStopsTheCountdown() {
		server.console("cop /sword bob");
		server.tick(30);
		// Dirt is not contraband, so the countdown goes on and "4 seconds" still arrives at tick
		// 40.
		server.console("pickup cop dirt");
		server.tick(20);
		assertEquals("[Sword] 4 seconds", bob.messages.get(2));
		// A diamond sword counts as contraband. The stop notice takes index 3 for both players,
		// where "3 seconds" would otherwise be.
		server.console("pickup cop diamond_sword");
		server.tick(20);
		assertEquals("[Cop] You picked up a contraband item. Countdown stopped.", cop.messages.get(3));
		assertEquals("[Cop] cop has picked up a contraband item. Countdown stopped.", bob.messages.get(3));
		// Another 100 ticks bring bob nothing further, and no task is pending, so the pickup ended
		// the countdown for good.
		server.tick(100);
		assertEquals(4, bob.messages.size());
		assertFalse(server.hasPendingTasks());
	}

	@Test
	void errorPaths() {
		// Without a name the command gives only its error and no usage line, so it returned true.
		server.console("cop /sword");
		// An unknown name gives its error followed by the usage line, so that path returned false.
		server.console("cop /sword carol");
		// bob lacks contraband.ask and gets only the refusal.
		server.console("bob /sword cop");
		assertEquals(Arrays.asList("Error: Invalid usage please include a players name!",
				"Error: carol is not online. :(", "/sword <player>"), cop.messages);
		assertEquals(Arrays.asList("Error: You must be a Cop to do this."), bob.messages);
		assertFalse(server.hasPendingTasks());
	}
}
