// Stand-in for the vehicle-service platform the app talks to (the service that gathers data from the
// cars' terminals and serves the app's cmds). A small HTTP server (the JDK's com.sun.net.httpserver) on
// 127.0.0.1:19080, started in-process by the tests and by the start launcher. Its data comes from
// stubs/server/seed.json (see Store) and lives in memory; every answer is computed by Cmds.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class StandInServer {
	public static final int PORT = 19080;
	private static StandInServer instance;

	private final HttpServer http;
	private final ExecutorService pool;
	private final Store store = new Store();
	private final Cmds cmds = new Cmds(store);

	/**
	 * Starts the server once per JVM and returns it; later calls return the running instance.
	 * While another run on this machine holds the port, it waits for it (ten minutes at most).
	 */
	public static synchronized StandInServer start() {
		for (int wait = 0; instance == null; wait++) {
			try {
				instance = new StandInServer();
			} catch (java.net.BindException e) {
				if (wait == 600) {
					throw new IllegalStateException("stand-in server: 127.0.0.1:" + PORT + " stays taken", e);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException stop) {
					throw new IllegalStateException(stop);
				}
			} catch (IOException e) {
				throw new IllegalStateException("stand-in server: cannot listen on 127.0.0.1:" + PORT, e);
			}
		}
		return instance;
	}

	/** Stops the server (a later start() begins afresh from the seed). */
	public static synchronized void stop() {
		if (instance != null) {
			instance.http.stop(0);
			instance.pool.shutdownNow();
			instance = null;
		}
	}

	/** The in-memory data of the running server (starting it if needed). */
	public static Store store() {
		return start().store;
	}

	private StandInServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 16);
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/saasapi/saasapi", this::api);
		http.createContext("/saasapi/peccancy", this::peccancy);
		http.createContext("/saasapi/app_serviceitem.html", this::serviceItems);
		http.createContext("/", ex -> send(ex, 404, "text/plain", "not found"));
		// Started from a daemon thread, so the server's own dispatcher thread is a daemon too and
		// never keeps the JVM alive.
		Thread starter = new Thread(http::start, "stand-in-server-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void api(HttpExchange ex) throws IOException {
		String body = read(ex);
		Map<String, String> query = form(ex.getRequestURI().getRawQuery());
		String sid = session(ex);
		String answer;
		synchronized (store) {
			if ("msgList".equals(query.get("q"))) {
				answer = cmds.pollMessages(query.get("pushId"), query.get("appName"));
			} else {
				answer = cmds.handle(body, sid);
			}
		}
		send(ex, 200, "application/json", answer);
	}

	private void peccancy(HttpExchange ex) throws IOException {
		Map<String, String> f = form(read(ex));
		String answer;
		synchronized (store) {
			answer = cmds.peccancy(f);
		}
		send(ex, 200, "application/json", answer);
	}

	private void serviceItems(HttpExchange ex) throws IOException {
		String html;
		synchronized (store) {
			html = cmds.serviceItemPage();
		}
		send(ex, 200, "text/html", html);
	}

	/** The session id from the request's cookie; a new one is set on the answer when there is none. */
	private String session(HttpExchange ex) {
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String line : cookies) {
				for (String c : line.split(";")) {
					String[] kv = c.trim().split("=", 2);
					if (kv.length == 2 && "SID".equals(kv[0])) {
						return kv[1];
					}
				}
			}
		}
		String sid = UUID.randomUUID().toString().replace("-", "");
		ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
		return sid;
	}

	private static String read(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	static Map<String, String> form(String s) {
		Map<String, String> map = new HashMap<String, String>();
		if (s == null || s.isEmpty()) {
			return map;
		}
		for (String pair : s.split("&")) {
			String[] kv = pair.split("=", 2);
			try {
				map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			} catch (Exception e) {
				map.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
		return map;
	}

	/** Sends the text as UTF-8, gzipped when the request accepts gzip (as the app's client asks). */
	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
		if (accept != null && accept.contains("gzip")) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(zipped);
			gz.write(bytes);
			gz.close();
			bytes = zipped.toByteArray();
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		ex.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
