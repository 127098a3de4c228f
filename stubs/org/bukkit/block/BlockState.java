package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

// Stand-in for the Bukkit API: a block's state, holding the block's inventory.
public class BlockState implements InventoryHolder {

	private final Inventory inventory = new Inventory();

	@Override
	public Inventory getInventory() {
		return inventory;
	}

}
