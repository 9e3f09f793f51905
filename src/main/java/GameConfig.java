/*
 * Holds shared static settings read across the game, such as the display strings, the default URL,
 * the timing values and the Bluetooth service UUID. appTitle, version and status have no
 * initializer and stay null or 0 until assigned elsewhere.
 */
import javax.bluetooth.UUID;

public final class GameConfig {
	
	public static String gameName = "STALINGRAT";
	/** Will be displayed in AboutScreen */
	public static String appTitle;
	/** URL opened from AboutScreen */
	public static String defaultUrl = "http://www.gamesite.example";
	public static String version;
	public static int status;
	public static int connectTimeout = 3000;
	public static int readTimeout = 5000;
	public static int retryDelay = 3000;
	/**
	 * The false argument makes javax.bluetooth parse the hex string as a full 128-bit UUID rather
	 * than a short one.
	 */
	public static UUID serviceUuid = new UUID("824065f8e0e540df8769e39b84b0e449",false);

}
