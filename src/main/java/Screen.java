import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The list screen: a title, rows and two soft keys, painted with App's theme. Up and down move the
 * selection, fire runs the selected row, the soft keys run onLeftCommand and onRightCommand. A tap
 * selects a row, a second tap runs it; a tap on the soft key bar presses the key on that side.
 */
public abstract class Screen extends Painter {
	private static final int MARGIN = 4;

	protected final Vector rows = new Vector();
	private int selected = -1;
	// null: no such soft key, and the key does nothing
	private String leftLabel = null;
	private String rightLabel = null;
	// the highlighted soft key, SOFT_LEFT or SOFT_RIGHT
	private int softKey = 0;
	// how far the rows are scrolled up
	private int scroll = 0;
	// screen y of each row at the last paint
	private int[] tops = new int[0];

	public final void setCommands(String left, String right) {
		leftLabel = left;
		rightLabel = right;
		repaint();
	}

	public final void append(Row row) {
		rows.addElement(row);
		repaint();
	}

	/** Adds a row that runs the handler. */
	public final void addCommand(ActionHandler handler) {
		append(new ListItem(handler));
	}

	public final void setSelectedIndex(int index) {
		selected = index;
		repaint();
	}

	/** -1 when nothing is selected. */
	public final int getSelectedIndex() {
		return selected;
	}

	/** Highlights the soft key with this raw key code. */
	public final void setSoftKey(int keyCode) {
		softKey = PlatformKeys.mapKey(keyCode);
		repaint();
	}

	public void onLeftCommand() {
	}

	public void onRightCommand() {
	}

	protected void keyAction(int key) {
		int count = rows.size();
		if (-UP == key && selected > 0) {
			setSelectedIndex(selected - 1);
		} else if (-DOWN == key && selected < count - 1) {
			setSelectedIndex(selected + 1);
		} else if (-FIRE == key && selected >= 0 && selected < count) {
			((Row) rows.elementAt(selected)).activate();
		} else if (SOFT_LEFT == key && null != leftLabel) {
			onLeftCommand();
		} else if (SOFT_RIGHT == key && null != rightLabel) {
			onRightCommand();
		}
	}

	protected void pointerPressed(int x, int y) {
		Styles theme = App.getTheme();
		if (y >= getHeight() - theme.getButtonHeight()) {
			keyAction(x < (getWidth() >> 1) ? SOFT_LEFT : SOFT_RIGHT);
			return;
		}
		if (y < theme.getTitleHeight())
			return;

		for (int i = tops.length - 1; i >= 0; --i) {
			if (y >= tops[i]) {
				if (i == selected)
					keyAction(-FIRE);
				else
					setSelectedIndex(i);
				return;
			}
		}
	}

	public void paint(Graphics g) {
		Styles theme = App.getTheme();
		int width = getWidth();
		int height = getHeight();
		int titleHeight = theme.getTitleHeight();
		int buttonHeight = theme.getButtonHeight();
		int line = theme.getLineHeight();
		Style normal = theme.getNormalStyle();
		Style focus = theme.getSelectedStyle();

		g.setColor(normal.backgroundColor);
		g.fillRect(0, 0, width, height);
		Image background = theme.getBackground();
		if (null != background)
			g.drawImage(background, width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);

		Row[] list;
		synchronized (rows) {
			list = new Row[rows.size()];
			rows.copyInto(list);
		}

		// lay the rows out, each in a slot line higher than itself, then scroll the selected one
		// into view
		int[] top = new int[list.length];
		int[] size = new int[list.length];
		int y = 0;
		for (int i = 0; i < list.length; ++i) {
			top[i] = y;
			size[i] = list[i].getHeight(width - 2 * MARGIN, i == selected ? focus : normal) + line;
			y += size[i];
		}
		int view = height - titleHeight - buttonHeight;
		if (selected >= 0 && selected < list.length) {
			if (top[selected] < scroll)
				scroll = top[selected];
			else if (top[selected] + size[selected] > scroll + view)
				scroll = top[selected] + size[selected] - view;
		}

		g.setClip(0, titleHeight, width, view);
		for (int i = 0; i < list.length; ++i) {
			top[i] += titleHeight - scroll;
			Style style = normal;
			if (i == selected) {
				style = focus;
				g.setColor(style.backgroundColor);
				g.fillRect(0, top[i], width, size[i]);
			}
			list[i].paint(g, MARGIN, top[i] + (line >> 1), width - 2 * MARGIN, style);
		}
		tops = top;
		g.setClip(0, 0, width, height);

		theme.drawBackground(g, 0, 0, width, titleHeight);
		Style title = theme.getFocusStyle();
		g.setFont(title.font);
		g.setColor(title.normalColor);
		g.drawString(getTitle(), width >> 1, (titleHeight - title.font.getHeight()) >> 1,
			Graphics.HCENTER | Graphics.TOP);

		g.translate(0, height - buttonHeight);
		theme.paintButtons(g, leftLabel, SOFT_LEFT == softKey, rightLabel, SOFT_RIGHT == softKey,
			width, buttonHeight);
		g.translate(0, buttonHeight - height);
	}
}
