/*
 * Checks that the first start asks for a city before the main menu, and that resuming the MIDlet
 * brings the main menu back.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void firstStartChoosesCityThenMainMenu() throws Exception {
		Phone.start();
		Phone.waitFor(CitySelectScreen.class);
		assertFalse(Settings.isCityChosen());
		assertEquals("1.0.0", GameConfig.version);
		assertEquals("http://wap.gamesite.example", GameConfig.defaultUrl);

		// Two downs and the left soft key pick city 2.
		Phone.press(new int[] { -2, -2, -6 });
		MainScreen menu = (MainScreen) Phone.waitFor(MainScreen.class);
		assertEquals(2, Settings.getCity());
		assertEquals(7, menu.rows.size());

		// a resume shows the main menu again
		Phone.press(new int[] { -2, -5 });
		Phone.waitFor(GameMenu.class);
		((Stalingrad) App.midlet).startApp();
		Phone.waitFor(MainScreen.class);
	}
}
