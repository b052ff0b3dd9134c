// Stand-in of the Bukkit API's Bukkit: each call reads the stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
	public static CommandSender getConsoleSender(){ return Server.console; }

	public static Collection<? extends Player> getOnlinePlayers(){ return Server.online.values(); }

	public static World getWorld(String name){ return Server.world.getName().equalsIgnoreCase(name) ? Server.world : null; }

	/**
	 * Exact names only; Bukkit also matches a prefix.
	 */
	public static Player getPlayer(String name){ return Server.online.get(name.toLowerCase()); }
}
