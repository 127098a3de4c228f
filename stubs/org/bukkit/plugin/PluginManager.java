package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for the Bukkit API: the enabled plugins and their listeners.
public class PluginManager {

	private final Map<String, JavaPlugin> enabled = new HashMap<String, JavaPlugin>();
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<Listener, JavaPlugin>();

	/**
	 * Finds only enabled plugins; Bukkit's getPlugin also finds disabled ones.
	 */
	public JavaPlugin getPlugin(String name) {
		return enabled.get(name);
	}

	public void enablePlugin(JavaPlugin plugin) {
		enabled.put(plugin.getName(), plugin);
		plugin.onEnable();
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (enabled.remove(plugin.getName()) == null)
			return;
		listeners.values().removeIf(owner -> owner == plugin);
		plugin.onDisable();
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	/**
	 * Ignores handler priority and ignoreCancelled, which Bukkit's callEvent applies.
	 */
	public void callEvent(Object event) {
		for (Listener listener : new ArrayList<Listener>(listeners.keySet()))
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
						&& method.getParameterTypes()[0].isInstance(event))
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException("Could not pass event to " + listeners.get(listener), e);
					}
	}

}
