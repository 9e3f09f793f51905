/**
 * The map's size in pixels: 13 by 13 tiles of 10 pixels.
 */
public final class Metrics {
	public static final int TILES = 13;
	public static final int TILE_SIZE = 10;

	public static int getWidth() {
		return TILES * TILE_SIZE;
	}

	public static int getHeight() {
		return TILES * TILE_SIZE;
	}
}
