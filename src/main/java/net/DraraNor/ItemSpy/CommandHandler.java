/*
 * Routes the itemspy command: a player with no arguments toggles their own alerts, "reload"
 * reloads the config, and any other single argument scans the named player's inventory, while the
 * console may only reload. Each player action first checks a node through the shared Vault handle
 * ItemSpy.perms, and every helper returns true so Bukkit prints no usage text.
 */
package net.DraraNor.ItemSpy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

	public ItemSpy plugin;
	
	public CommandHandler(ItemSpy plugin) {
		this.plugin = plugin;
	}
	
	private boolean noPerms(CommandSender sender) {
		sender.sendMessage(ChatColor.RED + "You don't have permission to do that.");
		return true;
	}
	
	private boolean noConsole(CommandSender sender) {
		sender.sendMessage("You can't use this command from the console.");
		return true;
	}
	
	/**
	 * Membership in ItemSpy.toggledOff mutes a player: sendAllPerms skips anyone in the set.
	 * Removing the player turns alerts back on, and adding them turns alerts off.
	 */
	private boolean toggle(CommandSender sender) {
		// The cast relies on onCommand calling toggle only for Player senders.
		Player player = (Player) sender;
		if (ItemSpy.toggledOff.contains(player)) {
			ItemSpy.toggledOff.remove(player);
			sender.sendMessage(ChatColor.GRAY + "ItemSpy enabled.");
		}
		else if (!ItemSpy.toggledOff.contains(player)) {
			ItemSpy.toggledOff.add(player);
			sender.sendMessage(ChatColor.GRAY + "ItemSpy disabled.");
		}
		return true;
	}
	
	private boolean reload(CommandSender sender) {
		plugin.loadConfig();
		sender.sendMessage(ChatColor.GRAY + "ItemSpy config has been reloaded!");
		Util.logInfo(sender.getName() + " has reloaded the config.");
		return true;
	}
	
	private boolean reloadFromConsole(CommandSender sender) {
		plugin.loadConfig();
		sender.sendMessage("ItemSpy config has been reloaded!");
		Util.logInfo("Console has reloaded the config.");
		return true;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) { // from in-game player
			
			if (args.length == 0) { // no args, assuming toggle
				return ItemSpy.perms.has(sender, ItemSpy.PERM_MSG) ? toggle(sender) : noPerms(sender); 
			}
			
			else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) { // reload assumed
				return ItemSpy.perms.has(sender, ItemSpy.PERM_RELOAD) ? reload(sender) : noPerms(sender); 
			}
			
			else if (args.length == 1 && !args[0].equalsIgnoreCase("reload")) { // force-scan assumed
				// Returns null when no matching player is online, and scanPlayer answers a null
				// with "Player not found" instead of scanning.
				Player player = Bukkit.getServer().getPlayer(args[0]);
				// Scanning another player is gated by the message node, not by a node of its own.
				return ItemSpy.perms.has(sender, ItemSpy.PERM_MSG) ? Util.scanPlayer(sender, player) : noPerms(sender); 
			}
			
		}
		else if (!(sender instanceof Player)) { // from console
			
			// Console senders skip the permission check for reload.
			if (args.length == 1 && args[0].equalsIgnoreCase("reload")) // reload assumed
				return reloadFromConsole(sender);
			
			else 
				return noConsole(sender);
			
		}
		
		// Reached only when a player passes two or more arguments, so Bukkit shows the command's
		// usage.
		return false;
	}

}
