/*
 * Stand-in for the web site behind www.site.example, which can't be had here: it serves the
 * news feed, its thumbnail and the reports API from the files in stubs/site, on 127.0.0.1. The app reaches it
 * through the JVM's http.proxyHost and http.proxyPort, which the constructor sets.
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;

public class SiteServer {

	private static final Path DIR = Paths.get("stubs", "site");

	/** The posts that the feed serves, as read from feed.json. */
	public final JSONArray feed;
	private final HttpServer server;

	public SiteServer() throws IOException, JSONException {
		feed = new JSONArray(new String(Files.readAllBytes(DIR.resolve("feed.json")), "UTF-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		byte[] body = null;
		if (uri.getPath().equals("/feed/json")) {
			// As many posts as count asks for.
			int count = Integer.parseInt(uri.getQuery().replaceFirst(".*count=(\\d+).*", "$1"));
			JSONArray posts = new JSONArray();
			for (int i = 0; i < Math.min(count, feed.length()); i++) {
				posts.put(feed.opt(i));
			}
			body = posts.toString().getBytes("UTF-8");
		} else if (uri.getPath().equals("/reportes/api") && "task=incidents".equals(uri.getQuery())) {
			body = Files.readAllBytes(DIR.resolve("incidents.json"));
		} else if (uri.getPath().equals("/thumbnail.png")) {
			body = Files.readAllBytes(DIR.resolve("thumbnail.png"));
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}
}
