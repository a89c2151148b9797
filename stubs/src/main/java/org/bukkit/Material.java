// Stand-in for the Bukkit server API: only what the plug-ins and the stand-in server use.
package org.bukkit;

public enum Material {
	DIRT, WOOD_SWORD, STONE_SWORD, IRON_SWORD, DIAMOND_SWORD, GOLD_SWORD, BOW, ARROW, POTION
}
