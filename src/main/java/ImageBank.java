import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game's small icons, each cut from a strip of four 16 pixel high frames.
 */
public final class ImageBank {
	private static Image[] lifeIcons = null;
	private static Image[] markIcons = null;

	/** Life icons for each spirit level. */
	public static Image[] getLifeIcons() {
		if (null == lifeIcons)
			lifeIcons = load("/images/lifeicons.png");
		return lifeIcons;
	}

	/** Enemy marks, one for each enemy type. */
	public static Image[] getMarkIcons() {
		if (null == markIcons)
			markIcons = load("/images/markicons.png");
		return markIcons;
	}

	private static Image[] load(String path) {
		Image[] icons = new Image[4];
		try {
			Image strip = Image.createImage(path);
			int width = strip.getWidth() / icons.length;
			for (int i = 0; i < icons.length; ++i)
				icons[i] = Image.createImage(strip, i * width, 0, width, strip.getHeight(), Sprite.TRANS_NONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return icons;
	}
}
