import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet: starts the program, runs its frame loop, and holds the texts, the records and the
 * settings of the JAD.
 */
public final class Main extends MIDlet implements Runnable {
	public static Main ms_Main;
	public static Display display;
	public static int activeModule;
	public static boolean moduleReady;
	/**
	 * Set by StartMode; the frame loop then sets the module up, so that its loading bar is painted
	 * from the loop and not from the key handler that asked for it.
	 */
	public static boolean modeRequested;
	public static int startScene;
	public static boolean ms_bPause;
	public static boolean inputBlocked;
	public static int ms_iFrame;
	/**
	 * Line n of the language's file is text n.
	 */
	public static String[] texts;
	public static final String[] languageFiles = { "/en.txt", "/de.txt", "/fr.txt", "/it.txt", "/es.txt", "/pt.txt", "/nl.txt" };
	public static final String RECORD_STORE = "records";
	public static final int FRAME_MS = 50;
	public static String[] gameLinks = new String[4];
	public static int gmgMode;
	public static int gmgPosition;
	public static int gmgVariant;
	public static int gmgStyle;
	public static String gmgType;
	public static String modeLocation;
	public static String appState;
	public static boolean gmgImageReady;

	protected void startApp() {
		// This set-up runs only once. A later startApp, after a pause, only shows the canvas
		// again.
		if (ms_Main == null) {
			ms_Main = this;
			display = Display.getDisplay(this);
			gmgMode = intProperty("GMG-Mode");
			gmgPosition = intProperty("GMG-Position");
			gmgVariant = intProperty("GMG-Variant");
			gmgStyle = intProperty("GMG-Style");
			gmgType = property("GMG-Type");
			modeLocation = property("GMG-Location");
			appState = property("GMG-AppState");
			for (int i = 0; i < gameLinks.length; i++) {
				gameLinks[i] = property("GMG-Link-" + (i + 1));
			}
			// The phone plays MIDI when it makes a player of the menu song
			try {
				// The player is closed at once, because only whether it can be made matters. Any
				// failure turns the sound off before Flags is constructed.
				Manager.createPlayer(getClass().getResourceAsStream(ScreenFade.songPaths[0]), "audio/midi").close();
			} catch (Exception e) {
				Flags.soundEnabled = false;
			}
			new Flags();
			new Thread(this).start();
		}
		display.setCurrent(Flags.instance);
	}

	protected void pauseApp() {
		onHide();
	}

	protected void destroyApp(boolean unconditional) {
		Flags.running = false;
		ScreenFade.stop();
	}

	public void quit() {
		destroyApp(true);
		notifyDestroyed();
	}

	private static String property(String name) {
		String value = ms_Main.getAppProperty(name);
		// An absent setting reads as the empty string. intProperty turns that, or any other
		// non-number, into 0.
		return (value == null) ? "" : value.trim();
	}

	private static int intProperty(String name) {
		try {
			return Integer.parseInt(property(name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * While a module runs, hiding the canvas pauses it; back resumes (Flags.keyPressed).
	 */
	public static void onHide() {
		if (activeModule > 0) {
			ms_bPause = true;
		}
	}

	public static void onShow() {
		Flags.instance.repaint();
	}

	public static void StartMode(int module, int scene) {
		// modeRequested is set last, after the module and scene are stored. Input stays blocked
		// until the frame loop has set the module up.
		moduleReady = false;
		inputBlocked = true;
		activeModule = module;
		startScene = scene;
		modeRequested = true;
	}

	public void run() {
		// The first request opens module 1 at scene 0.
		StartMode(1, 0);
		while (Flags.running) {
			long start = System.currentTimeMillis();
			if (modeRequested) {
				modeRequested = false;
				if (activeModule == 1) {
					SceneController.initGame();
				} else {
					LevelData.start();
				}
				// Input opens only after setup, so no key reaches a module that is half built.
				Renderer.simpleLoading = false;
				moduleReady = true;
				inputBlocked = false;
			}
			// Only module 1 updates here, and only while not paused. Module 2 keeps its clock in
			// LevelData.render.
			if (!ms_bPause && moduleReady && activeModule == 1) {
				SceneController.updateScene();
			}
			ScreenFade.update();
			ms_iFrame++;
			Flags.instance.repaint();
			Flags.instance.serviceRepaints();
			try {
				// Sleeps out the rest of the 50 ms frame, but at least 1 ms. A frame that took 70
				// ms sleeps 1 ms; one that took 20 ms sleeps 30 ms.
				Thread.sleep(Math.max(1, FRAME_MS - (System.currentTimeMillis() - start)));
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Shows p percent of the loading bar at once.
	 */
	public static void setProgress(byte p) {
		Renderer.loading = true;
		Renderer.loadedCount = p;
		Renderer.loadTotal = 100;
		Flags.instance.repaint();
		Flags.instance.serviceRepaints();
	}

	/**
	 * Logical keys: 0 up, 1 down, 2 left, 3 right, 4 select, 5 back, 11 '#'. Every source of the
	 * key is read (and cleared), so one press is consumed whole.
	 */
	public static boolean isKeyPressed(int key, boolean clear) {
		switch (key) {
			case 0:
				// The bitwise | calls every consumer. With || the later sources would not be read,
				// and their press would stay set for the next call.
				return Flags.consumeAction(Canvas.UP, clear) | Flags.consumeButton(Canvas.KEY_NUM2, clear);
			case 1:
				return Flags.consumeAction(Canvas.DOWN, clear) | Flags.consumeButton(Canvas.KEY_NUM8, clear);
			case 2:
				return Flags.consumeAction(Canvas.LEFT, clear) | Flags.consumeButton(Canvas.KEY_NUM4, clear);
			case 3:
				return Flags.consumeAction(Canvas.RIGHT, clear) | Flags.consumeButton(Canvas.KEY_NUM6, clear);
			case 4:
				return Flags.consumeAction(Canvas.FIRE, clear) | Flags.consumeButton(Canvas.KEY_NUM5, clear) | Flags.consumeKey(0) | Flags.consumeKey(2);
			case 5:
				return Flags.consumeKey(1);
			case 11:
				return Flags.consumeButton(Canvas.KEY_POUND, clear);
		}
		return false;
	}

	/**
	 * 1: the texts of language SceneController.menuChoice. 0: the record store, made with the
	 * empty records when absent.
	 */
	public static void prepareData(int type) {
		if (type == 1) {
			loadData((byte) 1);
			return;
		}
		try {
			RecordStore store = RecordStore.openRecordStore(RECORD_STORE, true);
			// A store with no records gets the current records written as its first record.
			boolean empty = store.getNumRecords() == 0;
			store.closeRecordStore();
			if (empty) {
				saveData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loadData(byte type) {
		try {
			if (type == 1) {
				texts = readLines(languageFiles[SceneController.menuChoice]);
				return;
			}
			RecordStore store = RecordStore.openRecordStore(RECORD_STORE, true);
			byte[] data = store.getRecord(1);
			store.closeRecordStore();
			// A failure is only printed, and the records keep whatever had been read up to that
			// point.
			transferRecords(new DataInputStream(new ByteArrayInputStream(data)), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveData() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			transferRecords(null, new DataOutputStream(bytes));
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(RECORD_STORE, true);
			// The first save adds the record and later saves replace record 1, so the store holds
			// one record.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the records of SceneController from in, or writes them to out, in one order.
	 */
	private static void transferRecords(DataInputStream in, DataOutputStream out) throws IOException {
		// Reading and writing share this loop, so the stored layout is exactly this order. For
		// each table it writes the two max indices as ints, then, cell by cell, the value and then
		// the time. Changing a table's shape makes older stores read wrongly.
		for (int t = 0; t < SceneController.gridRows.length; t++) {
			SceneController.maxRowIndex[t] = (byte) transfer(SceneController.maxRowIndex[t], in, out);
			SceneController.maxColIndex[t] = (byte) transfer(SceneController.maxColIndex[t], in, out);
			for (int r = 0; r < SceneController.gridRows[t]; r++) {
				for (int c = 0; c < SceneController.gridCols[t]; c++) {
					if (SceneController.recordValueTable[t] != null) {
						SceneController.recordValueTable[t][r][c] = transfer(SceneController.recordValueTable[t][r][c], in, out);
					}
					if (SceneController.recordTimeTable[t] != null) {
						SceneController.recordTimeTable[t][r][c] = transfer(SceneController.recordTimeTable[t][r][c], in, out);
					}
				}
			}
		}
	}

	private static int transfer(int value, DataInputStream in, DataOutputStream out) throws IOException {
		// When in is given it is read and value is ignored. Writing needs in to be null.
		if (in != null) {
			return in.readInt();
		}
		out.writeInt(value);
		return value;
	}

	/**
	 * The lines of a UTF-8 resource.
	 */
	public static String[] readLines(String path) throws IOException {
		InputStreamReader reader = new InputStreamReader(ms_Main.getClass().getResourceAsStream(path), "UTF-8");
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		// '\n' ends a line and '\r' is dropped, so "\n" and "\r\n" files read alike. The text
		// after the last '\n' becomes the last line, which is empty when the file ends in '\n'.
		for (int ch = reader.read(); ch != -1; ch = reader.read()) {
			if (ch == '\n') {
				lines.addElement(line.toString());
				line.setLength(0);
			} else if (ch != '\r') {
				line.append((char) ch);
			}
		}
		reader.close();
		lines.addElement(line.toString());
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/**
	 * The phone opens the link, now or once the MIDlet has ended, and the program ends.
	 */
	public static void openLink(String url) {
		try {
			// A failed request is only printed, and the program quits either way.
			ms_Main.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ms_Main.quit();
	}
}
