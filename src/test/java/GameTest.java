/*
 * Drives a game screen through keys, taps, shooting and a level change, and checks the control
 * panel's layout and touch pads at a portrait, a short and a landscape size.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class GameTest {
	private static Graphics screen(int width, int height) {
		return Image.createImage(width, height).getGraphics();
	}

	@Test
	public void keysAndTapsMoveShootAndEndTheGame() throws Exception {
		Phone.start();
		GameScreen game = new GameScreen(null);
		// the first paint lays the panel out
		game.paint(screen(game.getWidth(), game.getHeight()));
		game.show();
		Phone.waitFor(GameScreen.class);

		Phone.press(new int[] { -1, -3, -3 });
		assertEquals(11, game.tankY);
		assertEquals(2, game.tankX);
		// a tap on the upper part of the cursor pad, one on the fire pad
		int y = 0;
		// Scans down the line x = 40 for the first point the panel reads as UP, so the tap hits
		// the pad at any screen size; that tap moves the tank from row 11 to row 10.
		while (Direction.UP != game.panel.getDirection(40, y))
			++y;
		game.pointerPressed(40, y);
		assertEquals(10, game.tankY);
		int x = game.getWidth();
		while (Direction.FIRE != game.panel.getDirection(x, y + 20))
			--x;
		game.pointerPressed(x, y + 20);
		assertEquals(19, game.remaining);
		assertEquals(100, game.score);

		// Each shot scores 100. The first shot and these 19 make 20, which clears level one: the
		// level turns 2, the remaining count refills to 20 and the score is 20 × 100 = 2000.
		for (int i = 0; i < 19; ++i)
			Phone.press(new int[] { -5 });
		assertEquals(2, game.level);
		assertEquals(20, game.remaining);
		assertEquals(2000, game.score);

		// ORQAGA with a score asks for a name
		Phone.press(new int[] { -6 });
		Phone.waitFor(ScoreForm.class);
	}

	@Test
	public void layoutKeepsFourRowsThreeWhenShortAndAColumnInLandscape() throws Exception {
		Phone.start();
		LevelPanel panel = new LevelPanel();
		panel.layout(screen(176, 220), 176, 220, "ORQAGA", "CHIQISH", true);
		assertArrayEquals(new int[] { 23, 22, 130, 130 }, panel.computeRects(176, 220));
		// In portrait the back button sits bottom left and exit bottom right, so a tap at (170,
		// 218) hits exit and not back.
		assertTrue(panel.isBackHit(6, 218));
		assertTrue(panel.isExitHit(170, 218));
		assertFalse(panel.isBackHit(170, 218));

		panel.layout(screen(176, 200), 176, 200, "ORQAGA", "CHIQISH", true);
		assertArrayEquals(new int[] { 23, 23, 130, 130 }, panel.computeRects(176, 200));

		panel.layout(screen(220, 176), 220, 176, "ORQAGA", "CHIQISH", true);
		int[] map = panel.computeRects(220, 176);
		assertEquals(23, map[1]);
		assertTrue(map[0] + map[2] <= 220 - 80);
		assertTrue(panel.isExitHit(215, 3));
		assertTrue(panel.isBackHit(215, 172));
	}

	@Test
	public void touchPadsGiveTheLargerAxisAndFire() throws Exception {
		Phone.start();
		LevelPanel panel = new LevelPanel();
		panel.layout(screen(220, 176), 220, 176, "ORQAGA", "CHIQISH", true);
		// landscape: cursor pad around (40, 136), radius 30; fire pad around (190, 88), radius 20
		assertEquals(Direction.UP, panel.getDirection(40, 120));
		assertEquals(Direction.DOWN, panel.getDirection(42, 150));
		assertEquals(Direction.LEFT, panel.getDirection(25, 140));
		assertEquals(Direction.RIGHT, panel.getDirection(60, 130));
		// (30, 126) is 10 left of and 10 above the centre; with the two axes equal, UP wins.
		assertEquals(Direction.UP, panel.getDirection(30, 126));
		assertEquals(Direction.FIRE, panel.getDirection(190, 88));
		assertEquals(0, panel.getDirection(110, 20));
		// (40, 106) is exactly 30 above the centre, on the radius, and already counts as outside
		// the pad.
		assertEquals(0, panel.getDirection(40, 106));
	}
}
