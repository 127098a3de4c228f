/*
 * Unlike Bukkit, where Server is an interface and Bukkit.setServer refuses a second server, this
 * class is the server itself and each new one silently replaces the static Bukkit.server.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

// Stand-in for a Minecraft server with the Bukkit API: it loads one plugin, and one input line at
// a time a player joins, picks up items, places or clicks a block, types a command, or time passes.
public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server() {
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Only an exact name, ignoring case, finds a player here; Bukkit's getPlayer also matches a
	 * name by its start.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Returns nothing, unlike Bukkit's dispatchCommand, which returns whether the command was
	 * found.
	 */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = getPluginCommand(words[0]);
		if (command == null || !command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length)))
			sender.sendMessage("Unknown command.");
	}

	public void hookVault() {
		JavaPlugin vault = new JavaPlugin();
		vault.setUp(this, "Vault", "stand-in");
		pluginManager.enablePlugin(vault);
		servicesManager.register(Permission.class, new Permission());
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(InputStream pluginYml) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(pluginYml);
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setUp(this, (String) description.get("name"), String.valueOf(description.get("version")));
		Map<String, Map<String, Object>> pluginCommands = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : pluginCommands.entrySet())
			commands.put(entry.getKey().toLowerCase(), new Command((String) entry.getValue().get("usage")));
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	public void run(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "join":
			players.put(words[1].toLowerCase(), new Player(words[1], new World(words[2]), Arrays.copyOfRange(words, 3, words.length)));
			break;
		case "pickup":
			Player player = getPlayer(words[1]);
			ItemStack items = new ItemStack(material(words[2]), Integer.parseInt(words[3]));
			pluginManager.callEvent(new PlayerPickupItemEvent(player, new Item(items, location(words, 4))));
			player.getInventory().addItem(items);
			break;
		case "place":
			Block block = new Block(material(words[4]), location(words, 1));
			for (int i = 5; i < words.length; i++)
				block.getState().getInventory().addItem(new ItemStack(material(words[i]), 1));
			blocks.put(words[1] + " " + words[2] + " " + words[3], block);
			break;
		case "click":
			Block clicked = blocks.get(words[3] + " " + words[4] + " " + words[5]);
			if (clicked != null)
				pluginManager.callEvent(new PlayerInteractEvent(getPlayer(words[1]), words[2].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, clicked));
			break;
		case "chat":
			dispatchCommand(getPlayer(words[1]), line.substring(line.indexOf('/') + 1));
			break;
		case "wait":
			scheduler.tick(Long.parseLong(words[1]));
			break;
		default:
			dispatchCommand(console, line);
		}
	}

	private static Material material(String id) {
		return Material.getMaterial(Integer.parseInt(id));
	}

	private static Location location(String[] words, int from) {
		return new Location(Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.hookVault();
		JavaPlugin plugin = server.loadPlugin(Server.class.getResourceAsStream("/plugin.yml"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.getPluginManager().disablePlugin(plugin);
	}

}
