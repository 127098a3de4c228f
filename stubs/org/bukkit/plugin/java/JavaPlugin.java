package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

// Stand-in for the Bukkit API: the base of a plugin, set up by the stand-in server.
public class JavaPlugin {

	private Server server;
	private String name;
	private String version;
	private FileConfiguration config;

	public void setUp(Server server, String name, String version) {
		this.server = server;
		this.name = name;
		this.version = version;
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public Command getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	/**
	 * Reads only the file; Bukkit also sets the jar's config.yml as defaults.
	 */
	public void reloadConfig() {
		config = FileConfiguration.load(configFile());
	}

	public void saveConfig() {
		getConfig().save(configFile());
	}

	private File configFile() {
		return new File("plugins/" + name, "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public String toString() {
		return name + " v" + version;
	}

}
