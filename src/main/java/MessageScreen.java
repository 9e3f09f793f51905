import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A row of text, not a screen. The text breaks at '\n' and wraps at spaces to the row's width.
 */
public final class MessageScreen extends Row {
	private String text;
	// null: the row style's font
	private Font font = null;
	// Graphics.LEFT, HCENTER (1) or RIGHT
	private int alignment = Graphics.LEFT;
	// -1: the row style's colour
	private int textColor = -1;
	// the wrapped lines and the font and width they were wrapped for
	private Vector lines = null;
	private Font linesFont = null;
	private int linesWidth = -1;

	public MessageScreen() {
		this("");
	}

	public MessageScreen(String text) {
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
		lines = null;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	private Font fontFor(Style style) {
		return null == font ? style.font : font;
	}

	public int getHeight(int width, Style style) {
		Font f = fontFor(style);
		return linesFor(f, width).size() * f.getHeight();
	}

	public void paint(Graphics g, int x, int y, int width, Style style) {
		Font f = fontFor(style);
		g.setFont(f);
		g.setColor(textColor < 0 ? style.normalColor : textColor);
		if (Graphics.HCENTER == alignment)
			x += width >> 1;
		else if (Graphics.RIGHT == alignment)
			x += width;

		Vector lines = linesFor(f, width);
		for (int i = 0; i < lines.size(); ++i) {
			g.drawString((String) lines.elementAt(i), x, y, alignment | Graphics.TOP);
			y += f.getHeight();
		}
	}

	/** Wraps again only when the text, font or width changed. */
	private Vector linesFor(Font f, int width) {
		if (null == lines || f != linesFont || width != linesWidth) {
			lines = wrap(text, f, width);
			linesFont = f;
			linesWidth = width;
		}
		return lines;
	}

	private static Vector wrap(String text, Font font, int width) {
		Vector lines = new Vector();
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0)
				end = text.length();

			String line = text.substring(start, end);
			while (font.stringWidth(line) > width) {
				// the longest head that fits, cut at its last space when it has one
				int cut = 1;
				while (font.substringWidth(line, 0, cut + 1) <= width)
					++cut;

				int space = line.lastIndexOf(' ', cut);
				if (space > 0)
					cut = space;

				lines.addElement(line.substring(0, cut));
				line = line.substring(space > 0 ? cut + 1 : cut);
			}
			lines.addElement(line);
			start = end + 1;
		}
		return lines;
	}
}
