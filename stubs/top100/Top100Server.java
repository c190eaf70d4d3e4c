/*
 * Top100Server: a small replacement for the top-100 server that the reader's "Top 100" dialog asks
 * (TCustomDevice.readTop100). It is no part of the app and is not built with it; see README.md.
 *
 * Start:  java stubs/top100/Top100Server.java <port> <counts-file>
 * Ask:    http://127.0.0.1:<port>/top100?list=authors   or   ?list=books
 *
 * The counts file is plain UTF-8 text, one reading count a line: author<TAB>title<TAB>count.
 * Blank lines, lines starting with '#' and lines that are not three fields with a whole number
 * last are skipped. It is read again for each request, so edits show at once.
 *
 * The answer is the top 100 authors (counts of all their books added up) or books (author and
 * title), most read first, equal counts by name: an HTML page with one entry a line, which
 * UnitTop100.setResult turns into rows by dropping the tags. A book line is "author \u2022 title".
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Top100Server {
	private static final int TOP_SIZE = 100;

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java stubs/top100/Top100Server.java <port> <counts-file>");
			System.exit(2);
		}
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Top 100 stub on port " + server.getAddress().getPort() + ", counts from " + args[1]);
	}

	/** Serves the top lists of the counts file on the port (0: any free one). */
	public static HttpServer start(int port, final Path counts) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", exchange -> answer(exchange, counts));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, Path counts) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		int code = 200;
		String body;
		if ("list=authors".equals(query) || "list=books".equals(query)) {
			try {
				body = page(top(Files.readAllLines(counts, StandardCharsets.UTF_8), query.endsWith("authors")));
			} catch (IOException e) {
				code = 500;
				body = "cannot read " + counts + ": " + e.getMessage() + "\n";
			}
		} else {
			code = 400;
			body = "ask for ?list=authors or ?list=books\n";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (code == 200 ? "text/html" : "text/plain") + "; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The entries of the top list, most read first; equal counts in name order. */
	private static List<String> top(List<String> lines, boolean authors) {
		final Map<String, Long> sums = new HashMap<>();
		for (String line : lines) {
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			String[] f = line.split("\t");
			if (f.length != 3) continue;
			long n;
			try {
				n = Long.parseLong(f[2].trim());
			} catch (NumberFormatException e) {
				continue;
			}
			String key = authors ? f[0].trim() : f[0].trim() + " \u2022 " + f[1].trim();
			sums.merge(key, n, Long::sum);
		}
		List<String> res = new ArrayList<>(sums.keySet());
		res.sort((a, b) -> {
			int c = Long.compare(sums.get(b), sums.get(a));
			return c != 0 ? c : a.compareToIgnoreCase(b);
		});
		return res.size() > TOP_SIZE ? res.subList(0, TOP_SIZE) : res;
	}

	/** One entry a line, the markup tags on lines of their own. */
	private static String page(List<String> entries) {
		StringBuilder sb = new StringBuilder("<html><body>\n");
		for (String e : entries) sb.append(e).append("<br>\n");
		return sb.append("</body></html>\n").toString();
	}
}
