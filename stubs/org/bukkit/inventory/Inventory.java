package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Bukkit API: the item stacks a block or a player holds.
public class Inventory {

	private final List<ItemStack> contents = new ArrayList<ItemStack>();

	public void addItem(ItemStack item) {
		contents.add(item);
	}

	public boolean contains(int materialId) {
		for (ItemStack item : contents)
			if (item.getType().getId() == materialId)
				return true;
		return false;
	}

}
