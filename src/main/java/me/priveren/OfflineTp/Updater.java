/*
 * Does the whole check inside the constructor with one blocking request, allowing 5 seconds each
 * to connect and to read, and keeps the outcome for the three getters. result starts at NO_UPDATE
 * and changes only to UPDATE_AVAILABLE on a differing version, or to FAILED on any exception.
 */
package me.priveren.OfflineTp;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.plugin.java.JavaPlugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Asks the ServerMods files API (system property updater.host) whether the version after the last
 * " v" in the name of the project's last file is not the plugin's. It never downloads.
 */
public class Updater {

	public enum UpdateType { NO_DOWNLOAD }

	public enum UpdateResult { UPDATE_AVAILABLE, NO_UPDATE, FAILED }

	private UpdateResult result = UpdateResult.NO_UPDATE;
	private String latestName;
	private String latestFileLink;

	public Updater(JavaPlugin plugin, int projectId, File file, UpdateType type, boolean announce){
		String host = System.getProperty("updater.host", "https://servermods.forgesvc.net");
		try {
			URLConnection c = new URL(host + "/servermods/files?projectIds=" + projectId).openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			JsonArray files = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonArray();
			// An empty list keeps NO_UPDATE, with both names left null.
			if (files.size() > 0){
				JsonObject latest = files.get(files.size() - 1).getAsJsonObject();
				latestName = latest.get("name").getAsString();
				latestFileLink = latest.get("downloadUrl").getAsString();
				// This is a plain string compare, so any difference counts: OfflineTp v1.1 against
				// 1.0 compares 1.1 and flags an update.
				if (!latestName.substring(latestName.lastIndexOf(" v") + 2).equals(plugin.getDescription().getVersion())){
					result = UpdateResult.UPDATE_AVAILABLE;
				}
			}
		} catch (Exception e) {
			// Fields set before the failure, such as latestName, keep their values.
			result = UpdateResult.FAILED;
			plugin.getLogger().warning("The update check failed: " + e);
		}
	}

	public UpdateResult getResult(){
		return result;
	}

	public String getLatestName(){
		return latestName;
	}

	public String getLatestFileLink(){
		return latestFileLink;
	}
}
