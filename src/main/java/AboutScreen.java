import java.io.IOException;

public final class AboutScreen extends BaseScreen {
	
	public AboutScreen() {
		setTitle("O'yin haqida");
		setCommands("ORQAGA","WAP-SAYT");

		// show image
		try {
			// If the logo cannot be loaded, the IOException is ignored and the screen simply has
			// no image.
			ImageLoader loader = new ImageLoader();
			loader.load("/images/logo.png");
			addItem(loader);
		} catch (IOException e) {
		}

		// show name
		addItem(new MessageScreen(GameConfig.gameName));

		int pos = GameConfig.appTitle.indexOf("http://");
		if(pos>0) {
			String prefix = GameConfig.appTitle.substring(0, pos);
			String site = "";
			pos += 7;
			// The end of the title also ends the link.
			int length = GameConfig.appTitle.length();
			char ch = pos<length ? GameConfig.appTitle.charAt(pos) : ' ';
			while(ch!=' '&&ch!='\n') {
				site += ch;
				pos ++;
				ch = pos<length ? GameConfig.appTitle.charAt(pos) : ' ';
			}
			int index = site.indexOf("/");
			// Keeps only the host; "a.b/x" becomes "a.b". A slash at index 0 is left alone.
			if(index>0) site = site.substring(0, index);
			// Skips the space or newline that ended the link, so the example gives the postfix
			// "more"; Math.min gives an empty postfix when the link ends the title.
			String postfix = GameConfig.appTitle.substring(Math.min(pos+1, length));

			MessageScreen leftMessage = new MessageScreen(prefix);
			MessageScreen sideMessage = new MessageScreen(site);
			MessageScreen rightMessage = new MessageScreen(postfix);
			
			leftMessage.setTextColor(Styles.textColor);
			sideMessage.setTextColor(Styles.linkColor);
			rightMessage.setTextColor(Styles.textColor);
			
			addItem(leftMessage);
			addItem(sideMessage);
			addItem(rightMessage);
		}
		else {
			addItem(new MessageScreen(GameConfig.appTitle));
		}
	}
	
	public void onExit() {
		MainScreen.getInstance().show();
	}
	
	/**
	 * Any platform failure is swallowed, so the command silently does nothing.
	 */
	public void onAccept() {
		try {
			App.midlet.platformRequest(GameConfig.defaultUrl);
		}
		catch (Exception e) {
		}
	}
	
}
