import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The base theme: shared fonts and colours, plain fallbacks for the pictures a theme may lack, and
 * what Screen asks of every theme.
 */
public abstract class Styles {
	public static Font bodyFont = Font.getDefaultFont();
	public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	/** in-game text */
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static int textColor = 0xA31400;
	public static int linkColor = 0x0000CC;

	public abstract Style getNormalStyle();

	public abstract Style getSelectedStyle();

	public abstract Style getFocusStyle();

	public abstract Image getBackground();

	/** Space between rows. */
	public abstract int getLineHeight();

	/** Paints the soft key bar at 0, 0; null labels are left out. */
	public abstract void paintButtons(Graphics g, String leftLabel, boolean leftSelected,
		String rightLabel, boolean rightSelected, int width, int height);

	/** The title bar. */
	public void drawBackground(Graphics g, int x, int y, int width, int height) {
		g.setColor(getFocusStyle().backgroundColor);
		g.fillRect(x, y, width, height);
	}

	public int getTitleHeight() {
		return titleFont.getHeight() + 4;
	}

	public int getButtonHeight() {
		return smallFont.getHeight() + 4;
	}

	public void paintMenuBar(Graphics g, int x, int y, int width, int height) {
		g.setColor(getFocusStyle().backgroundColor);
		g.fillRect(x, y, width, height);
	}
}
