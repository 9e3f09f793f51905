/*
 * Checks that the about screen paints its link, opens it and splits a title around one; that the
 * exit menu opens a link and goes back; and that tell-a-friend texts the download link to the
 * number as typed, even an empty one.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class ScreensTest {
	@Test
	public void aboutShowsTheLinkInItsColourAndOpensTheSite() throws Exception {
		Phone.start();
		Phone.waitFor(CitySelectScreen.class);
		AboutScreen about = new AboutScreen();
		about.show();
		Phone.waitFor(AboutScreen.class);
		Image shot = Image.createImage(about.getWidth(), about.getHeight());
		about.paint(shot.getGraphics());
		int[] pixels = new int[shot.getWidth() * shot.getHeight()];
		shot.getRGB(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
		boolean link = false;
		// The alpha byte is masked off, so only the RGB value is compared with Styles.linkColor.
		for (int i = 0; i < pixels.length; ++i)
			link |= (pixels[i] & 0xFFFFFF) == Styles.linkColor;
		assertTrue(link);

		Phone.press(new int[] { -7 });
		Phone.waitForOutput("URL: http://wap.gamesite.example\n");

		// a title that ends with its link
		String title = GameConfig.appTitle;
		GameConfig.appTitle = "Yangi o'yinlar http://games.example/new";
		try {
			// logo, name, then the text before, the link and the text after
			assertEquals(5, new AboutScreen().rows.size());
		} finally {
			GameConfig.appTitle = title;
		}
	}

	@Test
	public void exitListsTheDataFileLinksAndGoesBack() throws Exception {
		Phone.start();
		ExitMenu exit = new ExitMenu();
		exit.show();
		Phone.waitFor(ExitMenu.class);
		// question, Ha, Yo'q, "Taklif etamiz:", then the six links of strings.txt
		assertEquals(10, exit.rows.size());
		assertEquals("Jarimalar", ((ListItem) exit.rows.elementAt(5)).label());

		Phone.press(new int[] { -2, -2, -2, -2, -2, -5 });
		Phone.waitForOutput("URL: http://wap.gamesite.example/jarima\n");
		Phone.press(new int[] { -1, -1, -1, -5 });
		Phone.waitFor(MainScreen.class);
	}

	@Test
	public void tellAFriendSendsTheLinkByTextAsTyped() throws Exception {
		Phone.start();
		String[] numbers = { "998901234567", "" };
		for (int i = 0; i < numbers.length; ++i) {
			new NotifyScreen().show();
			Form form = (Form) Phone.waitFor(Form.class);
			((TextField) form.get(0)).setString(numbers[i]);
			Field send = form.getClass().getDeclaredField("sendCommand");
			send.setAccessible(true);
			((CommandListener) form).commandAction((Command) send.get(form), form);
			Phone.waitFor(MainScreen.class);
			Phone.waitForOutput("SMS to " + numbers[i] + ": Skachai Stalingrad http://wap.gamesite.example/stalingrad.jad\n");
		}
	}
}
