package net.DraraNor.ItemSpy;

import java.util.HashSet;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;

/**
 * Static helpers for logging, template expansion, broadcasting and inventory checks.
 */
public class Util {
	
	private static final Logger log = Logger.getLogger("ItemSpy");
	protected static ItemSpy itemSpy;
	
	public Util(ItemSpy itemSpy) {
		Util.itemSpy = itemSpy;
	}

    protected static void logInfo(String msg) {
        log.info("[ItemSpy] "+ msg);
    }

    protected static void logWarning(String msg) {
        log.warning("[ItemSpy] "+ msg);
    }

    protected static void logSevere(String msg) {
        log.severe("[ItemSpy] "+ msg);
    }
    
    /**
     * Casting truncates toward zero rather than flooring, e.g. x = -3.7 gives -3.
     */
    protected static String parseLoc(Location loc) {
    	// gets the String value of an x, y, z formated from Location loc
    	int x = (int) loc.getX();
    	int y = (int) loc.getY();
    	int z = (int) loc.getZ();
    	// Example output: "(12, 64, -3)".
    	return "(" + x + ", " + y + ", " + z + ")";
    }
    
    protected static Integer[] toArray(HashSet<Integer> set) {
    	return set.toArray(new Integer[set.size()]);
    }
    
    /**
     * Expands the pickup alert template. The display name is put in as it is, so a '$' or '\' in
     * it shows literally.
     */
    protected static String replace(PlayerPickupItemEvent e) {
    	// create the template
    	String template = ItemSpy.onPickupAlert;

    	// replace the variables according to the event
    	template = template.replace("%player%", e.getPlayer().getDisplayName());
    	
    	template = template.replaceAll("%amount%", Integer.toString(e.getItem().getItemStack().getAmount()));
    	
    	template = template.replaceAll("%material%", e.getItem().getItemStack().getType().toString());
    	template = template.replaceAll("%location%", parseLoc(e.getItem().getLocation()));
    	
    	// process for special characters, add prefix
    	template = template.replaceAll(("&([0-9a-f])"), ("\u00A7$1"));
    	template = ChatColor.BLUE + "[ItemSpy] " + template;
    	
    	return template;
    }
    
    /**
     * Only %player%, %block% and %location% are replaced here; %amount% and %material% stay
     * literal.
     */
    protected static String replace(PlayerInteractEvent e) {
    	// create the template
    	String template = ItemSpy.onContainerAlert;
    	
    	// replace the variables according to the event
    	template = template.replace("%player%", e.getPlayer().getDisplayName());
    	
    	template = template.replaceAll("%block%", e.getClickedBlock().getType().toString());
    	template = template.replaceAll("%location%", parseLoc(e.getClickedBlock().getLocation()));
    	
    	// process for special characters, add prefix
    	template = template.replaceAll(("&([0-9a-f])"), ("\u00A7$1"));
    	template = ChatColor.BLUE + "[ItemSpy] " + template;
    	
    	return template;
    }
    
    /**
     * Used for scan messages, where only %player% is replaced.
     */
    protected static String replace(String template, Player player) {
    	template = template.replace("%player%", player.getDisplayName());
    	
    	// process for special characters, add prefix
    	template = template.replaceAll(("&([0-9a-f])"), ("\u00A7$1"));
    	template = ChatColor.BLUE + "[ItemSpy] " + template;
    			
    	return template;
    }
    
    /**
     * The recipient needs the message permission and must not have muted alerts with the toggle
     * command.
     */
    protected static void sendAllPerms(String msg) {
    	// broadcast to all players with permissions except toggled
    	Player[] on = Bukkit.getServer().getOnlinePlayers();
		for (int i = 0; i < on.length; i++)
			if (ItemSpy.perms.has(on[i], ItemSpy.PERM_MSG))
				if (!ItemSpy.toggledOff.contains(on[i]))
					on[i].sendMessage(msg);
    }
    
    /**
     * Always returns true so the command is treated as handled, even when the player is not found.
     * It stops at the first blacklisted id found and sends a single result message.
     */
    protected static boolean scanPlayer(CommandSender sender, Player player) {
    	if (player == null) { // if player returned null (offline)
			sender.sendMessage(ChatColor.BLUE + "[ItemSpy] " + ChatColor.RED + "Error: Player not found.");
			return true;
		}
		
		sender.sendMessage(Util.replace(ItemSpy.onScanCommence, player));
		
		// get player inventory reference
		PlayerInventory inv = player.getInventory();
		// The array is a snapshot of the blacklist. An empty blacklist always reports "not found".
		Integer[] ill = Util.toArray(ItemSpy.illegalIds);
		
		// brute force while iterating over array
		for (int i = 0; i < ill.length; i++) {
			if (inv.contains(ill[i])) {
				String msg = Util.replace(ItemSpy.onScanFound, player);
				sender.sendMessage(msg);
				return true;
			}
		}
		String msg = Util.replace(ItemSpy.onScanNotFound, player);
		sender.sendMessage(msg);
		return true;
    }
    
    protected static boolean checkContainer(PlayerInteractEvent event) {
    	BlockState state = event.getClickedBlock().getState();
		// Safe to cast only because the listener filters on container block ids before calling
		// this.
		Inventory inv = ((InventoryHolder) state).getInventory();
		Integer[] ill = Util.toArray(ItemSpy.illegalIds);
		for (int i = 0; i < ill.length; i++) {
			// check inventory contents against blacklist; brute methods
			if (inv.contains(ill[i])) {
				// send one message if anything is wrong
				String msg = Util.replace(event);
				Util.sendAllPerms(msg);
				// At most one alert is sent per container, however many blacklisted ids it holds.
				return true; // we only need to send 1 message
			}
		}
		return false;
    }

}
