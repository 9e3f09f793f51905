import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.ServiceRecord;

import org.junit.Test;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

public class BluetoothTest {
	@Test
	public void hostAndJoinerPlayOverTheEmulatedRadio() throws Exception {
		Phone.start();
		EmulatorTestsHelper.startInProcessServer();
		final ConnectionContext host = new ConnectionContext();
		final ConnectionContext joiner = new ConnectionContext();
		// one emulated device each; BluetoothServer's own thread takes the default stack
		EmulatorTestsHelper.runNewEmulatorStack(new Runnable() {
			public void run() {
				try {
					BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
					host.server = true;
					host.startDiscovery();
					// the server thread reads the default stack at each call: keep it until the
					// host waits in acceptAndOpen
					Phone.waitForCall("ServerThread", "acceptAndOpen");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}).join();
		EmulatorTestsHelper.runNewEmulatorStack(new Runnable() {
			public void run() {
				try {
					BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				new GameMenu(false, joiner).show();
			}
		}).join();

		// the host is listed, the right soft key joins it, and a game starts on the link
		GameMenu menu = (GameMenu) Phone.waitFor(GameMenu.class);
		for (int i = 0; i < 3000 && menu.getSelectedIndex() < 1; ++i)
			Thread.sleep(10);
		Phone.press(new int[] { -7 });
		Phone.waitFor(GameScreen.class);
		// both phones open a game on the one display: the later one stays shown and reads its
		// packets, the hidden one leaves them in its queue
		Thread.sleep(1000);
		GameScreen game = (GameScreen) App.getCurrent();
		ConnectionContext other = game.link == host ? joiner : host;

		// a move made here arrives there
		game.act(Direction.UP);
		byte[] packet = null;
		for (int i = 0; i < 2000 && null == packet; ++i) {
			Thread.sleep(10);
			packet = other.incoming.poll();
		}
		assertNotNull(packet);
		assertEquals(3, packet.length);
		assertEquals(game.tankY, packet[2]);

		// a shot made there is applied here
		other.outgoing.write(new byte[] { 2 });
		for (int i = 0; i < 2000 && 0 == game.score; ++i)
			Thread.sleep(10);
		assertEquals(100, game.score);
	}

	@Test
	public void aServerThatCannotBeOpenedStartsNoGame() throws Exception {
		Phone.start();
		MainScreen.getInstance().show();
		Phone.waitFor(MainScreen.class);
		// a record with no connection URL: opening it throws
		ServiceRecord record = (ServiceRecord) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { ServiceRecord.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					return null;
				}
			});
		BluetoothServer link = new BluetoothServer(new ConnectionContext());
		link.servicesDiscovered(1, new ServiceRecord[] { record });
		link.serviceSearchCompleted(1, DiscoveryListener.SERVICE_SEARCH_COMPLETED);
		Thread.sleep(500);
		assertTrue(App.getCurrent() instanceof MainScreen);
	}
}
