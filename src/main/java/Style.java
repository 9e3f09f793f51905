import javax.microedition.lcdui.Font;

/**
 * Colours and font of one kind of text: rows, the selected row, titles, buttons.
 */
public final class Style {
	public Font font;
	public int normalColor;
	public int backgroundColor;
	public int selectedColor;
	public int selectedBackground;
	public int borderColor;

	public Style(int normalColor, int backgroundColor, int selectedColor, int selectedBackground,
		int borderColor, Font font) {
		this.normalColor = normalColor;
		this.backgroundColor = backgroundColor;
		this.selectedColor = selectedColor;
		this.selectedBackground = selectedBackground;
		this.borderColor = borderColor;
		this.font = font;
	}

	/** The border takes the text colour and the font is Styles.bodyFont. */
	public Style(int normalColor, int backgroundColor, int selectedColor, int selectedBackground) {
		this(normalColor, backgroundColor, selectedColor, selectedBackground, normalColor, Styles.bodyFont);
	}

	public Style(Style other) {
		this(other.normalColor, other.backgroundColor, other.selectedColor, other.selectedBackground,
			other.borderColor, other.font);
	}
}
