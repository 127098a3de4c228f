package org.bukkit;

// Stand-in for the Bukkit API: the chat colours the plugin uses, as Minecraft's codes.
public enum ChatColor {

	BLUE('9'), GRAY('7'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

}
