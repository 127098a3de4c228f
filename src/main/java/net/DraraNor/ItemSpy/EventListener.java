package net.DraraNor.ItemSpy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

/**
 * Sends alerts for blacklisted pickups and container opens. A shared hold flag drops further
 * alerts until the configured delay has passed.
 */
public class EventListener implements Listener {
	
	public ItemSpy plugin;
	
	/**
	 * The lock is shared across all players: while it is set, nobody's events alert. Alerts raised
	 * during the hold are dropped, not queued.
	 */
	protected boolean holding = false;
	
	public EventListener(ItemSpy plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Sets the hold and schedules HoldAlerts to clear it after alertDelayTicks. A delay of 0 never
	 * sets the lock, so every event alerts.
	 */
	private void lockReq() {
		if (ItemSpy.alertDelayTicks == 0) return; // don't lock or delay messages, 0 is valid
		holding = true;
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new HoldAlerts(this), ItemSpy.alertDelayTicks); // queue up a new HoldAlerts to release the lock
	}
	
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPickup(PlayerPickupItemEvent event) {
		Player player = event.getPlayer();
		// Builds the per-world bypass suffix, e.g. world "nether" gives "itemspy.bypass.nether".
		String world = "." + player.getWorld().getName();
		
		// Compares numeric item ids against the configured blacklist.
		if (ItemSpy.illegalIds.contains(event.getItem().getItemStack().getType().getId()))
			if (!ItemSpy.perms.has(player, ItemSpy.PERM_BYPASS) && !ItemSpy.perms.has(player, ItemSpy.PERM_BYPASS + world)) // player won't trigger alerts
				if (!holding) { // succeeds if lock is not on
					String msg = Util.replace(event);
					Util.sendAllPerms(msg);
					lockReq();
				}
	}
	
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onContainerInteract(PlayerInteractEvent event) {
		// Runs before the action check below, so the clicked block is read for every interact
		// event.
		int type = event.getClickedBlock().getType().getId();
		Player player = event.getPlayer();
		String world = "." + player.getWorld().getName();
		
		// only scan if clicked block is a container and ignore spammy left click events
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK && (type == 61 || type == 62 || type == 54 || type == 23))
			if (!ItemSpy.perms.has(player, ItemSpy.PERM_BYPASS) && !ItemSpy.perms.has(player, ItemSpy.PERM_BYPASS + world)) // player won't trigger alerts
				if (!holding) { // succeeds if lock is not on
					// checkContainer sends its own alert only if blacklisted items are found, and
					// the lock is set only then.
					if (Util.checkContainer(event))
						lockReq();
				}
	}

}
