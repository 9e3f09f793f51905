/**
 * Text rules of the ratings service.
 */
public final class TextCodec {
	/** First line of a reply that offers an update; the lines after it: link, version, size. */
	private static final String UPDATE = "UPDATE";

	private static final String HEX = "0123456789ABCDEF";

	/**
	 * Percent-escapes what a URL cannot carry: spaces and control characters, and characters above
	 * 127 as their UTF-8 bytes. The rest, '%' included, stays.
	 */
	public static String encode(String url) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < url.length(); ++i) {
			char ch = url.charAt(i);
			if (ch > ' ' && ch < 127) {
				out.append(ch);
				continue;
			}
			byte[] bytes;
			try {
				bytes = url.substring(i, i + 1).getBytes("UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				bytes = new byte[] { (byte) ch };
			}
			for (int j = 0; j < bytes.length; ++j) {
				out.append('%');
				out.append(HEX.charAt((bytes[j] >> 4) & 15));
				out.append(HEX.charAt(bytes[j] & 15));
			}
		}
		return out.toString();
	}

	public static boolean isUpdateRequired(String reply) {
		return reply.startsWith(UPDATE + "\n");
	}
}
