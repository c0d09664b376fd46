// Stand-in on 127.0.0.1: /sharePoints?userId=U credits U 5 points; other paths are WeChat's OAuth access token.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;

public class StandInServer {
	public final Map<String, Integer> points = new HashMap<>();
	private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

	public StandInServer(String appId, String appSecret) throws IOException {
		server.createContext("/", ex -> {
			Map<String, String> q = new HashMap<>();
			for (String pair : ex.getRequestURI().getQuery().split("&"))
				q.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
			// Returns only openid, built as o plus the code, where WeChat also returns
			// access_token and other fields.
			String code = q.getOrDefault("code", ""), body = ex.getRequestURI().getPath().equals("/sharePoints")
					? "{\"points\":" + points.merge(q.get("userId"), 5, Integer::sum) + "}"
					: appId.equals(q.get("appid")) && appSecret.equals(q.get("secret")) && !code.isEmpty()
					? "{\"openid\":\"o" + code + "\"}" : "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(body.getBytes("UTF-8"));
			ex.close();
		});
		server.start();
	}

	public String url(String path) { return "http://127.0.0.1:" + server.getAddress().getPort() + path; }
}
