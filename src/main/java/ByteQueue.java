import java.util.Vector;

/**
 * Packets waiting between two threads, oldest first.
 */
public final class ByteQueue {
	private final Vector packets = new Vector();

	/** Keeps a copy, so the caller may reuse its buffer. */
	public void write(byte[] packet) {
		write(packet, packet.length);
	}

	/** Keeps a copy of the first length bytes. */
	public void write(byte[] packet, int length) {
		byte[] copy = new byte[length];
		System.arraycopy(packet, 0, copy, 0, length);
		packets.addElement(copy);
	}

	/** The oldest packet, or null when there is none. */
	public synchronized byte[] poll() {
		if (packets.isEmpty())
			return null;
		byte[] packet = (byte[]) packets.elementAt(0);
		packets.removeElementAt(0);
		return packet;
	}

	public boolean isEmpty() {
		return packets.isEmpty();
	}
}
