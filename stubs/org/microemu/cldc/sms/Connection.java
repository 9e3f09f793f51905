// Stand-in for the phone network: MicroEmulator opens "sms://NUMBER" through this class, and each
// text sent is written to the emulator's output as "SMS to NUMBER: TEXT".
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
	private String address = "";

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection connection = new Connection();
		connection.address = name.substring(name.indexOf("://") + 3);
		return connection;
	}

	public Message newMessage(String type) {
		if (!TEXT_MESSAGE.equals(type))
			throw new IllegalArgumentException(type);
		return new TextMessage() {
			private String text = null;

			public String getAddress() {
				return address;
			}

			public void setPayloadText(String value) {
				text = value;
			}

			public String getPayloadText() {
				return text;
			}
		};
	}

	public void send(Message message) throws IOException {
		System.out.println("SMS to " + message.getAddress() + ": " + ((TextMessage) message).getPayloadText());
	}

	public void close() {
	}
}
