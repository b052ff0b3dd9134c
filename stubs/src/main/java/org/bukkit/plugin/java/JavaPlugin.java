// Stand-in of the Bukkit API's JavaPlugin: what the stand-in server hands a plugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.*;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private final Logger logger = new Logger(null, null){
		public void log(LogRecord record){ System.out.println("[" + description.getName() + "] " + record.getMessage()); }
	};

	public final void init(Server server, PluginDescriptionFile description, File dataFolder){
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public Server getServer(){ return server; }

	public PluginDescriptionFile getDescription(){ return description; }

	public File getDataFolder(){ return dataFolder; }

	public File getFile(){ return new File(dataFolder + ".jar"); }

	public Logger getLogger(){ return logger; }

	public void saveDefaultConfig(){
		dataFolder.mkdirs();
		try {
			Files.copy(getClass().getResourceAsStream("/config.yml"), new File(dataFolder, "config.yml").toPath());
		} catch (IOException e) {
			// A config.yml that is there stays.
		}
	}

	/**
	 * Rereads the file on each call and adds no bundled defaults, unlike Bukkit, which caches one
	 * configuration and falls back to the jar's config.yml.
	 */
	public FileConfiguration getConfig(){ return YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

	public void onEnable(){}

	public void onDisable(){}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){ return false; }
}
