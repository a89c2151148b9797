/*
 * Bukkit plugin entry point that, on enable, logs a colored banner, binds each of six commands to
 * its own executor (each given this plugin instance), and registers eight permission nodes with
 * the plugin manager; on disable it logs a plain shutdown line.
 */
package me.Lordelor.ContrabandAsker;

import java.util.logging.Logger;

import org.bukkit.craftbukkit.v1_6_R2.command.ColouredConsoleSender;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ContrabandAsker extends JavaPlugin {
	
	
	/**
	 * Uses the server-wide logger named Minecraft, not the plugin's own getLogger().
	 */
	protected final Logger log = Logger.getLogger("Minecraft");
	protected UpdateChecker updateChecker;
	/**
	 * ANSI color escape sequences; each banner line ends with white so later console output is not
	 * left red.
	 */
	public static final String CA_RED = "\u001B[31m";
	public static final String CA_MAGENTA = "\u001B[35m";
	public static final String CA_WHITE = "\u001B[37m";
	private PluginManager pm;
	public ColouredConsoleSender console;
	/**
	 * These nodes become known to the server only once onEnable adds them to the plugin manager.
	 */
	public Permission contrabandAskSword = new Permission("contrabandasker.sword");
	public Permission contrabandAskBow = new Permission("contrabandasker.bow");
	public Permission contrabandAskPot = new Permission("contrabandasker.pot");
	public Permission contrabandAskArrow = new Permission("contrabandasker.arrow");
	public Permission contrabandAskDrug = new Permission("contrabandasker.drug");
	public Permission contrabandAskSee = new Permission("contrabandasker.see");
	public Permission contrabandAskAdmin = new Permission("contrabandasker.admin");
	public Permission contrabandAskOut = new Permission("contrabandasker.out");
	
	@Override
	public void onEnable() {
		
	// Must be fetched before the addPermission calls below use it.
	pm = this.getServer().getPluginManager();
	log.info(CA_WHITE + "[" + CA_MAGENTA + this.getDescription().getFullName() + CA_WHITE + "]" + CA_RED + " is now enabled!" + CA_WHITE);
	log.info(CA_WHITE + "[" + CA_MAGENTA + this.getDescription().getFullName() + CA_WHITE + "]" + CA_RED + " Visit donate.example to help support the plugin!" + CA_WHITE);
	log.info(CA_WHITE + "[" + CA_MAGENTA + this.getDescription().getFullName() + CA_WHITE + "]" + CA_RED + " Join us @ play.server.example"  + CA_WHITE);
	log.info(CA_WHITE + "[" + CA_MAGENTA + this.getDescription().getFullName() + CA_WHITE + "]" + CA_RED + " (c) All rights reserved by Example Server 2013" + CA_WHITE);
	
	// getCommand returns null for a name not declared in the plugin description, so enabling would
	// fail here with a NullPointerException.
	getCommand("sword").setExecutor(new CommandListenerSword(this));
	getCommand("bow").setExecutor(new CommandListenerBow(this));
	getCommand("pot").setExecutor(new CommandListenerPot(this));
	getCommand("arrow").setExecutor(new CommandListenerArrow(this));
	getCommand("drug").setExecutor(new CommandListenerDrug(this));
	getCommand("out").setExecutor(new CommandListenerOut(this));
	// The plugin manager rejects a permission whose name is already registered by throwing an
	// exception.
	pm.addPermission(contrabandAskSword);
	pm.addPermission(contrabandAskBow);
	pm.addPermission(contrabandAskPot);
	pm.addPermission(contrabandAskArrow);
	pm.addPermission(contrabandAskDrug);
	pm.addPermission(contrabandAskSee);
	pm.addPermission(contrabandAskAdmin);
	pm.addPermission(contrabandAskOut);

	}

	@Override
	public void onDisable() {
		
	// Unlike the enable banner, this line carries no color codes.
	log.info(this.getDescription().getFullName() + " is now disabled!");

	}

}
