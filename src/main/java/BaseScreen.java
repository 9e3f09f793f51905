/**
 * A Screen whose left soft key calls onExit and right one onAccept.
 */
public abstract class BaseScreen extends Screen {
	public void onLeftCommand() {
		onExit();
	}

	public void onRightCommand() {
		onAccept();
	}

	public void onExit() {
	}

	public void onAccept() {
	}

	public final void addItem(Row row) {
		append(row);
	}

	/** Removes every row; nothing is selected. */
	public final void clearItems() {
		rows.removeAllElements();
		setSelectedIndex(-1);
	}

	public final Row getItem(int index) {
		return (Row) rows.elementAt(index);
	}

	public final void setSelection(int index) {
		setSelectedIndex(index);
	}

	public final void refresh() {
		repaint();
	}
}
