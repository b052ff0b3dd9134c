/*
 * Plugin entry point that loads the configuration, optionally checks for a newer release, and
 * registers itself as an event listener. Commands are forwarded to Commands. On quit it saves each
 * player's location, and on join it teleports them to their stored location, so a position set
 * with offlineTP while they are away takes effect on their next join.
 */
package me.priveren.OfflineTp;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener{
	
	public static main plugin;
	public static File pluginFolder;
	public static FileConfiguration GetConfig;
	
	//Updates
	private static Updater updater = null;
	private static boolean update = false;
	
	public void onDisable(){
		Bukkit.getConsoleSender().sendMessage("[OfflineTp] Disabling.");
	}
	
	public void onEnable(){
		plugin = this;
		Configs.createConfig();
		// GetConfig is not assigned in this class and is read right after Configs.createConfig, so
		// that call must run first.
		if (GetConfig.getBoolean("enableAutoUpdates")){
			updater = new Updater(this, 83642, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, true);
			if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE){
				getLogger().info("New version available! " + updater.getLatestName() + " Get it here: " + updater.getLatestFileLink());
				update = true;
			}
		}
		this.getServer().getPluginManager().registerEvents(this, this);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		Commands.command(sender, cmd, commandLabel, args);
		// Always returns true, so Bukkit never prints its own usage text; usage is sent by
		// Commands instead.
		return true;
	}
	
	@EventHandler
	public void join(final PlayerJoinEvent event){
		// update is only true once the updater exists and has reported an update, so updater is
		// non-null here.
		if (event.getPlayer().isOp() && update){
			event.getPlayer().sendMessage("§c§lOfflineTp has an update available!");
			event.getPlayer().sendMessage("§c§lDownload the new version here: " + updater.getLatestFileLink());
		}
		Location l = Configs.getPositionLocation(event.getPlayer().getName());
		if (l != null){
			event.getPlayer().teleport(l);
		}
	}
	
	@EventHandler
	public void logout(final PlayerQuitEvent event){
		// The status text returned by setLastPos is discarded here.
		Configs.setLastPos(event.getPlayer().getName(), event.getPlayer().getLocation());
	}
}
