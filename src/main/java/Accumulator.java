/*
 * Gathers text through append and reset; result hashes its UTF-8 bytes with MD5 and returns 32
 * lower-case hex digits, or an empty string on any failure.
 */
import java.security.MessageDigest;

/**
 * Collects text and gives its MD5 as lower-case hex, the ratings request signature.
 */
public final class Accumulator {
	private final StringBuffer text = new StringBuffer();

	public void reset() {
		text.setLength(0);
	}

	public void append(String value) {
		text.append(value);
	}

	public String result() {
		try {
			byte[] data = text.toString().getBytes("UTF-8");
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(data, 0, data.length);
			byte[] digest = new byte[16];
			md5.digest(digest, 0, digest.length);

			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < digest.length; ++i) {
				// High nibble first; the mask drops the sign bits that shifting a negative byte
				// brings in, so 0xA5 gives "a" then "5".
				hex.append(Integer.toHexString((digest[i] >> 4) & 15));
				hex.append(Integer.toHexString(digest[i] & 15));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
