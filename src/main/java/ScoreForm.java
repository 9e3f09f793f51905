/*
 * A form holding a name field plus the score and level. Back returns to the main menu; Send posts
 * name, level and score through WebClient on a new thread, then shows the ratings.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Asks for the player's name after a game and sends the score to the ratings, then shows them.
 */
public final class ScoreForm extends Form implements CommandListener {
	private final TextField nameField = new TextField("Ismingizni kiriting:", "", 20, TextField.ANY);
	private final Command backCommand = new Command("ORQAGA", Command.CANCEL, 1);
	private final Command sendCommand = new Command("Jo'natish", Command.OK, 2);
	private final int level;
	private final int score;

	public ScoreForm(int level, int score) {
		super("Reytingga yuborish");
		this.level = level;
		this.score = score;
		append(nameField);
		append(new StringItem("", "Ochkolaringiz: " + score + ", bosqich " + level));
		addCommand(backCommand);
		addCommand(sendCommand);
		setCommandListener(this);
	}

	public void show() {
		App.getDisplay().setCurrent(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (backCommand == c) {
			MainScreen.getInstance().show();
		} else if (sendCommand == c) {
			// The name is read on the UI thread before the network thread starts, and kept as a
			// final local for that thread.
			final String name = nameField.getString();
			new Thread() {
				public void run() {
					new WebClient().submitScore(name, level, score);
					// Opened only after submitScore returns, so the ratings fetch comes after the
					// submission.
					new RatingsScreen().show();
				}
			}.start();
		}
	}
}
