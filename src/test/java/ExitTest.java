import static org.junit.Assert.*;

import org.junit.Test;

public class ExitTest {
	@Test
	public void yesShowsTheExitMessageWhoseSelectEndsTheProgram() throws Exception {
		Emulator.toMainMenu();
		Emulator.turnTo(68);
		Emulator.go(Emulator.FIRE, 9);
		assertEquals(1, Menu.cursorRow);
		Emulator.press(Emulator.UP);
		Emulator.go(Emulator.FIRE, 17);
		Emulator.go(Emulator.RIGHT_SOFT, 17);
		Emulator.press(Emulator.FIRE);
		Emulator.waitUntil("the end", () -> !Flags.running, 5);
		assertEquals(99, SceneController.sceneId);
		assertEquals(Long.MAX_VALUE, ScreenFade.playAt);
	}
}
