package org.bukkit.command;

// Stand-in for the Bukkit API: a command from plugin.yml; execute returns false where no executor
// was set, and sends the usage where the executor returns false.
public class Command {

	private final String usage;
	private CommandExecutor executor;

	public Command(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor == null)
			return false;
		if (!executor.onCommand(sender, this, label, args))
			sender.sendMessage(usage.replace("<command>", label));
		return true;
	}

}
