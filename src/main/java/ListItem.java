/*
 * A list row that draws an optional image on the left and the handler's label after it, both
 * centred vertically in the taller of the font and image heights; activating the row runs the
 * handler.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A row showing its handler's label after an optional image; choosing it runs the handler.
 */
public class ListItem extends Row {
	private final ActionHandler handler;
	private Image image = null;

	public ListItem(ActionHandler handler) {
		this.handler = handler;
	}

	/** null shows no image. */
	public final void setImage(Image image) {
		this.image = image;
	}

	protected String label() {
		return handler.label();
	}

	public final int getHeight(int width, Style style) {
		int height = style.font.getHeight();
		if (null != image && image.getHeight() > height)
			height = image.getHeight();
		return height;
	}

	public final void paint(Graphics g, int x, int y, int width, Style style) {
		int height = getHeight(width, style);
		if (null != image) {
			g.drawImage(image, x, y + (height >> 1), Graphics.LEFT | Graphics.VCENTER);
			// The label starts 4 pixels past the image's right edge.
			x += image.getWidth() + 4;
		}
		g.setFont(style.font);
		g.setColor(style.normalColor);
		// Shifts the text down so it stays centred when the image is taller than the font.
		g.drawString(label(), x, y + ((height - style.font.getHeight()) >> 1), Graphics.LEFT | Graphics.TOP);
	}

	public final void activate() {
		handler.execute();
	}
}
