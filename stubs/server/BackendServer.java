// Stand-in for the app's backend server (the real one can't be had here): an HTTP server on 127.0.0.1 that answers the app's JSON posts from a small data set.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Takes a POST to http://127.0.0.1:18080/[any context path/]&lt;path&gt; with a JSON object as body and answers
 * HTTP 200 with {"IsSuccess", "RequstState", "Message", "Data"}; a FileHandler's path (any method) answers the
 * file's bytes. Paths and handlers are in Routes.
 */
public final class BackendServer {

	public static final int PORT = 18080;

	interface Handler {
		JsonObject handle(JsonObject request, Store store) throws Exception;
	}

	/** A path answered with the bytes of a file (e.g. an image) in place of the JSON answer. */
	interface FileHandler extends Handler {
		byte[] file(Store store) throws Exception;

		@Override
		default JsonObject handle(JsonObject request, Store store) {
			throw new UnsupportedOperationException("file route");
		}
	}

	/** A path answered with a plain HTML page made from the request (its query's fields with the body's), e.g. the pay page. */
	interface PageHandler extends FileHandler {
		String page(JsonObject request, Store store) throws Exception;

		@Override
		default byte[] file(Store store) {
			throw new UnsupportedOperationException("page route");
		}
	}

	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private static final Map<String, Handler> ROUTES = new HashMap<>();
	private static HttpServer server;
	private static Store store;

	private BackendServer() {
	}

	/** Starts the server once per JVM (later calls just return); returns the port. */
	public static synchronized int start() {
		if (server != null) {
			return server.getAddress().getPort();
		}
		try {
			store = Store.load();
			Map<String, Handler> table = new HashMap<>();
			Routes.register(table);
			for (Map.Entry<String, Handler> route : table.entrySet()) {
				ROUTES.put(normalize(route.getKey()), route.getValue());
			}
			HttpServer created;
			try {
				created = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			} catch (java.net.BindException busy) {
				// another JVM (a test run beside this one) holds the port: take a free one
				created = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			}
			created.createContext("/", BackendServer::serve);
			created.setExecutor(Executors.newCachedThreadPool(task -> {
				Thread thread = new Thread(task, "backend-stand-in");
				thread.setDaemon(true);
				return thread;
			}));
			created.start();
			server = created;
			return created.getAddress().getPort();
		} catch (IOException e) {
			throw new UncheckedIOException("backend stand-in cannot listen on 127.0.0.1:" + PORT, e);
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in cannot start", e);
		}
	}

	/** Puts the data back as the data file holds it (each test starts from the same data). */
	public static synchronized void reset() {
		try {
			store = Store.load();
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in cannot load its data", e);
		}
	}

	public static void main(String[] args) {
		System.out.println("backend stand-in listening on http://127.0.0.1:" + start() + "/");
	}

	/** Lower case, no doubled, leading or trailing slashes: "/api//User/Login/Login/" -> "api/user/login/login". */
	private static String normalize(String path) {
		return path.replaceAll("/+", "/").replaceAll("^/|/$", "").toLowerCase();
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JsonObject answer;
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JsonElement request;
			try {
				request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
			} catch (JsonParseException e) {
				request = JsonNull.INSTANCE;
			}
			Handler handler = find(normalize(path));
			if (handler instanceof FileHandler) {
				boolean page = handler instanceof PageHandler;
				byte[] file = page ? ((PageHandler) handler).page(withQuery(exchange, request), store).getBytes(StandardCharsets.UTF_8) : ((FileHandler) handler).file(store);
				exchange.getResponseHeaders().set("Content-Type", page ? "text/html; charset=utf-8" : URLConnection.guessContentTypeFromName(path));
				exchange.sendResponseHeaders(200, file.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(file);
				}
				return;
			}
			if (!request.isJsonObject()) {
				answer = Handlers.fail("请求内容不是JSON对象");
			} else if (handler == null) {
				System.err.println("backend stand-in: unknown path " + path);
				answer = Handlers.fail("未知的接口：" + path);
			} else {
				// a session of this account that another device's login ended is answered as such (RequstState 11)
				answer = Handlers.loggedInElsewhere(normalize(path), request.getAsJsonObject(), store);
				if (answer == null) {
					answer = handler.handle(request.getAsJsonObject(), store);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			answer = Handlers.fail("服务器处理出错：" + e);
		}
		byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The body's fields with the query's (a page opened by its address: "?UserId=USR0001&..."). */
	private static JsonObject withQuery(HttpExchange exchange, JsonElement body) {
		JsonObject fields = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] field = pair.split("=", 2);
			fields.addProperty(URLDecoder.decode(field[0], StandardCharsets.UTF_8), field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
		}
		return fields;
	}

	/** The route for the path or for its longest tail after a context path, e.g. "api/user/login/login" -> "user/login/login". */
	private static Handler find(String path) {
		for (String tail = path; ; tail = tail.substring(tail.indexOf('/') + 1)) {
			Handler handler = ROUTES.get(tail);
			if (handler != null || tail.indexOf('/') < 0) {
				return handler;
			}
		}
	}
}
