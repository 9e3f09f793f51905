/*
 * Checks that the exit menu lists a JAD's links ahead of the data file's, and that the fines row
 * opens the JAD's URL.
 */
import static org.junit.Assert.*;

import java.io.FileWriter;

import org.junit.Test;

public class ExitLinksTest {
	@Test
	public void jadLinksComeBeforeTheDataFile() throws Exception {
		FileWriter jad = new FileWriter("target/links.jad");
		jad.write("MIDlet-Version: 1.0\nLink0: Kino#http://kino.example/\nShtrafyURL: http://fines.example/\n");
		jad.close();
		// Phone.start boots the emulator only on its first call, so this JAD takes effect only if
		// no earlier test in the JVM started the phone.
		Phone.start("target/links.jad");
		ExitMenu exit = new ExitMenu();
		exit.show();
		Phone.waitFor(ExitMenu.class);
		assertEquals("Kino", ((ListItem) exit.rows.elementAt(4)).label());
		assertEquals("Jarimalar ПДД", ((ListItem) exit.rows.elementAt(5)).label());
		assertEquals("Musiqa", ((ListItem) exit.rows.elementAt(6)).label());

		exit.setSelectedIndex(5);
		Phone.press(new int[] { -5 });
		Phone.waitForOutput("URL: http://fines.example/\n");
	}
}
