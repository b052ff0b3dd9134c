/*
 * Handles the offlineTP and offlinePos commands for both players and the console, and refuses to
 * act on any target who is currently online. offlineTP stores a new last position for an offline
 * player through Configs.setLastPos, and offlinePos reads one back through Configs.getPosition.
 * Both Configs calls return the text that is relayed to whoever ran the command. Players can give
 * a target location as their own position, another online player's position or explicit
 * coordinates; the console can only give coordinates.
 */
package me.priveren.OfflineTp;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands {

	/**
	 * Dispatches on the command label rather than on cmd, so the match is case-insensitive. A
	 * player sender takes the first branch and always returns at its end; any other sender falls
	 * through to the console branch.
	 */
	public static void command(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if (sender instanceof Player){
			if (commandLabel.equalsIgnoreCase("offlineTP")){
				Player p = (Player) sender;
				if (p.hasPermission("OfflineTP.tp")){
					if (args.length > 0){
						String player = args[0];
						// The name comparison ignores case, so "steve" counts as online when
						// "Steve" is logged in, and nothing is written.
						for (Player on: Bukkit.getOnlinePlayers()){
							if (on.getName().equalsIgnoreCase(player)){
								p.sendMessage("§cPlayer: " + player + " is not offline.");
								return;
							}
						}
						if (args.length > 1){
							// Exactly five arguments means player, x, y, z and world; three or
							// four arguments fall to the help branch instead.
							if (args.length == 5){ //If it is the x,y,z version
								double x = 0;
								try {
									// Integer.parseInt accepts only whole numbers, so "10.5" is
									// rejected with a message, while "10" is widened to 10.0.
									x = Integer.parseInt(args[1]);
								} catch (Exception e) {
									e.printStackTrace();
									p.sendMessage("§cThe x value is not a valid number.");
									return;
								}
								double y = 0;
								try {
									y = Integer.parseInt(args[2]);
								} catch (Exception e) {
									e.printStackTrace();
									p.sendMessage("§cThe y value is not a valid number.");
									return;
								}
								double z = 0;
								try {
									z = Integer.parseInt(args[3]);
								} catch (Exception e) {
									e.printStackTrace();
									p.sendMessage("§cThe z value is not a valid number.");
									return;
								}
								World world;
								try {
									// An unknown world name makes getWorld return null rather than
									// throw, which is handled by the null check below.
									world = Bukkit.getWorld(args[4]);
								} catch (Exception e) {
									e.printStackTrace();
									p.sendMessage("§cThe world you entered is not valid.");
									return;
								}
								if (world != null){
									p.sendMessage(Configs.setLastPos(player, new Location(world, x, y, z)));
									return;
								}
								p.sendMessage("§cThe world you entered is not valid.");
							}else if (args.length > 2){ //Incorrect usage
								helpTP(p);
							}else{ //If it is offlineTP player player
								// Exactly two arguments: the second must name a player who is
								// online, whose current location is copied to the offline target.
								Player pl = Bukkit.getPlayer(args[1]);
								if (pl != null){
									p.sendMessage(Configs.setLastPos(player, pl.getLocation()));
								}else{
									p.sendMessage("§cPlayer: " + args[1] + " was not found.");
								}
							}
						}else{
							// With only the target name given, the sender's own current location
							// is stored.
							p.sendMessage(Configs.setLastPos(player, p.getLocation()));
						}
					}else{
						helpTP(p);
					}
				}else{
					p.sendMessage("§cYou do not have permission.");
				}					
			}else if (commandLabel.equalsIgnoreCase("offlinePos")){
				Player p = (Player) sender;
				if (p.hasPermission("OfflineTP.pos")){
					if (args.length > 0){
						final String player = args[0];
						for (Player on: Bukkit.getOnlinePlayers()){
							if (on.getName().equalsIgnoreCase(player)){
								p.sendMessage("§cPlayer: " + player + " is not offline.");
								return;
							}
						}
						p.sendMessage(Configs.getPosition(player));
					}else{
						helpPos(p);
					}
				}else{
					p.sendMessage("§cYou do not have permission.");
				}					
			}
			// A player using any other label ends here without a reply.
			return;
		}
		// The console has no location of its own, so only the five-argument coordinate form is
		// accepted.
		if (commandLabel.equalsIgnoreCase("offlineTP")){
			if (args.length > 0){
				String player = args[0];
				for (Player on: Bukkit.getOnlinePlayers()){
					if (on.getName().equalsIgnoreCase(player)){
						Bukkit.getConsoleSender().sendMessage("§cPlayer: " + player + " is not offline.");
						return;
					}
				}
				// Any count other than five, including the two-argument form players can use,
				// prints the console usage.
				if (args.length == 5){ //If it is the x,y,z version
					double x = 0;
					try {
						x = Integer.parseInt(args[1]);
					} catch (Exception e) {
						e.printStackTrace();
						Bukkit.getConsoleSender().sendMessage("§cThe x value is not a valid number.");
						return;
					}
					double y = 0;
					try {
						y = Integer.parseInt(args[2]);
					} catch (Exception e) {
						e.printStackTrace();
						Bukkit.getConsoleSender().sendMessage("§cThe y value is not a valid number.");
						return;
					}
					double z = 0;
					try {
						z = Integer.parseInt(args[3]);
					} catch (Exception e) {
						e.printStackTrace();
						Bukkit.getConsoleSender().sendMessage("§cThe z value is not a valid number.");
						return;
					}
					World world;
					try {
						world = Bukkit.getWorld(args[4]);
					} catch (Exception e) {
						e.printStackTrace();
						Bukkit.getConsoleSender().sendMessage("§cThe world you entered is not valid.");
						return;
					}
					if (world != null){
						Bukkit.getConsoleSender().sendMessage(Configs.setLastPos(player, new Location(world, x, y, z)));
						return;
					}
					Bukkit.getConsoleSender().sendMessage("§cThe world you entered is not valid.");
				}else{ //Incorrect usage
					helpTPConsole();
				}
			}else{
				helpTPConsole();
			}
		}else if (commandLabel.equalsIgnoreCase("offlinePos")){
			if (args.length > 0){
				final String player = args[0];
				for (Player on: Bukkit.getOnlinePlayers()){
					if (on.getName().equalsIgnoreCase(player)){
						Bukkit.getConsoleSender().sendMessage("§cPlayer: " + player + " is not offline.");
						return;
					}
				}
				Bukkit.getConsoleSender().sendMessage(Configs.getPosition(player));
			}else{
				helpPosConsole();
			}
		}
	}
	
	/**
	 * The console help variants list only the forms the console branch accepts.
	 */
	private static void helpPosConsole(){
		Bukkit.getConsoleSender().sendMessage("§a§lUsage:");
		Bukkit.getConsoleSender().sendMessage("§6/offlinePos <player> §7- Tells you the last position of a player.");
	}
	
	private static void helpPos(Player p){
		p.sendMessage("§a§lUsage:");
		p.sendMessage("§6/offlinePos <player> §7- Tells you the last position of a player.");
	}
	
	private static void helpTPConsole(){
		Bukkit.getConsoleSender().sendMessage("§a§lUsage:");
		Bukkit.getConsoleSender().sendMessage("§6/offlineTP <player> <x> <y> <z> <world> §7- Sets a player's last position to the location you enter.");
	}
	
	private static void helpTP(Player p){
		p.sendMessage("§a§lUsage:");
		p.sendMessage("§6/offlineTP <player> §7- Sets a player's last position to your location.");
		p.sendMessage("§6/offlineTP <player> <player2> §7- Sets a player's last position to another player's current position.");
		p.sendMessage("§6/offlineTP <player> <x> <y> <z> <world> §7- Sets a player's last position to the location you enter.");
	}
}
