/*
 * Update prompt showing a question, the new version and its size, with soft keys to download or
 * cancel. The four-argument show fills in the version and size and stores the download URL and the
 * screen to return to; onLeftCommand opens that URL, and onRightCommand shows the stored screen,
 * doing nothing if none was given.
 */
import javax.microedition.lcdui.Graphics;

public final class UpdateForm extends BaseScreen {
	private MessageScreen titleLabel = new MessageScreen("O'yin yangilash");
	private MessageScreen questionLabel = new MessageScreen("O'yini yangi versiyasi chiqdi yangilansinmi?");
	private MessageScreen versionLabel = new MessageScreen("Versiya:");
	private MessageScreen versionValue = new MessageScreen();
	private MessageScreen sizeLabel = new MessageScreen("Hajmi:");
	private MessageScreen sizeValue = new MessageScreen();

	private String downloadUrl = null;
	private Painter callback = null;

	public UpdateForm() {
		super();

		setTitle("O'yin yangilash");

		// The heading is centred in the title font, while the version and size captions use the
		// small font.
		titleLabel.setFont(Styles.titleFont);
		titleLabel.setAlignment(Graphics.HCENTER);

		versionLabel.setFont(Styles.smallFont);
		sizeLabel.setFont(Styles.smallFont);

		append(titleLabel);
		append(questionLabel);

		append(versionLabel);
		append(versionValue);

		append(sizeLabel);
		append(sizeValue);

		setCommands("YANGILASH", "BEKOR");
	}

	public final void onLeftCommand() {
		Resources.openLink(downloadUrl);
	}

	public final void onRightCommand() {
		if (null != callback)
			callback.show();
	}

	/**
	 * Use this rather than the plain show, because downloadUrl and callback are null until it is
	 * called.
	 */
	public final void show(Painter callback,
		String url, String versionValue, String sizeValue)
	{
		this.downloadUrl = url;
		this.callback = callback;
		this.versionValue.setText(versionValue);
		this.sizeValue.setText(sizeValue);

		show();
	}
}
