/*
 * Plugin entry point: on enable it logs startup lines, binds the sword command to a
 * CommandListener that receives this instance, and registers both permission nodes with the
 * server's plugin manager; on disable it logs a shutdown line.
 */
package me.Lordelor.ContrabandAsker;

import java.util.logging.Logger;

import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ContrabandAsker extends JavaPlugin{
	
	// Setup Logging system:
	private final Logger log = Logger.getLogger("Minecraft");
	
	// Plugin manager server:
	private PluginManager pm;
	
	// Add permissions as short 
	// versions here
	public Permission contrabandAskSword = new Permission("contrabandasker.sword");
	public Permission contrabandAskBow = new Permission("contrabandasker.bow");
    
	/*################### # LOAD PLUGIN # ###################*/
	
	public void onEnable() {
		
		pm = getServer().getPluginManager();
		
		log.info(getDescription().getFullName() + " is now enabled!");
		log.info(getDescription().getFullName() + " Visit donate.maple-town.example to help support the plugin!");
		log.info(getDescription().getFullName() + " Join us @ play.maple-town.example");
		log.info(getDescription().getFullName() + " (c) All rights reserved by Maple Town");
		
		// The listener keeps this instance to read the sword permission node and to own its
		// scheduled countdown tasks.
		getCommand("sword").setExecutor(new CommandListener(this));
		
		/*################### REGISTER PERMISSIONS # 1 ###############*/
		pm.addPermission(contrabandAskSword);
		// The sword command checks only contrabandAskSword.
		pm.addPermission(contrabandAskBow);
		
	}
	
	/*################### # UNLOAD PLUGIN # ###################*/
	
	public void onDisable() {
		
		log.info(getDescription().getFullName() + " is now disabled!");
		
	}
	
}
