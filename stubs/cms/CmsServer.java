/*
 * Stand-in for the CMS that the app talks to, which can't be had here. It serves cms_api.php,
 * cms_log_api.php and the CMS's files from one data folder, on 127.0.0.1 port 80:
 *   POST cms_api.php      the list that the form field "action" names (get_ad_list, get_act_list,
 *                         get_doc_list), read from <action>.json in the data folder
 *   POST cms_log_api.php  appends the record's fields as one line to log.txt in the data folder
 *   GET  any other path   that file from the data folder
 * Run alone: java stubs/cms/CmsServer.java <data folder>
 */
package cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CmsServer {

	private static final List<String> LISTS = Arrays.asList("get_ad_list", "get_act_list", "get_doc_list");

	private final Path data;
	private final HttpServer server;

	public CmsServer(Path data) throws IOException {
		this.data = data.toAbsolutePath().normalize();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		new CmsServer(Paths.get(args[0])).start();
		System.out.println("CMS stand-in on http://127.0.0.1:80/ serving " + args[0]);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (ex.getRequestMethod().equals("POST")) {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (path.endsWith("/cms_log_api.php")) {
				Files.writeString(data.resolve("log.txt"), URLDecoder.decode(body, StandardCharsets.UTF_8) + "\n",
						StandardOpenOption.CREATE, StandardOpenOption.APPEND);
				reply(ex, 200, "ok".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String action = form(body).get("action");
			if (path.endsWith("/cms_api.php") && LISTS.contains(action)) {
				reply(ex, 200, Files.readAllBytes(data.resolve(action + ".json")));
			} else {
				reply(ex, 400, "unknown action".getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		Path file = data.resolve(path.substring(1)).normalize();
		if (file.startsWith(data) && Files.isRegularFile(file)) {
			reply(ex, 200, Files.readAllBytes(file));
		} else {
			reply(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return fields;
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
