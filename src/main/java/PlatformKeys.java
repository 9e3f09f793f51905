import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Folds raw key codes into shared negative codes for game actions and soft keys.
 */
public final class PlatformKeys {
	private static Canvas canvas = null;
	private static boolean intentDevice;

	static {
		String platform = getPlatform();
		String platformLower = platform.toLowerCase();

		try {
			Class.forName("net.rim.device.api.ui.UiApplication");
		} catch (Throwable t) {
			// not RIM device
		}

		if (platformLower.indexOf("intent") > -1) {
			intentDevice = true;
		} else {
			intentDevice = false;
		}
	}

	private static String getPlatform() {
		String platform = System.getProperty("microedition.platform");

		if (null == platform) {
			// Without this placeholder, the toLowerCase call in the static initialiser would fail
			// on a missing property.
			platform = "NokiaBug";
		}

		return platform;
	}

	/**
	 * Created lazily and only used to call getGameAction.
	 */
	private static final Canvas getDummyCanvas() {
		if (null == canvas) {
			canvas = new Canvas() {
				public final void paint(Graphics g) { /* dummy */ }
			};
		}

		return canvas;
	}

	public static int mapKey(int keycode) {
		// on Intent platforms key 13 is reported as -8
		if (intentDevice && 13 == keycode) {
			return -8;
		}

		// handle only special keys
		if (keycode > 6) {
			return keycode;
		}

		int gameAction = 0;

		try {
			// A game action is returned negated, e.g. Canvas.UP (1) becomes -1. This is checked
			// before the soft-key mapping below.
			gameAction = getDummyCanvas().getGameAction(keycode);

			if (gameAction != 0)
				return -gameAction;
		} catch (Exception e) {
			// getGameAction throws IllegalArgumentException for codes it does not know; the raw
			// code is then returned.
			return keycode;
		}

		// map vendor soft key codes to common values
		switch (keycode) {
			case -6: case -21: case -1:
				return Painter.SOFT_LEFT;

			case -7: case -22: case -4:
				return Painter.SOFT_RIGHT;
		}

		// we don't interested in other keys
		return keycode;
	}
}
