// Stand-in: the few Wireless Messaging API members the game calls; no registry serves the API.
package javax.wireless.messaging;

/** A message to send. */
public interface Message {
	String getAddress();
}
