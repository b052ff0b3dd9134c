// Stand-in of the Bukkit API's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	String getName();

	boolean hasPermission(String name);

	Location getLocation();

	boolean teleport(Location location);

	boolean isOp();
}
