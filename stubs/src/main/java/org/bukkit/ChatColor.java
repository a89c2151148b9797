// Stand-in for the Bukkit server API: only what the plug-ins and the stand-in server use.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), DARK_RED('4'), GOLD('6'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f');

	public static final char COLOR_CHAR = '\u00A7';

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** Removes every colour code from the text. */
	public static String stripColor(String input) {
		return input.replaceAll(COLOR_CHAR + ".", "");
	}

	@Override
	public String toString() {
		return new String(new char[] { COLOR_CHAR, code });
	}
}
