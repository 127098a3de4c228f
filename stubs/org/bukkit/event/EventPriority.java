package org.bukkit.event;

// Stand-in for the Bukkit API: the priority the plugin's handlers run at.
public enum EventPriority {
	MONITOR
}
