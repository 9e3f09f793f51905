/*
 * Scales an image to the given size by nearest-neighbour sampling of its ARGB pixels, keeping
 * alpha.
 */
import javax.microedition.lcdui.Image;

/**
 * Resizes images by picking the nearest pixel; transparency is kept.
 */
public final class ImageScaler {
	public static Image scale(Image source, int width, int height) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] in = new int[sourceWidth * sourceHeight];
		source.getRGB(in, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);

		int[] out = new int[width * height];
		for (int y = 0; y < height; ++y) {
			// Picks the source row for output row y; scaling 8 rows down to 4, y 3 maps to source
			// row 3*8/4 = 6.
			int row = (y * sourceHeight / height) * sourceWidth;
			for (int x = 0; x < width; ++x) {
				out[y * width + x] = in[row + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(out, width, height, true);
	}
}
