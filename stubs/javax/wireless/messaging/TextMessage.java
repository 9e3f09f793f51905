// Stand-in: the few Wireless Messaging API members the game calls; no registry serves the API.
package javax.wireless.messaging;

/** A message carrying text. */
public interface TextMessage extends Message {
	void setPayloadText(String text);

	String getPayloadText();
}
