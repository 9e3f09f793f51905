import javax.microedition.lcdui.Display;

/**
 * Makes the MIDlet's display the one every screen shows on, then shows the first screen.
 */
public final class Navigator {
	public Navigator(Display display, Screen first) {
		App.display = display;
		first.show();
	}
}
