// Stand-in of the Bukkit API's FileConfiguration: the top-level keys of one YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
	protected Map<String, Object> map = new LinkedHashMap<>();

	public boolean getBoolean(String path){ return Boolean.TRUE.equals(map.get(path)); }

	public String getString(String path){ return map.containsKey(path) ? map.get(path).toString() : null; }

	/**
	 * Keys stay flat here, unlike Bukkit, where a dot in a path nests sections.
	 */
	public void set(String path, Object value){ map.put(path, value); }

	public void save(File file) throws IOException { Files.write(file.toPath(), new Yaml().dump(map).getBytes("UTF-8")); }
}
