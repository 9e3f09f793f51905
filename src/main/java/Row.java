import javax.microedition.lcdui.Graphics;

/**
 * One row of a Screen's list.
 */
public abstract class Row {
	/** Height at this width when painted with style. */
	public abstract int getHeight(int width, Style style);

	/** Paints the row with its top left corner at x, y. */
	public abstract void paint(Graphics g, int x, int y, int width, Style style);

	/** Runs when fire or a tap chooses the row. */
	public void activate() {
	}
}
