// Stand-in of the Bukkit API's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		try (Reader r = Files.newBufferedReader(file.toPath())){
			config.map.putAll(new Yaml().load(r));
		} catch (Exception e) {
			// A missing or empty file is an empty configuration.
		}
		return config;
	}
}
