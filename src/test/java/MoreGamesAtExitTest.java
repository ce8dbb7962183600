/*
 * With GMG-Position 2, select on the exit message opens the text page, whose back ends the
 * program.
 */
import org.junit.Test;

public class MoreGamesAtExitTest {
	@Test
	public void aKeyOnTheExitMessageLeadsToTheTextPageAndBackFromItEndsTheProgram() throws Exception {
		Emulator.toMainMenu("GMG-Position: 2");
		Emulator.toExitMessage();
		Emulator.go(Emulator.FIRE, 10);
		Emulator.press(Emulator.RIGHT_SOFT);
		Emulator.awaitEnd();
	}
}
