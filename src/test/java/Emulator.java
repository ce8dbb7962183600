import static org.junit.Assert.assertTrue;

import java.io.File;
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
	 * settings are JAD lines ("Name: value") that take the place of the shipped ones. Returns once
	 * the language menu is up.
	 */
	public static void start(String... settings) throws Exception {
		List<String> lines = Files.readAllLines(Paths.get("target/game.jad"));
		for (String setting : settings) {
			String name = setting.substring(0, setting.indexOf(':') + 1);
			lines.removeIf(line -> line.startsWith(name));
			lines.add(setting);
		}
		File jad = File.createTempFile("game", ".jad");
		jad.deleteOnExit();
		Files.write(jad.toPath(), lines);
		Headless.main(new String[] { "--device", "PhoneDevice", "--rms", "memory", "--appclassloader", "system", "Main", "--propertiesjad", jad.getPath() });
		settle(1);
	}

	public static void waitUntil(String what, BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/**
	 * Presses and releases one key once the program takes keys, and gives the frame loop two frames.
	 */
	public static void press(int key) throws InterruptedException {
		waitUntil("input", () -> Main.moduleReady && !Main.inputBlocked, 10);
		Flags.instance.keyPressed(key);
		Flags.instance.keyReleased(key);
		Thread.sleep(2 * Main.FRAME_MS);
	}

	/**
	 * Presses the key and waits until the program stands in the scene.
	 */
	public static void go(int key, int scene) throws InterruptedException {
		press(key);
		settle(scene);
	}

	/**
	 * Waits until the program stands in the scene, and the frame that entered it has ended.
	 */
	public static void settle(int scene) throws InterruptedException {
		waitUntil("scene " + scene, () -> SceneController.sceneId == scene && SceneController.pendingScene == scene && Main.moduleReady && !Main.modeRequested, 30);
		int frame = Main.ms_iFrame;
		waitUntil("a frame", () -> Main.ms_iFrame > frame + 1, 10);
	}
}
