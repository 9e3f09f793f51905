/*
 * Sends one text as an SMS to a number through the wireless messaging API; send starts a thread
 * that opens the sms connection, sends the message and closes, printing any failure.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends a text as an SMS to a number, on its own thread.
 */
public final class ScoreSender implements Runnable {
	private final String number;
	private final String text;

	public ScoreSender(String number, String text) {
		this.number = number;
		this.text = text;
	}

	public void send() {
		new Thread(this).start();
	}

	public void run() {
		try {
			MessageConnection connection = (MessageConnection) Connector.open("sms://" + number);
			try {
				TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
				message.setPayloadText(text);
				connection.send(message);
			} finally {
				// Closes the connection whether or not sending threw.
				connection.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
