// Stand-in for YouTube's feed and thumbnail servers: serves the files of one folder on 127.0.0.1.
// The app reaches it as an HTTP proxy (http.proxyHost/http.proxyPort), so request URIs may be absolute.
// Run: java stubs/feedserver/FeedServer.java <folder> [port]   (default port 8099)
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java FeedServer.java <folder> [port]");
			System.exit(2);
		}
		Path root = Paths.get(args[0]).toAbsolutePath().normalize();
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8099;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> serve(root, exchange));
		server.start();
		System.out.println("serving " + root + " on 127.0.0.1:" + port);
	}

	private static void serve(Path root, HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		Path file = resolve(root, uri.getPath() == null ? "" : uri.getPath(), uri.getRawQuery());
		int status = file != null && Files.isRegularFile(file) ? 200 : 404;
		System.out.println(exchange.getRequestMethod() + " " + uri + " -> " + status
				+ (status == 200 ? " " + root.relativize(file) : ""));
		if (status == 404) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] body = Files.readAllBytes(file);
			exchange.getResponseHeaders().set("Content-Type", contentType(file.toString()));
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** The file for a request, or null when it names none (or would leave the folder). */
	private static Path resolve(Path root, String path, String query) {
		if (path.equals("/feeds/videos.xml")) {
			String channel = param(query, "channel_id");
			String page = param(query, "page");
			if (channel == null || !channel.matches("[A-Za-z0-9_-]+") || (page != null && !page.matches("\\d+"))) {
				return null;
			}
			// The stub answers a feed request with a fixed file named after the channel, adding _N
			// only for pages past the first (channel abc with page 2 gives abc_2.xml), rather than
			// listing the channel's current uploads as YouTube's feed server does.
			return root.resolve(channel + (page == null || page.equals("1") ? "" : "_" + page) + ".xml");
		}
		Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
		return file.startsWith(root) ? file : null;
	}

	private static String param(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals(name)) {
					return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return null;
	}

	private static String contentType(String name) {
		String lower = name.toLowerCase();
		return lower.endsWith(".xml") ? "application/atom+xml; charset=UTF-8"
				: lower.endsWith(".png") ? "image/png"
				: lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
	}
}
