/**
 * Lists one item per city name and selects the first; the left command stores the selected index
 * as the city and switches to the main screen, ignoring a negative index.
 */
public final class CitySelectScreen extends Screen {
	public CitySelectScreen() {
		ActionHandler listener = new ActionHandler() {
			public final String label() { return ""; }
			public final void execute() {
				onLeftCommand();
			}
		};

		// create list
		for (int i = 0; i < CityList.names.length; ++i) {
			CityItem item = new CityItem(listener);
			item.setCityName(CityList.names[i]);
			append(item);
		}
		
		setTitle("Qayerda yashaysiz");
		setCommands("TANLASH", null);
		setSelectedIndex(0);
	}

	public final void onLeftCommand() {
		int index = this.getSelectedIndex();
		if (index < 0)
			return;

		Settings.setCity(index);

		MainScreen.getInstance().show();
	}
}
