import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * What every screen shares: the MIDlet, its display and the theme they paint with.
 */
public final class App {
	public static MIDlet midlet = null;
	/** Set by Navigator. */
	public static Display display = null;
	private static Styles theme = null;

	public static void setMidlet(MIDlet value) {
		midlet = value;
	}

	public static void setTheme(Styles value) {
		theme = value;
	}

	public static Styles getTheme() {
		return theme;
	}

	public static Display getDisplay() {
		return display;
	}

	/** What is on the display now. */
	public static Displayable getCurrent() {
		return display.getCurrent();
	}
}
