import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in a headless MicroEmulator (memory record store) and drives its screens.
 */
final class Phone {
	private static boolean started = false;
	// what the emulator and the stand-ins print
	private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

	static synchronized void start(String jad) {
		if (!started) {
			started = true;
			System.setOut(new PrintStream(output, true));
			Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", jad, "Stalingrad" });
		}
	}

	static void start() {
		start("target/Stalingrad.jad");
	}

	/** Waits up to twenty seconds for a screen of this type on the display. */
	static Displayable waitFor(Class type) throws InterruptedException {
		for (int i = 0; i < 2000; ++i) {
			Displayable current = null == App.display ? null : App.getCurrent();
			if (type.isInstance(current))
				return current;
			Thread.sleep(10);
		}
		throw new AssertionError("no " + type.getName() + " on the display but " + App.getCurrent());
	}

	/** Presses raw keys on the current screen: -1 up, -2 down, -5 fire, -6 and -7 soft keys. */
	static void press(int[] keys) {
		for (int i = 0; i < keys.length; ++i)
			((Painter) App.getCurrent()).keyPressed(keys[i]);
	}

	/** Waits up to twenty seconds until the named thread is in the method. */
	static void waitForCall(String thread, String method) throws InterruptedException {
		for (int i = 0; i < 2000; ++i) {
			for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
				if (!thread.equals(entry.getKey().getName()))
					continue;
				for (StackTraceElement call : entry.getValue()) {
					if (method.equals(call.getMethodName()))
						return;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError(thread + " never in " + method);
	}

	/** Waits up to twenty seconds for the text in what has been printed. */
	static void waitForOutput(String text) throws InterruptedException {
		for (int i = 0; i < 2000; ++i) {
			synchronized (output) {
				if (output.toString().indexOf(text) >= 0)
					return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("not printed: " + text + "\nbut:\n" + output);
	}
}
