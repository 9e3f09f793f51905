/*
 * Exit confirmation screen: a question whose soft keys either end the MIDlet or return to the main
 * screen, followed by up to six link items. Each link comes from an application property or,
 * failing that, a string resource, as "title#target" text; choosing an item opens its target
 * through Resources.openLink, with an optional image per link.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class ExitMenu extends Screen {
	private final ActionHandler yesCommand = new ActionHandler() {
		public final String label() { return "Ha"; }
		public final void execute() {
			App.midlet.notifyDestroyed();
		}
	};

	private final ActionHandler noCommand = new ActionHandler() {
		public final String label() { return "Yo'q"; }
		public final void execute() {
			MainScreen.getInstance().show();
		}
	};

	private final MessageScreen question = new MessageScreen("O'yindan chiqasizmi?");
	private final MessageScreen offerLabel = new MessageScreen("Taklif etamiz:");

	public ExitMenu() {
		setTitle("Chiqish");
		setCommands(yesCommand.label(), noCommand.label());

		append(question);
		addCommand(new ActionHandler() {
			public final String label () { return "Ha"; }
			public final void execute() {
				App.midlet.notifyDestroyed();
			}
		});

		addCommand(new ActionHandler() {
			public final String label () { return "Yo'q"; }
			public final void execute() {
				MainScreen.getInstance().show();
			}
		});

		append(offerLabel);

		MIDlet midlet = App.midlet;
		// Indexes 0 to 5 inclusive, so at most six link items are added.
		for (int i = 0; i <= 5; ++i) {
			String url = midlet.getAppProperty("Link" + i);

			// Only index 1 has this second property to try; its value gets a fixed title so it
			// splits like the other entries.
			if (null == url && 1 == i) {
				url = midlet.getAppProperty("ShtrafyURL");
				if (null != url) {
					url = "Jarimalar ПДД#" + url;
				}
			}

			if (null == url) {
				// String resources for links start at index 3, so link i uses resource i + 3.
				url = Resources.getString(i + 3);
			}

			if (null != url && url.length() > 0) {
				// link text and target are separated by '#'
				int separator = url.indexOf('#');

				final String title;
				final String link;

				if (separator >= 0) {
					title = url.substring(0, separator);
					link = url.substring(separator + 1);
				} else {
					title = url;
					link = url;
				}

				// title and link are copied into fields of the handler, which label and execute
				// then return and open.
				ListItem item = new ListItem(new ActionHandler() {
					private String text = title;
					private String target = link;

					public final String label() {
						return text;
					}

					public final void execute() {
						Resources.openLink(target);
					}
				});
				// A missing image gives null, so the item is added without one.
				item.setImage(loadLinkImage("link" + i + ".png"));
				append(item);
			}
		}

		setSelectedIndex(0);
		setSoftKey(-6);
	}

	private static Image loadLinkImage(String name) {
		try { return Image.createImage("/images/" + name); }
		catch (Exception e) { return null; }
	}

	/**
	 * The soft keys run the same actions as the yes and no handlers above.
	 */
	public final void onLeftCommand() {
		yesCommand.execute();
	}

	public final void onRightCommand() {
		noCommand.execute();
	}
}
