/*
 * Exit message: right soft stays in scene 17, and select ends the program and leaves
 * ScreenFade.playAt at Long.MAX_VALUE.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ExitTest {
	@Test
	public void yesShowsTheExitMessageWhoseSelectEndsTheProgram() throws Exception {
		Emulator.toMainMenu();
		Emulator.toExitMessage();
		Emulator.go(Emulator.RIGHT_SOFT, 17);
		Emulator.press(Emulator.FIRE);
		Emulator.awaitEnd();
		assertEquals(Long.MAX_VALUE, ScreenFade.playAt);
	}
}
