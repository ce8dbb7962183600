/*
 * With GMG-Position 0, the sound question leads straight to the text page, scene 10.
 */
import org.junit.Test;

public class MoreGamesLinkTest {
	@Test
	public void theTextPagesSelectOpensTheFourthLinkAndEndsTheProgram() throws Exception {
		Emulator.launch("GMG-Position: 0");
		Emulator.reach(1);
		Emulator.go(Emulator.FIRE, 2);
		Emulator.go(Emulator.FIRE, 10);
		Emulator.press(Emulator.FIRE);
		Emulator.waitUntil("the end", () -> !Flags.running, 5);
		// Emulator.output captures the URLs the host is asked to open, so the fourth link's URL
		// must appear.
		Emulator.waitUntil("the link", () -> Emulator.output.toString().contains("http://localhost/games/4"), 5);
	}
}
