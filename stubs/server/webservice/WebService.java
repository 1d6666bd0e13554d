/*
 * Stand-in for the app's web service, which does not exist here: http://<host>/webservices-2016/<script>
 * on every host name in stubs/hosts, served on 127.0.0.1:80 by the JDK's HTTP server. One script a path;
 * parameters come from the query string and from a form body; replies are computed from the Store.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class WebService {

	/** One script of the web service: its reply is a JSONObject, a String (a page) or a byte[] (a PNG or JPEG image). */
	public interface Script {
		Object run(Request request) throws Exception;
	}

	/** The parameters of one call. */
	public static class Request {
		public final Map<String, String> params = new HashMap<String, String>();
		public final String host;

		Request(String host) {
			this.host = host;
		}

		/** The parameter, trimmed, or "" when it was not sent. */
		public String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value.trim();
		}
	}

	public static final Store store = new Store();
	static final Map<String, Script> scripts = new HashMap<String, Script>();
	private static HttpServer server;

	/** Registers a script under its path below /webservices-2016/; a path ending in "/" serves all below it. */
	public static void script(String path, Script script) {
		scripts.put(path, script);
	}

	/** Starts the stand-in once per JVM, on 127.0.0.1 and the given port. */
	public static synchronized void start(int port) throws Exception {
		if (server != null) {
			return;
		}
		store.seed(new java.io.File("stubs/seed"));
		Accounts.register();
		DailyWork.register();
		Money.register();
		Sharing.register();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", WebService::handle);
		server.start();
	}

	public static void start() throws Exception {
		start(80);
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
		System.out.println("web-service stand-in on 127.0.0.1");
	}

	static void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			String prefix = "/webservices-2016/";
			Script script = null;
			if (path.startsWith(prefix)) {
				String name = path.substring(prefix.length());
				script = scripts.get(name);
				for (Map.Entry<String, Script> e : scripts.entrySet()) {
					if (script == null && e.getKey().endsWith("/") && name.startsWith(e.getKey())) {
						script = e.getValue();
					}
				}
			}
			if (script == null) {
				send(exchange, 404, "text/plain", ("no script " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Request request = new Request(exchange.getRequestHeaders().getFirst("Host"));
			request.params.put("_path", path.substring(prefix.length()));
			parse(exchange.getRequestURI().getRawQuery(), request.params);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			parse(body.toString(StandardCharsets.UTF_8), request.params);
			Object reply = script.run(request);
			if (reply instanceof byte[]) {
				byte[] image = (byte[]) reply;
				send(exchange, 200, image.length > 0 && image[0] == (byte) 0x89 ? "image/png" : "image/jpeg", image);
			} else if (reply instanceof String) {
				send(exchange, 200, "text/html; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	static void parse(String query, Map<String, String> into) throws Exception {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			into.put(key, value);
		}
	}

	static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws Exception {
		exchange.getResponseHeaders().add("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** A reply object from key/value pairs, every value a string. */
	public static JSONObject reply(Object... keysAndValues) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			Object v = keysAndValues[i + 1];
			o.put((String) keysAndValues[i], v instanceof JSONArray || v instanceof JSONObject ? v : String.valueOf(v == null ? "" : v));
		}
		return o;
	}

	/** A square image of one colour (RGB), as "jpg" or "png" bytes. */
	public static byte[] square(int size, int rgb, String format) throws Exception {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}

	/** A JSON object of a store row, with the given keys ("" for those the row lacks). */
	public static JSONObject row(Map<String, String> row, String... keys) throws Exception {
		JSONObject o = new JSONObject();
		for (String key : keys) {
			String v = row == null ? null : row.get(key);
			o.put(key, v == null ? "" : v);
		}
		return o;
	}
}
