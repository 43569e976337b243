/*
 * Stand-in for the app's shop/ad web server and the shop-search site (www.shopsearch.example),
 * which can't be had. A small HTTP server on 127.0.0.1, reached as the JVM's HTTP proxy, so the
 * app's host names need no DNS. Every answer is computed from the request and the catalogue file:
 * - NAME.png: the picture of that name beside the catalogue;
 * - s.asp?key=K: the URL of a result page for K;
 * - any other page: the feed <list><item><picurl/><tourl/></item>...</list> of the catalogue lines
 *   whose snort is the query's snort (else the page's name) and whose s_id is the query's, if given.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ShopServer {
	private final File catalogue;
	private final HttpServer server;

	public ShopServer(File catalogue) throws IOException {
		this.catalogue = catalogue;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
		byte[] body;
		if (name.endsWith(".png")) {
			File picture = new File(catalogue.getParentFile(), name);
			if (!picture.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = Files.readAllBytes(picture.toPath());
		} else if (name.equals("s.asp")) {
			body = (base + "list.asp?key=" + URLEncoder.encode(query.get("key"), StandardCharsets.UTF_8))
					.getBytes(StandardCharsets.UTF_8);
		} else {
			String snort = query.getOrDefault("snort", name.replaceFirst("\\.\\w+$", ""));
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><list>");
			for (String line : Files.readAllLines(catalogue.toPath())) {
				String[] f = line.trim().split("\\s+");
				if (f.length == 4 && f[0].equals(snort) && (!query.containsKey("s_id") || f[1].equals(query.get("s_id")))) {
					xml.append("<item><picurl>").append(base).append(f[2]).append("</picurl><tourl>")
							.append(base).append(f[3]).append("</tourl></item>");
				}
			}
			body = xml.append("</list>").toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
