/**
 * Where a key or a tap on the touch pads points; 0 is none.
 */
public final class Direction {
	public static final byte UP = 1;
	public static final byte DOWN = 2;
	public static final byte LEFT = 3;
	public static final byte RIGHT = 4;
	public static final byte FIRE = 5;
}
