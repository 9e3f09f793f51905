/*
 * Shows a loading row, then on its own thread asks WebClient for the saved city's ratings and
 * replaces the rows with one text row per line of the reply or of the error. Result code 7 also
 * brings the update offer.
 */
import java.util.Vector;

/**
 * The ratings of the chosen city, fetched off the UI thread; a reply that asks for an update
 * brings the update offer.
 */
public final class RatingsScreen extends BaseScreen implements Runnable {
	public RatingsScreen() {
		setTitle("Reyting");
		setCommands("ORQAGA", null);
		addItem(new MessageScreen("Yuklanyapti..."));
		new Thread(this).start();
	}

	public void run() {
		WebClient client = new WebClient();
		boolean ok = client.fetchRate(Settings.getCity());
		Vector lines = lines(ok ? client.response : client.getError());

		clearItems();
		for (int i = 0; i < lines.size(); ++i)
			addItem(new MessageScreen((String) lines.elementAt(i)));
		refresh();

		if (7 == client.resultCode) {
			lines = lines(client.response);
			new UpdateForm().show(this, (String) lines.elementAt(1), (String) lines.elementAt(2),
				(String) lines.elementAt(3));
		}
	}

	private static Vector lines(String text) {
		Vector lines = new Vector();
		int start = 0;
		for (int end; (end = text.indexOf('\n', start)) >= 0; start = end + 1)
			lines.addElement(text.substring(start, end));
		if (start < text.length())
			lines.addElement(text.substring(start));
		return lines;
	}

	public void onExit() {
		MainScreen.getInstance().show();
	}
}
