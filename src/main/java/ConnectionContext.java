import java.util.Hashtable;

import javax.microedition.lcdui.Displayable;

/**
 * One Bluetooth game's link: the packet queues both ways and the BluetoothServer that moves them.
 */
public final class ConnectionContext {
	/** packets to the other phone */
	public final ByteQueue outgoing = new ByteQueue();
	/** packets from the other phone */
	public final ByteQueue incoming = new ByteQueue();
	/** true: this phone hosts and accepts; false: it searches and joins. */
	public boolean server = false;

	private BluetoothServer link = null;

	/** Starts a new link: accepting as server, an inquiry as client. */
	public void startDiscovery() {
		disconnect();
		link = new BluetoothServer(this);
		link.start();
	}

	/** name is a device name that onDevicesFound listed. */
	public void connectTo(String name) {
		if (null != link)
			link.connectTo(name);
	}

	public void disconnect() {
		if (null != link)
			link.stop();
	}

	public void release() {
		link = null;
	}

	public void onConnected() {
		new GameScreen(this).show();
	}

	/** Hands the devices to the GameMenu on the display. */
	public void onDevicesFound(Hashtable devices) {
		Displayable current = App.getCurrent();
		if (current instanceof GameMenu)
			((GameMenu) current).showServers(devices);
	}
}
