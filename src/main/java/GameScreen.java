import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game: the player's tank on the map inside LevelPanel, the enemy marks, score and level. Each
 * shot destroys one enemy and scores 100; when none remain the next level starts. On a Bluetooth
 * link, moves and shots also go to the other phone, and the other player's come back from it.
 */
public final class GameScreen extends Painter implements Runnable {
	// packets: MOVE x y, SHOT
	private static final byte MOVE = 1;
	private static final byte SHOT = 2;
	private static final int ENEMIES = 20;
	private static final int TANK_COLOR = 0xF5AC4F;
	private static final int PEER_COLOR = 0x79A3A3;

	final LevelPanel panel = new LevelPanel();
	final ConnectionContext link;
	// the background that layout paints, kept for every paint
	private Image backdrop = null;
	// the thread reading link packets while the screen is shown
	private Thread reader = null;

	int level = 1;
	int lives = 3;
	int spirit = 0;
	int score = 0;
	final byte[] marks = new byte[ENEMIES];
	int remaining = 0;
	// tank positions in map tiles
	int tankX, tankY, peerX, peerY;

	/** link: null for a game on this phone alone. */
	public GameScreen(ConnectionContext link) {
		this.link = link;
		fillMarks();
		tankX = (null == link || link.server) ? 4 : Metrics.TILES - 5;
		peerX = Metrics.TILES - 1 - tankX;
		tankY = peerY = Metrics.TILES - 1;
	}

	private void fillMarks() {
		for (int i = 0; i < marks.length; ++i)
			marks[i] = (byte) (1 + (i + level) % 4);
		remaining = marks.length;
	}

	public void paint(Graphics g) {
		int width = getWidth();
		int height = getHeight();
		if (null == backdrop || backdrop.getWidth() != width || backdrop.getHeight() != height) {
			backdrop = Image.createImage(width, height);
			panel.layout(backdrop.getGraphics(), width, height, "ORQAGA", "CHIQISH", hasPointerEvents());
		}
		g.drawImage(backdrop, 0, 0, Graphics.TOP | Graphics.LEFT);

		int[] map = panel.computeRects(width, height);
		g.setColor(0);
		g.fillRect(map[0], map[1], map[2], map[3]);
		if (null != link)
			paintTank(g, map, peerX, peerY, PEER_COLOR);
		paintTank(g, map, tankX, tankY, TANK_COLOR);

		panel.paintLevel(g, level);
		panel.paintLives(g, lives, spirit);
		panel.paintScore(g, score);
		panel.paintPanel(g, marks, remaining);
		panel.paintCursors(g);
	}

	private static void paintTank(Graphics g, int[] map, int x, int y, int color) {
		g.setColor(color);
		g.fillRect(map[0] + x * map[2] / Metrics.TILES + 1, map[1] + y * map[3] / Metrics.TILES + 1,
			map[2] / Metrics.TILES - 2, map[3] / Metrics.TILES - 2);
	}

	protected void keyAction(int key) {
		switch (key) {
			case -UP: act(Direction.UP); break;
			case -DOWN: act(Direction.DOWN); break;
			case -LEFT: act(Direction.LEFT); break;
			case -RIGHT: act(Direction.RIGHT); break;
			case -FIRE: act(Direction.FIRE); break;
			case SOFT_LEFT: end(); break;
			case SOFT_RIGHT: exit(); break;
		}
	}

	protected void pointerPressed(int x, int y) {
		if (panel.isBackHit(x, y))
			end();
		else if (panel.isExitHit(x, y))
			exit();
		else
			act(panel.getDirection(x, y));
	}

	/** Moves the tank one tile, kept inside the map, or shoots; the other phone is told. */
	void act(byte direction) {
		if (Direction.FIRE == direction) {
			shoot();
			send(new byte[] { SHOT });
		} else if (move(direction)) {
			send(new byte[] { MOVE, (byte) tankX, (byte) tankY });
		}
		repaint();
	}

	private boolean move(byte direction) {
		int last = Metrics.TILES - 1;
		if (Direction.UP == direction && tankY > 0)
			--tankY;
		else if (Direction.DOWN == direction && tankY < last)
			++tankY;
		else if (Direction.LEFT == direction && tankX > 0)
			--tankX;
		else if (Direction.RIGHT == direction && tankX < last)
			++tankX;
		else
			return false;
		return true;
	}

	private synchronized void shoot() {
		score += 100;
		if (--remaining <= 0) {
			++level;
			fillMarks();
		}
	}

	private void send(byte[] packet) {
		if (null != link)
			link.outgoing.write(packet);
	}

	/** Applies the other player's packets while the screen is shown. */
	public void run() {
		while (reader == Thread.currentThread()) {
			byte[] packet;
			while (null != (packet = link.incoming.poll())) {
				if (MOVE == packet[0]) {
					peerX = packet[1];
					peerY = packet[2];
				} else if (SHOT == packet[0]) {
					shoot();
				}
				repaint();
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void showNotify() {
		if (null != link) {
			reader = new Thread(this);
			reader.start();
		}
	}

	protected void hideNotify() {
		reader = null;
	}

	/** Leaving the game: a score goes to the ratings, else the main menu comes back. */
	private void end() {
		close();
		if (score > 0 && null == link)
			new ScoreForm(level, score).show();
		else
			MainScreen.getInstance().show();
	}

	private void exit() {
		close();
		new ExitMenu().show();
	}

	private void close() {
		if (null != link) {
			link.disconnect();
			link.release();
		}
	}
}
