package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for the Bukkit API: tasks run on the server thread in the tick they fall due.
public class BukkitScheduler {

	private long currentTick;
	private int lastId;
	private final Map<Runnable, Long> dueTicks = new LinkedHashMap<Runnable, Long>();

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delayTicks) {
		// Rescheduling one Runnable moves it; Bukkit would run it twice.
		dueTicks.put(task, currentTick + delayTicks);
		return ++lastId;
	}

	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (Runnable task : new ArrayList<Runnable>(dueTicks.keySet()))
				if (dueTicks.get(task) <= currentTick) {
					dueTicks.remove(task);
					task.run();
				}
		}
	}

}
