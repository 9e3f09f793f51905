/*
 * MIDlet entry point: on first start it registers itself with App, installs GameTheme, reads
 * configuration and opens either the city chooser or the main menu through a Navigator. A later
 * startApp only shows the main screen again.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Stalingrad extends MIDlet {
	private static Stalingrad instance = null;

	public void startApp() {
		// already started
		if (null == instance) {
			instance = this;
		} else {
			MainScreen.getInstance().show();
			return;
		}

		App.setMidlet(this);
		App.setTheme(new GameTheme());

		loadConfig();

		Screen first = null;

		// show the city chooser or the main menu as first screen
		if (!Settings.isCityChosen()) {
			first = new CitySelectScreen();
		} else {
			first = MainScreen.getInstance();
		}

		new Navigator(Display.getDisplay(this), first);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	private void loadConfig() {
		// The SiteURL property is used if present, else a string resource; if both are null the
		// default URL is kept.
		String url = getAppProperty("SiteURL");

		if (null == url) {
			url = Resources.getString(1);
		}

		if (null != url) {
			GameConfig.defaultUrl = url;
		}

		try {
			// A status that does not parse as an integer falls back to 1.
			GameConfig.status = Integer.parseInt(Resources.getString(0));
		} catch (Exception e) {
			e.printStackTrace();
			GameConfig.status = 1;
		}

		// For example a version of "1.2" is stored as "1.2.0".
		GameConfig.version = getAppProperty("MIDlet-Version") + ".0";
		// Built after defaultUrl is settled, since the text includes it.
		GameConfig.appTitle =
			"Example Games 2014 (C)\n" +
			"Versiya " + GameConfig.version + "\n" +
			"Yangi o'yinlar games.example saytida " + GameConfig.defaultUrl + " " +
			"Bu o'yinda siz barcha dushman tanklarini yo'qotib o'zingizni bazangizni asrashingiz kerak.\n" +
		    "o'yin haqida fikrlaringizni portal.example saytida qoldirishingiz mumkin.\n" +
			"O'yin Aziz Karimov tomonidan o'zbek tiliga tarjima qilindi va http://portal.example saytiga qo'yildi.";
	}
}
