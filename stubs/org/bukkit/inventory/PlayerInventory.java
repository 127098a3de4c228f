package org.bukkit.inventory;

// Stand-in for the Bukkit API: a player's inventory.
public class PlayerInventory extends Inventory {
}
