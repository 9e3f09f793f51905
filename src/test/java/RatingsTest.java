/*
 * Runs the ratings client against local HTTP servers, reached through the JVM proxy settings, and
 * covers ranked scores, the update reply, failed requests and TextCodec.
 */
import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class RatingsTest {
	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	/** Sends ratings.example to a server on this machine, as run.sh does. */
	private static int useProxy() throws Exception {
		// Each call picks a new port and points the proxy at it, so later proxied requests reach
		// only the server started on that port.
		int port = freePort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		return port;
	}

	private static void waitForRows(BaseScreen screen, int count) throws InterruptedException {
		for (int i = 0; i < 2000 && screen.rows.size() != count; ++i)
			Thread.sleep(10);
		assertEquals(count, screen.rows.size());
	}

	@Test
	public void sentScoresAreShownBestFirst() throws Exception {
		Phone.start();
		RatingsServer.main(new String[] { "" + useProxy() });
		assertTrue(new WebClient().submitScore("Vali", 3, 2500));

		// a game's score sent from the name form, then the ratings with both
		ScoreForm form = new ScoreForm(2, 2000);
		form.show();
		Phone.waitFor(ScoreForm.class);
		((TextField) form.get(0)).setString("Ali Valiyev");
		// sendCommand is private, so the test reads it by reflection and calls commandAction as if
		// the user had chosen it.
		Field send = ScoreForm.class.getDeclaredField("sendCommand");
		send.setAccessible(true);
		form.commandAction((Command) send.get(form), form);
		waitForRows((RatingsScreen) Phone.waitFor(RatingsScreen.class), 2);
		WebClient client = new WebClient();
		assertTrue(client.fetchRate(Settings.getCity()));
		// The score of 2500 is listed before the later 2000, so the server orders rows by score,
		// not by arrival. Each row gives place, name, score and the level in brackets.
		assertEquals("1. Vali 2500 (3)\n2. Ali Valiyev 2000 (2)\n", client.response);
	}

	@Test
	public void updateReplyOffersTheUpdate() throws Exception {
		Phone.start();
		// With --update every request gets the update reply, so just opening the ratings screen
		// brings up the update form.
		RatingsServer.main(new String[] { "" + useProxy(), "--update", "http://new.example/s.jad", "1.1", "95KB" });

		RatingsScreen ratings = new RatingsScreen();
		ratings.show();
		Phone.waitFor(UpdateForm.class);
		Phone.press(new int[] { -6 });
		Phone.waitForOutput("URL: http://new.example/s.jad\n");
		Phone.press(new int[] { -7 });
		assertSame(ratings, Phone.waitFor(RatingsScreen.class));
	}

	@Test
	public void failuresGiveTheirErrorCodes() throws Exception {
		Phone.start();
		// nothing listens on the proxy port
		useProxy();
		WebClient client = new WebClient();
		assertFalse(client.fetchRate(0));
		assertEquals(2, client.resultCode);
		assertTrue(client.getError().length() > 0);

		// a reply other than 200
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", useProxy()), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				exchange.sendResponseHeaders(500, -1);
				exchange.close();
			}
		});
		server.start();
		assertFalse(client.fetchRate(0));
		assertEquals(2, client.resultCode);
		// A non-200 status shares code 2 with a failed connection; the error text names the
		// status.
		assertEquals("HTTP responce code: 500", client.getError());
		server.stop(0);
	}

	@Test
	public void textCodecEscapesWhatUrlsCannotCarry() {
		// The existing %41 stays as typed, the space becomes %20, and U+0131 becomes its two UTF-8
		// bytes, C4 and B1.
		assertEquals("http://r.example/a.php?name=%41li%20Val%C4%B1&level=2",
			TextCodec.encode("http://r.example/a.php?name=%41li Val\u0131&level=2"));
		assertTrue(TextCodec.isUpdateRequired("UPDATE\nhttp://new.example/\n1.1\n95KB"));
		assertFalse(TextCodec.isUpdateRequired("1. Ali 2000 (2)\n"));
	}
}
