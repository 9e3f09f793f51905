/*
 * Drives the Bluetooth play menu. In server mode it shows a waiting message and starts discovery.
 * In client mode it starts a server search, and showServers later fills the list with server
 * names. The state field decides what accept does: 1 connects to the selected server, and 2
 * repeats the search after an empty result. Exiting disconnects and releases the shared connection
 * before returning to the main screen.
 */
import java.util.Enumeration;
import java.util.Hashtable;

public final class GameMenu extends BaseScreen {
	public ActionHandler listener;
	public boolean server;
	
	private int state = 1;
	private ConnectionContext connection = null;
	
	public GameMenu(boolean runServer,ConnectionContext conn) {
		// Each listed server item gets this handler, so activating an item goes through onAccept
		// just like the accept command.
		listener = new ActionHandler() {

			public String label() {
				return "";
			}

			public void execute() {
				onAccept();
			}
		};
		setTitle("Bluetoothda o'ynash");
		
		connection = conn;
		server = runServer;
		
		if(server) showWaiting();
		else	searchServers();
	}
	
	public void onExit() {
		connection.disconnect();
		connection.release();
		MainScreen.getInstance().show();
	}
	
	public void onAccept() {
		if(server) {
			// nothing to do
		}
		else {
			switch (state) {
			case 1:
			{
				// connect to the selected server
				connectToSelected();
				break;
			}
			case 2:
			{
				// repeat server search
				searchServers();
				break;
			}
			}
		}
	}
	
	/**
	 * The table's keys are taken as server names. Item 0 is the header message, so the first
	 * server sits at index 1, which is why setSelection(1) is used and connectToSelected requires
	 * index > 0.
	 */
	public void showServers(Hashtable table) {
		clearItems();
		if(table.size()>0) {
			addItem(new MessageScreen("Serverni tanlang"));
			for (Enumeration enumeration = table.keys(); enumeration.hasMoreElements();) {
				try {
					String name = (String)enumeration.nextElement();
					CityItem item = new CityItem(listener);
					item.setName(name);
					
					addItem(item);
				}
				catch (Exception e) {}
			}
			setSelection(1);
			setCommands("ORQAGA","Bog'lanilyapti");
			state = 1;
		}
		else {
			addItem(new MessageScreen("Kiriladigan server topilmadi"));
			setCommands("ORQAGA","IZLASH");
			state = 2;
		}
		refresh();
	}
	private void searchServers() {
		clearItems();
		addItem(new MessageScreen("O'yin serverlari izlanyapti..."));
		setCommands("BEKOR",null);
		connection.startDiscovery();
	}
	private void connectToSelected() {
		int index = getSelectedIndex();
		if(index>0) {
			String name = ((CityItem)getItem(index)).getName();
			connection.connectTo(name);
			
			// Once connectTo has been called, the list is replaced by a single message naming the
			// server, with only a cancel command.
			clearItems();
			addItem(new MessageScreen("Serverga kirib bo'lmadi "+name));
			setCommands("BEKOR",null);
		}
	}
	private void showWaiting() {
		addItem(new MessageScreen("Bog'lanish kutilyapti..."));
		setCommands("BEKOR",null);
		connection.startDiscovery();
	}
	
}
