/*
 * Carries byte packets between this device and one peer over a Bluetooth L2CAP link, acting as the
 * accepting server or the connecting client as listener.server decides. run, on its own thread,
 * first sets up the link: a server makes itself discoverable and blocks in acceptAndOpen, while a
 * client starts an inquiry whose callbacks hand the found devices to the listener, after which
 * connectTo searches the chosen device for the game service and opens it. Once connected, the same
 * loop moves received data into the incoming queue and sends queued packets, both queues being
 * shared with the ConnectionContext. stop ends the loop and closes the link.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.L2CAPConnection;
import javax.bluetooth.L2CAPConnectionNotifier;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;

public final class BluetoothServer implements Runnable, DiscoveryListener {
	private L2CAPConnectionNotifier notifier = null;
	private L2CAPConnection connection = null;

	// state
	private boolean running = true;

	// buffer to read info to
	private byte[] receiveBuffer = null;
	// buffer to send info from
	private byte[] sendBuffer = null;
	// packets to send
	private ByteQueue outgoingQueue = null;
	// packet to handle
	private ByteQueue incomingQueue = null;

	// discovered devices
	private Hashtable devices = null;

	private ServiceRecord serviceRecord = null;

	/**
	 * Receives the connected and device-list callbacks; its queues are taken once in the
	 * constructor and read from the server thread.
	 */
	private ConnectionContext listener = null;

	/**
	 * A null queue here makes the matching send or receive step return early on every pass.
	 */
	public BluetoothServer(ConnectionContext listener) {
		this.listener = listener;
		this.outgoingQueue = listener.outgoing;
		this.incomingQueue = listener.incoming;
	}

	public final void start() {
		Thread thread = new Thread(this, "ServerThread");
		thread.start();
	}

	/**
	 * running is cleared first so the loop ends and a late inquiryCompleted reports nothing; close
	 * errors are ignored, and both fields are nulled regardless, so the send and receive steps
	 * return early afterwards.
	 */
	public final void stop() {
		try {
			running = false;
			if (connection != null)
				connection.close();
			if (notifier != null)
				notifier.close();
		} catch (Exception e) {
			// ignore
		} finally {
			connection = null;
			notifier = null;
		}
	}

	private void openServer() {
		try {
			// turn on discoverable mode
			LocalDevice local = LocalDevice.getLocalDevice();
			local.setDiscoverable(DiscoveryAgent.GIAC);

			notifier =
				(L2CAPConnectionNotifier) Connector.open("btl2cap://localhost:"
					+ GameConfig.serviceUuid.toString());

			// Blocks the server thread until a client connects; both buffers are then sized to the
			// link's receive MTU.
			connection = notifier.acceptAndOpen();
			int mtu = connection.getReceiveMTU();
			this.receiveBuffer = new byte[mtu];
			this.sendBuffer = new byte[mtu];

			// Reached only when every step above succeeds; any exception leaves the connection
			// unset and the loop just idles.
			this.listener.onConnected();
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * The inquiry is asynchronous. Results arrive through deviceDiscovered and inquiryCompleted.
	 * An inquiry that cannot start reports the empty list at once.
	 */
	private void startInquiry() {
		// A new table for each inquiry, so devices from an earlier inquiry are not offered again.
		devices = new Hashtable();

		try {
			LocalDevice local = LocalDevice.getLocalDevice();
			DiscoveryAgent agent = local.getDiscoveryAgent();
			agent.startInquiry(DiscoveryAgent.GIAC, this);
		} catch (BluetoothStateException e) {
			this.listener.onDevicesFound(devices);
		} catch (IOException e) {
			this.listener.onDevicesFound(devices);
		}
	}

	public final void deviceDiscovered(RemoteDevice remoteDevice, DeviceClass cod) {
		try {
			// Hashtable.contains tests values, so a device already stored is skipped; entries are
			// keyed by friendly name, the key connectTo looks up, and a device whose name cannot
			// be read is left out.
			if (!devices.contains(remoteDevice))
				devices.put(remoteDevice.getFriendlyName(false), remoteDevice);
		} catch (IOException e) {
			// ignore
		}
	}

	/**
	 * After stop the result is dropped, so the listener gets no device list from an inquiry that
	 * outlives the server.
	 */
	public final void inquiryCompleted(int discType) {
		if (running) {
			this.listener.onDevicesFound(devices);
		}
	}

	/**
	 * name is a friendly-name key from devices. An unknown name returns without searching.
	 */
	public final void connectTo(String name) {
		RemoteDevice remoteDevice = (RemoteDevice) devices.get(name);
		if (remoteDevice == null) {
			return;
		}

		UUID[] uuids = new UUID[] { GameConfig.serviceUuid };
		// Cleared so that servicesDiscovered keeps the first record of this search and not one
		// from an earlier search.
		serviceRecord = null;
		try {
			LocalDevice local = LocalDevice.getLocalDevice();
			DiscoveryAgent agent = local.getDiscoveryAgent();
			agent.searchServices(
				null,
				uuids,
				remoteDevice,
				this);
		} catch (BluetoothStateException e) {
			// ignore
		}
	}

	/**
	 * With no matching record the device list is reported again instead of connecting.
	 */
	public final void serviceSearchCompleted(int transactionID, int respCode) {
		if (serviceRecord == null) {
			this.listener.onDevicesFound(devices);
			return;
		}

		connectClient();
		// onConnected fires only when connectClient actually opened the link.
		if (null != connection)
			this.listener.onConnected();
	}

	private void connectClient() {
		try {
			// The URL asks for no authentication or encryption, and false means this side does not
			// require the master role.
			String url = serviceRecord.getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
			connection = (L2CAPConnection) Connector.open(url);
			int mtu = connection.getReceiveMTU();
			this.receiveBuffer = new byte[mtu];
			this.sendBuffer = new byte[mtu];
		} catch (Exception e) {
			// ignore
		}
	}

	public final void servicesDiscovered(int transactionID,
			ServiceRecord[] serviceRecords) {
		// Only the first record of the first batch is kept; later batches in the same search are
		// ignored.
		if (serviceRecord == null)
			serviceRecord = serviceRecords[0];
	}

	/**
	 * The role is chosen once; then each pass reads before it writes and sleeps 8 ms, and both
	 * steps return at once until a connection exists.
	 */
	public final void run() {
		if (this.listener.server) {
			openServer();
		} else {
			startInquiry();
		}

		while (running) {
			receivePending();
			sendPending();

			try {
				Thread.sleep(8);
			} catch (InterruptedException e) {
			}
		}
	}

	private void sendPending() {
		if (null == connection || null == outgoingQueue || null == sendBuffer)
			return;

		if (!outgoingQueue.isEmpty()) {
			// sendBuffer then refers to the polled packet, which is sent whole; one packet leaves
			// per pass, so a backlog of five packets takes at least five passes.
			this.sendBuffer = outgoingQueue.poll();

			try {
				this.connection.send(this.sendBuffer);
			} catch (IOException e) {
				// ignore
			}
		}
	}

	private void receivePending() {
		if (null == connection || null == receiveBuffer || null == incomingQueue) {
			return;
		}

		try {
			// Drains every packet that is ready in this pass; only the first size bytes of the
			// shared buffer are passed to the queue, and empty receives are skipped.
			while (connection.ready()) {
				int size = connection.receive(receiveBuffer);
				if (size > 0)
					incomingQueue.write(receiveBuffer, size);
			}
		} catch (IOException e) {
			// ignore
		}
	}
}
