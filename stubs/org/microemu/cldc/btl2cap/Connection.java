// Stand-in glue for BlueCove's emulated radio: MicroEmulator opens "btl2cap://" through this class.
// The emulated stack gives an L2CAP server whose URL names no MTU a transmit MTU of -1, and its
// send then fails; server URLs get the L2CAP default of 672 both ways before BlueCove opens them.
package org.microemu.cldc.btl2cap;

import java.io.IOException;

import org.microemu.cldc.ClosedConnection;

import com.intel.bluetooth.MicroeditionConnector;

public class Connection implements ClosedConnection {
	public javax.microedition.io.Connection open(String name) throws IOException {
		if (name.startsWith("btl2cap://localhost:") && name.indexOf("MTU=") < 0)
			name += ";ReceiveMTU=672;TransmitMTU=672";
		return MicroeditionConnector.open(name);
	}
}
