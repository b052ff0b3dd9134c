/*
 * Keeps each player's last position as one comma-joined text value and turns it back into a
 * Location when read. createConfig must run first, since it fills the static positionsFile and
 * positions that the other methods use; setLastPos saves the file after every change.
 */
package me.priveren.OfflineTp;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads config.yml and keeps the last positions in positions.yml, by lower case name.
 */
public class Configs {

	private static File positionsFile;
	private static FileConfiguration positions;

	public static void createConfig(){
		main.pluginFolder = main.plugin.getDataFolder();
		main.plugin.saveDefaultConfig();
		main.GetConfig = main.plugin.getConfig();
		positionsFile = new File(main.pluginFolder, "positions.yml");
		positions = YamlConfiguration.loadConfiguration(positionsFile);
	}

	public static String setLastPos(String player, Location l){
		// Only the world name and coordinates are kept: world at 10, 70, -5 becomes
		// world,10.0,70.0,-5.0.
		positions.set(player.toLowerCase(), l.getWorld().getName() + "," + l.getX() + "," + l.getY() + "," + l.getZ());
		try {
			positions.save(positionsFile);
		} catch (IOException e) {
			// A failed save is only printed, and the value stays in memory for the rest of this
			// run.
			e.printStackTrace();
		}
		return "§aThe last position of " + player + " is now " + describe(l);
	}

	public static Location getPositionLocation(String player){
		String pos = positions.getString(player.toLowerCase());
		if (pos == null){
			return null;
		}
		String[] p = pos.split(",");
		// Bukkit.getWorld gives null for a world that is not loaded.
		return new Location(Bukkit.getWorld(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
	}

	public static String getPosition(String player){
		Location l = getPositionLocation(player);
		if (l == null){
			return "§cNo position is stored for " + player + ".";
		}
		return "§aThe last position of " + player + " is " + describe(l);
	}

	private static String describe(Location l){
		return l.getX() + ", " + l.getY() + ", " + l.getZ() + " in " + l.getWorld().getName() + ".";
	}
}
