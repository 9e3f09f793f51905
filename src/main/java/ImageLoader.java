import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A row showing one picture, centred.
 */
public final class ImageLoader extends Row {
	private Image image = null;

	/** Throws IOException when the picture is missing. */
	public void load(String path) throws IOException {
		image = Image.createImage(path);
	}

	public int getHeight(int width, Style style) {
		return null == image ? 0 : image.getHeight();
	}

	public void paint(Graphics g, int x, int y, int width, Style style) {
		if (null != image)
			g.drawImage(image, x + (width >> 1), y, Graphics.HCENTER | Graphics.TOP);
	}
}
