// Stand-in of the ServerMods files API: projectIds=ID answers FOLDER/ID.json, or [].
package servermods;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class FilesApi {
	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), args[1]);
	}

	public static HttpServer start(int port, String folder) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/servermods/files", x -> {
			File file = new File(folder, x.getRequestURI().getQuery().replace("projectIds=", "") + ".json");
			byte[] body = file.exists() ? Files.readAllBytes(file.toPath()) : "[]".getBytes();
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		return server;
	}
}
