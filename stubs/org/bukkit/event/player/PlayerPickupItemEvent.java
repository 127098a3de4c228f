package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

// Stand-in for the Bukkit API: a player picks up items.
public class PlayerPickupItemEvent {

	private final Player player;
	private final Item item;

	public PlayerPickupItemEvent(Player player, Item item) {
		this.player = player;
		this.item = item;
	}

	public Player getPlayer() {
		return player;
	}

	public Item getItem() {
		return item;
	}

}
