/*
 * Drives the plugin end to end through script lines given to Server.run and compares, as text,
 * what reaches System.out, where a player's message is printed as "[Name] message" and a console
 * message bare. Before each test, start resets the static toggle set and the config file, sends
 * stdout to a buffer, then builds a server with Vault's Permission registered and loads the plugin
 * from plugin.yml. run empties that buffer first, so each assertion sees only the output of its
 * own lines, in order.
 */
package net.DraraNor.ItemSpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the plugin on the stand-in server as its main() does, and reads what the players and the
 * console were sent.
 */
public class ItemSpyTest {

	private static final String CONFIG = "plugins/ItemSpy/config.yml";

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;
	private Server server;

	@Before
	public void start() throws Exception {
		// The set is static and outlives each server, so a mute left by the toggle test would
		// silence alerts in later tests.
		ItemSpy.toggledOff.clear();
		// Without the file every start is a first start, which the first test checks by reading
		// the freshly written defaults.
		new File(CONFIG).delete();
		stdout = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server();
		server.hookVault();
		server.loadPlugin(getClass().getResourceAsStream("/plugin.yml"));
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString("UTF-8");
	}

	private void writeConfig(String yaml) throws Exception {
		Files.write(Paths.get(CONFIG), yaml.getBytes("UTF-8"));
	}

	@Test
	public void firstStartWritesConfigAndNoVaultDisablesThePlugin() throws Exception {
		String config = new String(Files.readAllBytes(Paths.get(CONFIG)), "UTF-8");
		assertTrue(config.startsWith("# ItemSpy, created by ExampleDev\n"));
		for (String line : new String[] { "ids:\n- 7\n", "pickup:\n    alert: '%player% picked up", "container:\n    alert: ",
				"commence: ", "found: ", "notfound: ", "delay: 100\n" })
			assertTrue(line, config.contains(line));

		// A server without hookVault has no Permission provider; the plugin must then be missing
		// from the enabled plugins, and its command must answer "Unknown command.", which the stub
		// Command sends when no executor was set.
		server = new Server();
		server.loadPlugin(getClass().getResourceAsStream("/plugin.yml"));
		assertNull(server.getPluginManager().getPlugin("ItemSpy"));
		assertEquals("[Alice] Unknown command.\n", run("join Alice world itemspy.message", "chat Alice /itemspy"));
	}

	@Test
	public void pickupAlertsOncePerDelayUnlessBypassed() throws Exception {
		run("join Alice world itemspy.message", "join Bob world", "join Carol nether itemspy.bypass.nether", "join Dave world itemspy.bypass");
		// Coordinates are cut toward zero, not floored: 12.5 gives 12 and -3.7 gives -3.
		assertEquals("[Alice] §9[ItemSpy] Bob picked up 3 BEDROCK at (12, 64, -3)\n", run("pickup Bob 7 3 12.5 64 -3.7"));
		// With the default delay of 100 ticks, a second pickup 99 ticks later must stay silent.
		assertEquals("", run("wait 99", "pickup Bob 7 1 0 0 0"));
		// Carol bypasses through the permission named after her world and Dave through the plain
		// one, so only Bob's pickup alerts.
		assertEquals("[Alice] §9[ItemSpy] Bob picked up 1 BEDROCK at (0, 0, 0)\n",
				run("wait 100", "pickup Carol 7 1 0 0 0", "pickup Dave 7 1 0 0 0", "pickup Bob 7 1 0 0 0"));
	}

	@Test
	public void containerAlertsOnlyOnRightClickOnAChestWithBlacklistedItems() throws Exception {
		writeConfig("ids: [7, 46]\n");
		run("itemspy reload", "join Alice world itemspy.message", "join Bob world", "place 1 0 0 54 7 46", "place 2 0 0 1 7",
				"place 3 0 0 54 264");
		// A left click, a stone block holding a listed item, and a chest holding only unlisted
		// DIAMOND must all stay silent.
		assertEquals("", run("click Bob left 1 0 0", "click Bob right 2 0 0", "click Bob right 3 0 0"));
		assertEquals("[Alice] §9[ItemSpy] Bob has accessed a CHEST at (1, 0, 0) containing illegal items!\n", run("click Bob right 1 0 0"));
	}

	@Test
	public void toggleMutesAndUnmutesAlerts() throws Exception {
		run("join Alice world itemspy.message", "join Bob world");
		assertEquals("[Alice] §7ItemSpy disabled.\n", run("chat Alice /itemspy", "pickup Bob 7 1 0 0 0"));
		assertEquals("[Alice] §7ItemSpy enabled.\n[Alice] §9[ItemSpy] Bob picked up 1 BEDROCK at (0, 0, 0)\n",
				run("chat Alice /itemspy", "wait 100", "pickup Bob 7 1 0 0 0"));
		assertEquals("[Bob] §cYou don't have permission to do that.\n", run("chat Bob /itemspy"));
	}

	@Test
	public void reloadAppliesTheEditedConfig() throws Exception {
		run("join Alice world itemspy.message itemspy.reload", "join Bob world");
		// With delay 0 two pickups in a row both alert, and id 7 is no longer listed; "&c" must
		// become §c.
		writeConfig("ids: [46]\ndelay: 0\nstrings:\n  pickup:\n    alert: '&c%player% took %material%'\n");
		assertEquals("ItemSpy config has been reloaded!\n", run("itemspy reload"));
		assertEquals("[Alice] §9[ItemSpy] §cBob took TNT\n[Alice] §9[ItemSpy] §cBob took TNT\n",
				run("pickup Bob 46 1 0 0 0", "pickup Bob 46 1 0 0 0", "pickup Bob 7 1 0 0 0"));

		writeConfig("ids: [264]\n");
		assertEquals("[Alice] §7ItemSpy config has been reloaded!\n[Alice] §9[ItemSpy] Bob picked up 1 DIAMOND at (0, 0, 0)\n",
				run("chat Alice /itemspy reload", "pickup Bob 264 1 0 0 0"));
		assertEquals("[Bob] §cYou don't have permission to do that.\nYou can't use this command from the console.\n",
				run("chat Bob /itemspy reload", "itemspy Bob"));
	}

	@Test
	public void scanReportsThePlayersInventory() throws Exception {
		// Server.run adds Bob's pickup to his inventory after the event, so the scan finds BEDROCK
		// there while Carol's inventory is empty.
		run("join Alice world itemspy.message", "join Bob world", "join Carol world", "pickup Bob 7 1 0 0 0");
		assertEquals("[Alice] §9[ItemSpy] Scanning Bob's inventory for illegal items...\n"
				+ "[Alice] §9[ItemSpy] Bob's inventory contains illegal items!\n"
				+ "[Alice] §9[ItemSpy] Scanning Carol's inventory for illegal items...\n"
				+ "[Alice] §9[ItemSpy] Carol's inventory doesn't contains illegal items.\n"
				+ "[Alice] §9[ItemSpy] §cError: Player not found.\n"
				+ "[Alice] /itemspy [reload | player]\n"
				+ "[Bob] §cYou don't have permission to do that.\n",
				run("chat Alice /itemspy Bob", "chat Alice /itemspy Carol", "chat Alice /itemspy Nobody", "chat Alice /itemspy Bob Carol",
						"chat Bob /itemspy Carol"));
	}

}
