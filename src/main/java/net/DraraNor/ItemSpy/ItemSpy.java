package net.DraraNor.ItemSpy;

import java.util.Arrays;
import java.util.HashSet;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/*
 * ItemSpy
 *  
 * Alerts ops (or other players, if configured) when a blacklisted
 * item is picked up by any player or when any player opens an item
 * containers, such as a chest, and it contains blacklisted items.
 * 
 * Permission: 	itemspy.message		- player recieves in-game message when ItemSpy is triggered
 * 				itemspy.reload		- player is allowed to reload the ItemSpy config file
 * 				itemspy.bypass		- player can pick up blacklisted items and open containers with blacklisted items in them without triggering an alert (staff rank)
 */


public class ItemSpy extends JavaPlugin {
	
	/**
	 * Static state shared by the listener, the command handler and Util; loadConfig rebuilds it.
	 */
	protected static HashSet<Integer> illegalIds = new HashSet<Integer>();
	/**
	 * Players who have muted alerts. Entries are not removed when a player logs out.
	 */
	protected static HashSet<Player> toggledOff = new HashSet<Player>();
	
	// constant permission nodes
	protected static final String PERM_BYPASS = "itemspy.bypass";
	protected static final String PERM_MSG = "itemspy.message";
	protected static final String PERM_RELOAD = "itemspy.reload";
	
	// messages
	protected static String onPickupAlert;
	protected static String onScanFound;
	protected static String onScanNotFound;
	protected static String onScanCommence;
	protected static String onContainerAlert;
	
	// delay on issuing alerts
	protected static long alertDelayTicks;
	
	// config file strings
	private static String newline = "\n";
	private static String header =
		    "ItemSpy, created by ExampleDev" + newline +
		    "Customize the strings.* options to change the text of the various messages sent by ItemSpy." + newline +
		    "The delay option defines how long (in server ticks) the delay must be before each alert is sent." + newline + 
		    "Alerts do not stack and are dropped if they are sent during this delay." + newline +
		    "The ids list is a list of integers that define what items are considered 'off-limits'," + newline + 
		    "items that send alerts when they are detected by ItemSpy." + newline + newline +
	    	"Valid variables for the strings section include: %player%, %amount%, %material%, %location%, and %block%." + newline +
		    "Some variables may not work with all strings yet. Minecraft color codes are also valid for all strings.";
 	
	// permissions
	protected static Permission perms = null;
	
    /**
     * Returns true only when Vault is loaded and a Permission provider is registered. On success,
     * perms is set.
     */
    private boolean setupPermissions() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        if (rsp == null) {
            return false;
        }
        perms = rsp.getProvider();
        if (perms != null) return true;

        return false;
    }
	
	protected void loadConfig() {
		this.reloadConfig();
		
		// The header text is written to the config file on every load and save.
		this.getConfig().options().header(header);
		
		// build defaults, if there are no existing nodes
	    Integer[] ids = {7};
		// Default blacklist holds a single id, 7.
		this.getConfig().addDefault("ids", Arrays.asList(ids));
		this.getConfig().addDefault("strings.pickup.alert", "%player% picked up %amount% %material% at %location%");
		this.getConfig().addDefault("strings.container.alert", "%player% has accessed a %block% at %location% containing illegal items!");
		this.getConfig().addDefault("strings.scan.commence", "Scanning %player%'s inventory for illegal items...");
		this.getConfig().addDefault("strings.scan.found", "%player%'s inventory contains illegal items!");
		this.getConfig().addDefault("strings.scan.notfound", "%player%'s inventory doesn't contains illegal items.");
		// Default delay is 100 ticks, about 5 seconds at 20 ticks per second.
		this.getConfig().addDefault("delay", 100L);

		// copy defaults, if changed and save to file
		this.getConfig().options().copyDefaults(true);
		// Writes any missing default keys back to disk, so the file always lists every option.
		this.saveConfig();
		
		// apply settings, clear first to avoid conflicts
		ItemSpy.illegalIds.clear();
		// Clears the old blacklist before reading the new one, so ids removed from the file stop
		// alerting after a reload.
		ItemSpy.illegalIds.addAll(this.getConfig().getIntegerList("ids"));
		ItemSpy.onPickupAlert = this.getConfig().getString("strings.pickup.alert");
		ItemSpy.onContainerAlert = this.getConfig().getString("strings.container.alert");
		ItemSpy.onScanCommence = this.getConfig().getString("strings.scan.commence");
		ItemSpy.onScanFound = this.getConfig().getString("strings.scan.found");
		ItemSpy.onScanNotFound = this.getConfig().getString("strings.scan.notfound");
		// A delay of 0 disables the alert hold entirely (see lockReq).
		ItemSpy.alertDelayTicks = this.getConfig().getLong("delay");
	}
	
	@Override
	public void onEnable() {
		// Every permission check reads the static perms field, which is set only by
		// setupPermissions.
		if (!setupPermissions()) { 
			Util.logSevere("Disabled due to no Vault dependency found!"); 
			getServer().getPluginManager().disablePlugin(this);
			return;
		} 
		setupPermissions();
		loadConfig();
		// The listener and command handler read the static fields, so loadConfig must run before
		// they are registered.
		this.getServer().getPluginManager().registerEvents(new EventListener(this), this);
		this.getCommand("itemspy").setExecutor(new CommandHandler(this));
		Util.logInfo(this + " is enabled.");
	}
	
	@Override
	public void onDisable() {
		this.saveConfig();
		Util.logInfo(this + " is disabled.");
	}
	
}
