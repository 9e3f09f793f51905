import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Strings from /strings.txt in the jar, one entry a line (0: status, 1: site URL, 2: program URL,
 * 3 to 8: links as "title#url"), and links opened by the phone.
 */
public final class Resources {
	private static Vector strings = null;

	/** null when the file has no such line. */
	public static String getString(int index) {
		if (null == strings) {
			strings = new Vector();
			try {
				InputStream in = Resources.class.getResourceAsStream("/strings.txt");
				InputStreamReader reader = new InputStreamReader(in, "UTF-8");
				StringBuffer line = new StringBuffer();
				for (int ch; (ch = reader.read()) != -1;) {
					if ('\n' == ch) {
						strings.addElement(line.toString());
						line.setLength(0);
					} else if ('\r' != ch) {
						line.append((char) ch);
					}
				}
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return index < strings.size() ? (String) strings.elementAt(index) : null;
	}

	public static void openLink(String url) {
		try {
			App.midlet.platformRequest(url);
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}
}
