/*
 * Keeps the chosen city as one byte in record 1 of the "settings" record store, opening and
 * closing the store on each call. getCity returns -1 when nothing is stored or the store fails.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The player's city, kept in the record store across starts.
 */
public final class Settings {
	private static final String STORE = "settings";

	/** The chosen city's index into CityList.names, -1 when none is chosen. */
	public static int getCity() {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			try {
				if (store.getNumRecords() > 0)
					return store.getRecord(1)[0];
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public static boolean isCityChosen() {
		return getCity() >= 0;
	}

	public static void setCity(int city) {
		byte[] data = { (byte) city };
		try {
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			try {
				// Once record 1 exists it is overwritten; the first save adds it.
				if (store.getNumRecords() > 0)
					store.setRecord(1, data, 0, data.length);
				else
					store.addRecord(data, 0, data.length);
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
