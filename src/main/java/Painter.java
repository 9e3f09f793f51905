import javax.microedition.lcdui.Canvas;

/**
 * The full-screen canvas that every screen is. Raw key codes are folded by PlatformKeys.mapKey
 * before keyAction sees them: game actions come negated (-UP, -FIRE...), soft keys as SOFT_LEFT and
 * SOFT_RIGHT.
 */
public abstract class Painter extends Canvas {
	public static final int SOFT_LEFT = -21;
	public static final int SOFT_RIGHT = -22;

	protected Painter() {
		setFullScreenMode(true);
	}

	public void show() {
		App.getDisplay().setCurrent(this);
	}

	protected void keyPressed(int keyCode) {
		keyAction(PlatformKeys.mapKey(keyCode));
	}

	protected void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	/** key is a code from PlatformKeys.mapKey. */
	protected void keyAction(int key) {
	}

	protected void sizeChanged(int width, int height) {
		repaint();
	}
}
