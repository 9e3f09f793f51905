import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Test;

public class GameMenuTest {
	@Test
	public void joinMenuListsServersOrSearchesAgain() throws Exception {
		Phone.start();
		GameMenu menu = new GameMenu(false, new ConnectionContext());
		menu.show();
		Phone.waitFor(GameMenu.class);
		// no radio here: the search fails at once, before the lists below
		Phone.waitForCall("ServerThread", "sleep");

		Hashtable devices = new Hashtable();
		devices.put("Phone A", "device");
		menu.showServers(devices);
		assertEquals("Phone A", ((CityItem) menu.getItem(1)).getName());
		assertEquals(1, menu.getSelectedIndex());

		menu.showServers(new Hashtable());
		assertEquals(1, menu.rows.size());
		assertEquals(-1, menu.getSelectedIndex());
		Phone.press(new int[] { -7 });
		// searched again; with no radio here it fails at once
		Thread.sleep(500);
		assertEquals(1, menu.rows.size());
		assertTrue(menu.getItem(0) instanceof MessageScreen);

		// BEKOR leaves for the main menu
		Phone.press(new int[] { -6 });
		Phone.waitFor(MainScreen.class);
	}
}
