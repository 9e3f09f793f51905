/*
 * Supplies the game's look: fonts, four styles, and images for the title, background, menu bar and
 * soft buttons, plus a line height that grows with the screen. The constructor builds the styles
 * from the default font's face and size, then scaleFonts adjusts fonts by how many 'W' characters
 * fit across the screen, then the images are loaded, each left null if missing so drawing falls
 * back to the Styles superclass. The drawing methods rescale cached images to the size asked for
 * and keep the result, so later calls at that size reuse it.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * initializes all resources required for this game.
 */
public final class GameTheme extends Styles {
	// font
	private final Font plainFont, normalFont, boldFont;

	// styles
	public Style normalStyle = null;
	public Style selectedStyle = null;
	public Style focusStyle = null;
	public Style titleStyle = null;

	// images
	public Image background = null;
	private int lineHeight = 6;

	private Image titleImage = null;
	private Image buttonLeftImage = null;
	private Image buttonRightImage = null;
	private Image menuBarImage = null;

	/* these contain 'scaled' version of the ok and cancel button images */
	private Image leftScaledImage = null;
	private Image rightScaledImage = null;

	public GameTheme() {
		Font def = Font.getDefaultFont();

		int face = def.getFace();
		int size = def.getSize();

		plainFont = Font.getFont(face, Font.STYLE_PLAIN, size);
		normalFont = Font.getFont(face, Font.STYLE_BOLD, size);
		boldFont = Font.getFont(face, Font.STYLE_BOLD, size);

		// normal style
		normalStyle = new Style(
			0xA31400,
			0xFEFF83,
			0xFEFF83,
			0x16323A,
			0xA31400,
			plainFont);

		// focus style
		focusStyle = new Style(
			0xFFFFFF,
			0x16323A,
			0xFFFFFF,
			0x79A3A3,
			0xFEFF83,
			normalFont);

		// titleStyle starts as a copy of focusStyle and differs only in its bold font.
		titleStyle = new Style(focusStyle);
		titleStyle.font = boldFont;

		// selected style
		selectedStyle = new Style(
			0xCF1C03,
			0xF9DFC1,
			0xA31400,
			0xF5AC4F);

		// Must run after the styles exist, because it reads and replaces their fonts.
		scaleFonts();

		// load images
		try {
			// Each image loads in its own try so one missing file does not stop the others.
			titleImage = Image.createImage("/images/title.png");
		} catch (Exception e) {
		}
		try {
			background = Image.createImage("/images/bg.png");
		} catch (Exception e) {
		}
		try {
			menuBarImage = Image.createImage("/images/menubarbg.png");
		} catch (Exception e) {
		}
		try {
			// Both button images share one try, so if the left image fails the right one is not
			// loaded.
			buttonLeftImage = Image.createImage("/images/btnleft.png");
			buttonRightImage = Image.createImage("/images/btnright.png");
		} catch (Exception e) {
		}
	}

	public final String getLeftLabel() {
		return "BEKOR";
	}

	public final String getRightLabel() {
		return "Ok";
	}

	public final Style getNormalStyle() {
		return normalStyle;
	}

	/**
	 * The getters map as written: highlight gives selectedStyle, selected gives focusStyle, focus
	 * gives titleStyle.
	 */
	public final Style getHighlightStyle() {
		return selectedStyle;
	}

	public final Style getSelectedStyle() {
		return focusStyle;
	}

	public final Style getFocusStyle() {
		return titleStyle;
	}

	public final Image getBackground() {
		return background;
	}

	public final Style getDefaultStyle() {
		return normalStyle;
	}

	public final void setBackground(Image value) {
		background = value;
	}

	private void scaleFonts() {
		Painter dummy = new Painter() {
			public final void paint(Graphics g) { /* dummy */ }
		};

		// Width is read from a throwaway Painter; a reported width of 0 is treated as 240.
		int width = dummy.getWidth();

		if (0 == width)
			width = 240;

		// adjust font sizes to the number of characters fitting the screen width
		final char ch = 'W';

		// For example a 240-pixel screen with a 5-pixel 'W' fits 48 characters, which is over 40,
		// so bodyFont becomes medium.
		int charCount = width / bodyFont.charWidth(ch);
		if (charCount > 40)
			bodyFont = resizeFont(bodyFont, Font.SIZE_MEDIUM);

		charCount = width / smallFont.charWidth(ch);
		if (charCount > 40)
			smallFont = resizeFont(smallFont, Font.SIZE_MEDIUM);

		charCount = width / titleFont.charWidth(ch);
		if (charCount > 30) {
			int adjustment = Font.SIZE_LARGE;

			if (titleFont.getSize() == Font.SIZE_SMALL) {
				// A small title font grows only to medium while other sizes go to large.
				adjustment = Font.SIZE_MEDIUM;
			}

			titleFont = resizeFont(titleFont, adjustment);
		}

		// For example 176 pixels over a 10-pixel 'W' gives 17, under 19, so normal text switches
		// to the small system font; over 32 it becomes medium, and between the two it stays
		// unchanged.
		charCount = width / normalStyle.font.charWidth(ch);
		if (charCount < 19) {
			normalStyle.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		} else if (charCount > 32) {
			normalStyle.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		}

		charCount = width / titleStyle.font.charWidth(ch);
		if (charCount < 19) {
			int adjustment = Font.SIZE_SMALL;

			if (titleStyle.font.getSize() == Font.SIZE_LARGE) {
				// A large font shrinks only to medium while others go to small.
				adjustment = Font.SIZE_MEDIUM;
			}

			titleStyle.font = resizeFont(titleStyle.font, adjustment);
		}

		// Same rule as for the title style: shrink to small, or to medium when the font is large.
		charCount = width / focusStyle.font.charWidth(ch);
		if (charCount < 19) {
			int adjustment = Font.SIZE_SMALL;

			if (focusStyle.font.getSize() == Font.SIZE_LARGE) {
				adjustment = Font.SIZE_MEDIUM;
			}

			focusStyle.font = resizeFont(focusStyle.font, adjustment);
		}

		// scale line height
		if (width >= 240) {
			lineHeight = 8;
		}

		if (width >= 300) {
			lineHeight = 12;
		}
	}

	private static Font resizeFont(final Font original, final int adjustment) {
		return Font.getFont(original.getFace(), original.getStyle(), adjustment);
	}

	public final int getLineHeight() {
		return lineHeight;
	}

	public final void drawBackground(Graphics g, int x, int y, int width, int height) {
		if (null == titleImage) {
			super.drawBackground(g, x, y, width, height);
			return;
		}

		// The scaled image replaces the loaded one, so later calls rescale from the last scaled
		// copy; the collections free the old bitmap.
		if (titleImage.getWidth() != width || titleImage.getHeight() != height) {
			titleImage = ImageScaler.scale(titleImage, width, height);

			System.gc();
			System.gc();
		}

		g.drawImage(titleImage, x, y, Graphics.LEFT | Graphics.TOP);
	}

	public final int getTitleHeight() {
		if (null == titleImage) {
			return super.getTitleHeight();
		}

		return titleImage.getHeight();
	}

	public final int getButtonHeight() {
		if (null == buttonLeftImage) {
			return super.getButtonHeight();
		}

		return buttonLeftImage.getHeight();
	}

	public final void paintMenuBar(Graphics g, int x, int y, int width, int height) {
		// check if we are displaying main screen
		if (App.getCurrent() instanceof MainScreen) {
			MainScreen menu = (MainScreen) App.getCurrent();
			menu.paintBar(g, x, y, height);
			return;
		}

		if (null == menuBarImage) {
			super.paintMenuBar(g, x, y, width, height);
			return;
		}

		if (menuBarImage.getWidth() != width || menuBarImage.getHeight() != height) {
			menuBarImage = ImageScaler.scale(menuBarImage, width, height);

			System.gc();
			System.gc();
		}

		g.drawImage(menuBarImage, x, y, Graphics.LEFT | Graphics.TOP);
	}

	/* paints the menu bar with both soft buttons */
	public final void paintButtons(Graphics g,
		String leftLabel, boolean leftSelected,
		String rightLabel, boolean rightSelected,
		int width, int height) {
		final Style style = this.focusStyle;

		paintMenuBar(g, 0, 0, width, height);

		// Before any rescaling the scaled fields point at the loaded button images.
		if (null == leftScaledImage) {
			leftScaledImage = buttonLeftImage;
		}

		if (null == rightScaledImage) {
			rightScaledImage = buttonRightImage;
		}

		final int normalColor = style.normalColor;
		final int selectedColor = style.selectedColor;

		final Font font = style.font;
		g.setFont(font);

		// Without a button image the label sits half a space in from the edge; labelY centres it,
		// for example (20 - 14) / 2 = 3.
		int labelX = font.charWidth(' ') >> 1;
		int labelY = (height - font.getHeight()) >> 1;

		if (null != leftLabel) {
			if (null != leftScaledImage) {
				int buttonWidth = font.stringWidth(leftLabel) + 10;
				buttonWidth = Math.min(buttonWidth, width >> 1);

				/* re-scale button images when needed */
				if (leftScaledImage.getWidth() < buttonWidth) {
					// The width needed is the label plus 10, capped at half the screen, and the
					// image is rescaled from the loaded left image only when it is narrower, so it
					// never shrinks.
					leftScaledImage = ImageScaler.scale(buttonLeftImage, buttonWidth, height);
				}

				g.drawImage(leftScaledImage, 0, height, Graphics.LEFT | Graphics.BOTTOM);
				// Half the image's extra width; for example, a 60-pixel image and a 40-pixel
				// label give 10.
				labelX = leftScaledImage.getWidth() - font.stringWidth(leftLabel);
				labelX >>= 1;
			}

			final int color = (leftSelected ? selectedColor : normalColor);
			g.setColor(color);

			g.drawString(leftLabel, labelX, labelY, Graphics.LEFT | Graphics.TOP);
		}

		if (null != rightLabel) {
			if (null != rightScaledImage) {
				int buttonWidth = font.stringWidth(rightLabel) + 10;
				buttonWidth = Math.min(buttonWidth, width >> 1);

				/* re-scale button images when needed */
				if (rightScaledImage.getWidth() < buttonWidth) {
					// Unlike the left button, this rescales from the current scaled right image.
					rightScaledImage = ImageScaler.scale(rightScaledImage, buttonWidth, height);
				}

				g.drawImage(rightScaledImage,
					width,
					height,
					Graphics.RIGHT | Graphics.BOTTOM);

				labelX = rightScaledImage.getWidth() - font.stringWidth(rightLabel);
				labelX >>= 1;
			}

			final int color = (rightSelected ? selectedColor : normalColor);
			g.setColor(color);

			// labelX is measured from the right edge here, so the label ends labelX pixels inside
			// the screen.
			g.drawString(rightLabel, width - labelX, labelY, Graphics.RIGHT | Graphics.TOP);
		}
	}
}
