// Stand-in for the ratings server (ratings.example), run on this machine. The emulator reaches it
// as an HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
//   java RatingsServer [PORT] [--update LINK VERSION SIZE]
// rate.php answers the scores best first, one a line; rateadd.php checks k, the MD5 of
// level + score + secret, and stores the score. With --update every request gets the update reply.

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Hashtable;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class RatingsServer implements HttpHandler {
	private static final String SECRET = "YOUR_SECRET_KEY";

	// name, level, score
	private final Vector scores = new Vector();
	private String update = null;

	public static void main(String[] args) throws Exception {
		RatingsServer ratings = new RatingsServer();
		int port = args.length > 0 && !args[0].startsWith("--") ? Integer.parseInt(args[0]) : 8080;
		for (int i = 0; i < args.length; ++i) {
			if ("--update".equals(args[i]))
				ratings.update = "UPDATE\n" + args[i + 1] + "\n" + args[i + 2] + "\n" + args[i + 3];
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ratings);
		server.start();
		System.out.println("ratings stand-in on port " + port);
	}

	public void handle(HttpExchange exchange) throws java.io.IOException {
		String path = exchange.getRequestURI().getPath();
		Hashtable query = new Hashtable();
		String raw = exchange.getRequestURI().getRawQuery();
		String[] pairs = null == raw ? new String[0] : raw.split("&");
		for (int i = 0; i < pairs.length; ++i) {
			int eq = pairs[i].indexOf('=');
			if (eq > 0)
				query.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
		}
		int status = 200;
		String reply;
		if (null != update) {
			reply = update;
		} else if (path.endsWith("/rate.php")) {
			reply = rate();
		} else if (path.endsWith("/rateadd.php")) {
			reply = add(query);
		} else {
			status = 404;
			reply = "no such page";
		}
		byte[] body = reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized String rate() {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < scores.size(); ++i) {
			Object[] row = (Object[]) scores.elementAt(i);
			out.append(i + 1).append(". ").append(row[0]).append(" ").append(row[2])
				.append(" (").append(row[1]).append(")\n");
		}
		return out.toString();
	}

	private synchronized String add(Hashtable query) {
		String name = (String) query.get("name");
		String k = (String) query.get("k");
		int level;
		int score;
		try {
			level = Integer.parseInt((String) query.get("level"));
			score = Integer.parseInt((String) query.get("score"));
		} catch (NumberFormatException e) {
			return "level and score must be numbers";
		}
		if (null == name || name.length() == 0)
			return "no name";
		if (!md5("" + level + score + SECRET).equals(k))
			return "wrong k";
		int at = 0;
		while (at < scores.size() && ((Integer) ((Object[]) scores.elementAt(at))[2]).intValue() >= score)
			++at;
		scores.insertElementAt(new Object[] { name, new Integer(level), new Integer(score) }, at);
		return "Ok";
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
