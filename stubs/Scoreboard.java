// Stand-in for the operator's WAP gateway and the scoreboard behind it (not the real service).
// Run: java stubs/Scoreboard.java <port>. It listens on 127.0.0.1 and takes the program's requests
// as an HTTP proxy (http.proxyHost/http.proxyPort), so nothing goes to the gateway's fixed address.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Scoreboard {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", Scoreboard::handle);
		server.start();
		System.out.println("scoreboard listening on 127.0.0.1:" + args[0]);
	}

	private static void handle(HttpExchange exchange) throws java.io.IOException {
		int status = 404;
		String body = "not found";
		if ("/admin/upIntegral.asp".equals(exchange.getRequestURI().getPath())) {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && eq + 1 < pair.length())
					query.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
			String game = query.get("gameid"), mobile = query.get("mobile"), grade = query.get("grade");
			status = 400;
			body = "bad request";
			if (query.get("cpid") != null && game != null && mobile != null && grade != null && grade.matches("\\d+")) {
				System.out.println("recorded gameid=" + game + " mobile=" + mobile + " grade=" + grade);
				status = 200;
				body = "ok";
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
