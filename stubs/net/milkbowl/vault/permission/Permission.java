package net.milkbowl.vault.permission;

import org.bukkit.command.CommandSender;

// Stand-in for Vault's permission API: asks the sender whether it has the permission.
public class Permission {

	public boolean has(CommandSender sender, String permission) {
		return sender.hasPermission(permission);
	}

}
