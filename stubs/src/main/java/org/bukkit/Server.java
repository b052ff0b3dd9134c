// Stand-in of a Bukkit server: loads the plugin of plugin.yml, then runs console lines.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	static final World world = new World("world");
	static final Map<String, Player> online = new LinkedHashMap<>();
	static final Set<String> ops = new HashSet<>();
	static final CommandSender console = message -> System.out.println(message);
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager(){ return pluginManager; }

	public static void main(String[] args) throws Exception {
		online.clear();
		ops.clear();
		Server server = new Server();
		PluginDescriptionFile d = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(d.getMain()).newInstance();
		plugin.init(server, d, new File("plugins", d.getName()));
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop");){
			String[] w = line.split(" +");
			String name = w.length > 1 ? w[1] : "";
			Player p = Bukkit.getPlayer(name);
			if (w[0].equals("join")){
				online.put(name.toLowerCase(), p = new OnlinePlayer(name));
				server.pluginManager.callEvent(new PlayerJoinEvent(p));
			}else if (w[0].equals("quit") && p != null){
				server.pluginManager.callEvent(new PlayerQuitEvent(p));
				online.remove(name.toLowerCase());
			}else if (w[0].equals("op")){
				ops.add(name.toLowerCase());
			}else{
				p = Bukkit.getPlayer(w[0].replace(":", ""));
				boolean byPlayer = w[0].endsWith(":") && name.startsWith("/") && p != null;
				CommandSender sender = byPlayer ? p : console;
				String label = byPlayer ? name.substring(1) : w[0];
				if (d.getCommands().keySet().stream().noneMatch(label::equalsIgnoreCase)){
					sender.sendMessage("Unknown command.");
				}else if (!plugin.onCommand(sender, new Command(){}, label, Arrays.copyOfRange(w, byPlayer ? 2 : 1, w.length))){
					sender.sendMessage("/" + label);
				}
			}
		}
		plugin.onDisable();
	}

	private static class OnlinePlayer implements Player {
		private final String name;
		private Location location = new Location(world, 0, 64, 0);

		OnlinePlayer(String name){ this.name = name; }

		public String getName(){ return name; }

		/**
		 * Ignores the permission name and answers from the op list alone, unlike Bukkit, where a
		 * permission's declared default and any attachments decide.
		 */
		public boolean hasPermission(String permission){ return isOp(); }

		public boolean isOp(){ return ops.contains(name.toLowerCase()); }

		public void sendMessage(String message){ System.out.println("[to " + name + "] " + message); }

		public Location getLocation(){ return location; }

		/**
		 * Always succeeds and only swaps the stored location, unlike Bukkit, where teleport can
		 * return false.
		 */
		public boolean teleport(Location to){
			location = to;
			return true;
		}
	}
}
