/*
 * Replaces the screen with an LCDUI form where the player enters a phone number and sends a
 * message containing the game's download URL. The URL comes from the "ProgURL" application
 * property, then from resource string 2, then from a built-in fallback. Both commands end on the
 * main screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class NotifyScreen extends BaseScreen {

	public NotifyScreen() {
		setTitle("Boshqaga bildirish");
	}
	
	public void show() {
		new NotifyForm().display();
	}
	
	final class NotifyForm extends Form implements CommandListener {
		/**
		 * Accepts at most 20 characters.
		 */
		private final TextField phoneField = new TextField ("Tel raqamini kiriting:","",20,TextField.PHONENUMBER|TextField.ANY);
		private final StringItem hintItem = new StringItem("","Bu o'yin manzilini do'stingizga oddiy sms tarzida jo'natishingiz mumkin.");
		private final Command backCommand;
		private final Command sendCommand;
		
		public NotifyForm() {
			super("Boshqalarga bildirish");
			append(phoneField);
			append (hintItem);
			
			backCommand = new Command("ORQAGA",Command.CANCEL,1);
			addCommand(backCommand);
			sendCommand = new  Command("Jo'natish",Command.OK,2);
			addCommand(sendCommand);
			setCommandListener(this);
		}
		
		public void display() {
			Display display = App.getDisplay();
			display.setCurrent(this);
		}
		
		/**
		 * The send branch returns to the main screen as soon as send() returns, whatever the
		 * outcome; no result from the sender is checked.
		 */
		public void commandAction(Command c, Displayable d) {
			if(backCommand==c) {
				MainScreen.getInstance().show();
			}
			else
			if(sendCommand == c) {
				String url = App.midlet.getAppProperty("ProgURL");
				if(null==url) url=Resources.getString(2);
				if(null==url) url="http://www.gamesite.example";
				String msg = "Skachai Stalingrad "+url;
				// The number is passed as typed, and an empty field is not rejected here.
				ScoreSender sender = new ScoreSender(phoneField.getString(), msg); 
				sender.send();
				MainScreen.getInstance().show();
			}
		}
	}
	
}
