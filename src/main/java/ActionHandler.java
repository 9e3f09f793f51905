/**
 * Something a row or a command does: its label and its action.
 */
public interface ActionHandler {
	String label();

	void execute();
}
