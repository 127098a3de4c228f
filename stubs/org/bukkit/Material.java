package org.bukkit;

// Stand-in for the Bukkit API: the materials the stand-in server knows, with their numeric ids.
public enum Material {

	STONE(1), BEDROCK(7), DISPENSER(23), TNT(46), CHEST(54), FURNACE(61), BURNING_FURNACE(62), DIAMOND(264);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values())
			if (material.id == id)
				return material;
		return null;
	}

}
