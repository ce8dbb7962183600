import static org.junit.Assert.*;
import org.junit.Test;
public class ProbeTest {
	@Test
	public void quit() throws Exception {
		Emulator.start();
		Emulator.press(Emulator.FIRE); Thread.sleep(500); System.out.println("SCENE " + SceneController.sceneId + " sound=" + Flags.soundEnabled + " action=" + Flags.instance.getGameAction(-5) + " " + Flags.instance.getGameAction(-1));
		Emulator.go(Emulator.FIRE, 3);
		Emulator.press(Emulator.LEFT);
		Emulator.press(Emulator.LEFT);
		Emulator.go(Emulator.FIRE, 9);
		Emulator.press(Emulator.UP);
		Emulator.go(Emulator.FIRE, 17);
		Emulator.go(Emulator.FIRE, 99);
		Thread.sleep(500);
		System.out.println("STILL ALIVE running=" + Flags.running);
	}
}
