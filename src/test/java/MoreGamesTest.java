import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The more-games screen under each setting that the scenes branch on. The program reads the
 * settings from the JAD at start into Main; the later ones are set there between visits.
 */
public class MoreGamesTest {
	@Test
	public void eachSettingShowsItsScreenAndABannersSelectOpensItsLinkAndEndsTheProgram() throws Exception {
		Emulator.launch("GMG-Position: 0");
		Emulator.reach(1);
		Emulator.go(Emulator.FIRE, 2);
		// the text page after the sound question: scrolls, back to the main menu
		Emulator.go(Emulator.FIRE, 10);
		assertEquals(5, Flags.rightIndicator);
		assertTrue(SceneController.optionCount > 4);
		// More downs than there are options: scrolling stops at four rows from the end.
		for (int i = 0; i < SceneController.optionCount; i++) {
			Emulator.press(Emulator.DOWN);
		}
		assertEquals(SceneController.optionCount - 4, SceneController.scrollOffset);
		Emulator.press(Emulator.UP);
		assertEquals(SceneController.optionCount - 5, SceneController.scrollOffset);
		// Key 35 is '#', which leaves the page where it is.
		Emulator.go(35, 10);
		Emulator.go(Emulator.RIGHT_SOFT, 3);
		assertEquals(6, Menu.rowCount);

		// a banner, as the last main-menu entry
		Main.gmgPosition = 1;
		Main.gmgVariant = 1;
		Emulator.turnTo(63);
		Emulator.go(Emulator.FIRE, 4);
		Emulator.go(Emulator.RIGHT_SOFT, 3);
		Emulator.turnTo(69);
		Emulator.go(Emulator.FIRE, 10);
		assertTrue(Main.gmgImageReady);
		assertEquals(0, Flags.leftIndicator);
		Emulator.go(Emulator.FIRE, 10);
		Emulator.go(Emulator.RIGHT_SOFT, 3);

		// banners chosen with left and right; select opens the chosen one's link and ends the program
		Main.gmgMode = 2;
		Main.gmgVariant = 0;
		Emulator.go(Emulator.FIRE, 10);
		for (int i = 0; i < 3; i++) {
			Emulator.press(Emulator.RIGHT);
		}
		assertEquals(2, SceneController.optionIndex);
		// Left from index 2 selects index 1, whose link is games/2.
		Emulator.press(Emulator.LEFT);
		assertEquals(1, SceneController.optionIndex);
		Emulator.press(Emulator.FIRE);
		Emulator.awaitEnd();
		Emulator.waitUntil("the link", () -> Emulator.output.toString().contains("http://localhost/games/2"), 5);
	}
}
