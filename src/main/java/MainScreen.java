/*
 * The one main menu screen, built on the first getInstance call: each label becomes a row whose
 * handler calls open with that row's index, and open builds and shows the matching screen. Entries
 * 1 and 2 both set up a Bluetooth game menu, as host or as joiner.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The main menu. Each row opens a screen that comes back here.
 */
public final class MainScreen extends Screen {
	private static final String[] LABELS = {
		"Yangi o'yin",
		"Bluetooth: o'yin ochish",
		"Bluetooth: o'yinga qo'shilish",
		"Reyting",
		"Boshqaga bildirish",
		"O'yin haqida",
		"Chiqish"
	};

	private static MainScreen instance = null;

	public static MainScreen getInstance() {
		if (null == instance) {
			instance = new MainScreen();
		}
		return instance;
	}

	private MainScreen() {
		setTitle(GameConfig.gameName);
		setCommands(null, "TANLASH");

		for (int i = 0; i < LABELS.length; ++i) {
			// The loop index is copied into a final local so each anonymous handler keeps its own
			// entry.
			final int entry = i;
			addCommand(new ActionHandler() {
				public final String label() { return LABELS[entry]; }
				public final void execute() {
					open(entry);
				}
			});
		}
		setSelectedIndex(0);
	}

	private static void open(int entry) {
		switch (entry) {
			case 0:
				new GameScreen(null).show();
				break;

			case 1: case 2:
				ConnectionContext context = new ConnectionContext();
				// Entry 1 hosts the game (server true); entry 2 joins one.
				context.server = 1 == entry;
				new GameMenu(context.server, context).show();
				break;

			case 3:
				new RatingsScreen().show();
				break;

			case 4:
				new NotifyScreen().show();
				break;

			case 5:
				new AboutScreen().show();
				break;

			// Entry 6, the last label, opens the exit menu, as does any other index.
			default:
				new ExitMenu().show();
		}
	}

	/** The right soft key opens the selected row. */
	public final void onRightCommand() {
		keyAction(-FIRE);
	}

	/** The main menu's own soft key bar, plain in the focus colours. */
	public final void paintBar(Graphics g, int x, int y, int height) {
		Style style = App.getTheme().getFocusStyle();
		g.setColor(style.backgroundColor);
		g.fillRect(x, y, getWidth(), height);
		g.setColor(style.borderColor);
		g.drawLine(x, y, x + getWidth(), y);
	}
}
