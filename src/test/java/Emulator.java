import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's Headless host, in this JVM (its classes are the test's
 * classes), with the stand-in device and the shipped JAD, and presses keys through the canvas.
 */
public final class Emulator {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	/**
	 * What the program and its host print, the URLs that the host is asked to open among it.
	 */
	public static final ByteArrayOutputStream output = new ByteArrayOutputStream();

	/**
	 * settings are JAD lines ("Name: value") that take the place of the shipped ones.
	 */
	public static void launch(String... settings) throws Exception {
		List<String> lines = Files.readAllLines(Paths.get("target/game.jad"));
		for (String setting : settings) {
			// The name keeps its colon, so a setting whose name merely starts the same way is not
			// removed.
			String name = setting.substring(0, setting.indexOf(':') + 1);
			lines.removeIf(line -> line.startsWith(name));
			lines.add(setting);
		}
		File jad = File.createTempFile("game", ".jad");
		jad.deleteOnExit();
		Files.write(jad.toPath(), lines);
		PrintStream console = System.out;
		// Every byte goes both to the console and to output, so tests can search what was printed.
		System.setOut(new PrintStream(new OutputStream() {
			public synchronized void write(int b) {
				console.write(b);
				output.write(b);
			}
		}, true));
		// The system class loader runs the MIDlet in the test's own classes, so the tests read its
		// statics directly.
		Headless.main(new String[] { "--device", "PhoneDevice", "--rms", "memory", "--appclassloader", "system", "Main", "--propertiesjad", jad.getPath() });
	}

	/**
	 * Launches, and answers the language menu (English) and the sound question (high).
	 */
	public static void toMainMenu(String... settings) throws Exception {
		launch(settings);
		reach(1);
		// The first language is chosen, then the fourth sound choice, three rows down.
		go(FIRE, 2);
		press(DOWN);
		press(DOWN);
		press(DOWN);
		go(FIRE, 3);
	}

	public static void waitUntil(String what, BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/**
	 * Presses and releases one key once the program takes keys, and lets the frame loop enter the
	 * scene that it asks for.
	 */
	public static void press(int key) throws InterruptedException {
		waitUntil("input", () -> Main.moduleReady && !Main.inputBlocked, 30);
		// The events go through the canvas itself, as the phone would send them.
		Flags.instance.keyPressed(key);
		Flags.instance.keyReleased(key);
		settle();
	}

	private static void settle() throws InterruptedException {
		// The wait stops early once the program has ended. Otherwise it waits for the scene that
		// was asked for, then for two more frames, so the scene has updated and painted.
		waitUntil("the scene", () -> !Flags.running || SceneController.sceneId == SceneController.pendingScene && Main.moduleReady && !Main.modeRequested, 30);
		int frame = Main.ms_iFrame;
		waitUntil("a frame", () -> !Flags.running || Main.ms_iFrame > frame + 1, 10);
	}

	/**
	 * Waits until the program stands in the scene.
	 */
	public static void reach(int scene) throws InterruptedException {
		waitUntil("scene " + scene, () -> SceneController.sceneId == scene && Main.moduleReady && !Main.modeRequested, 30);
		settle();
	}

	public static void go(int key, int scene) throws InterruptedException {
		press(key);
		reach(scene);
	}

	/**
	 * From the main menu: exit, answered yes (the question stands on no), to the exit message.
	 */
	public static void toExitMessage() throws InterruptedException {
		turnTo(68);
		go(FIRE, 9);
		// The question opens on its second row, no.
		assertEquals(1, Menu.cursorRow);
		press(UP);
		go(FIRE, 17);
	}

	public static void awaitEnd() throws InterruptedException {
		waitUntil("the end", () -> !Flags.running, 5);
		assertEquals(99, SceneController.sceneId);
	}

	/**
	 * Turns the main menu to the entry of the text key (63 play to 69 more games).
	 */
	public static void turnTo(int textKey) throws InterruptedException {
		// At most 8 turns. The assertion after the loop fails if the entry never comes up.
		for (int i = 0; i < 8 && SceneController.currentSprites[Menu.cursorRow][0] != textKey; i++) {
			press(RIGHT);
			waitUntil("the slide", () -> !Menu.sliding, 5);
		}
		assertEquals(textKey, SceneController.currentSprites[Menu.cursorRow][0]);
	}
}
