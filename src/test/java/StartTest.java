/*
 * Drives one emulated launch through the intro, the language menu and the sound menu.
 * Name-ascending order makes each test continue from the static game state the previous one left
 * behind.
 */
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The first launch: one program, in the order of its scenes.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
	@Test
	public void test1BootFillsTheBarThenShowsFourSlidesOfTwoSecondsThenTheLanguageMenu() throws Exception {
		Emulator.launch();
		Emulator.waitUntil("the intro", () -> SceneController.sceneId == 0 && Main.moduleReady, 30);
		assertEquals(11, Renderer.loadTotal);
		assertEquals(Renderer.loadTotal, Renderer.loadedCount);
		assertFalse(Renderer.simpleLoading);
		long shown = SceneController.sceneStartTime;
		for (int slide = 1; slide <= 4; slide++) {
			int next = slide;
			// The loop index is copied into next because the lambda can capture only an
			// effectively final variable.
			Emulator.waitUntil("slide " + next, () -> SceneController.introSlide >= next, 5);
			long now = System.currentTimeMillis();
			// A slide passes if it stayed up at least 1950 ms, which leaves 50 ms of slack under
			// the two seconds.
			assertTrue("slide " + (slide - 1) + " showed " + (now - shown) + " ms", now - shown >= 1950);
			shown = now;
		}
		Emulator.reach(1);
		assertEquals(7, Menu.rowCount);
		assertEquals(0, Flags.rightIndicator);
	}

	@Test
	public void test2TheLanguageChoiceLoadsItsTextsAndAsksForTheSound() throws Exception {
		Emulator.press(Emulator.DOWN);
		Emulator.go(Emulator.FIRE, 2);
		assertEquals(1, SceneController.menuChoice);
		assertEquals("Ton aus", Main.texts[44]);
	}

	@Test
	public void test3TheSoundAnswerSetsTheMusicAndTheMainMenuFollows() throws Exception {
		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.DOWN);
		Emulator.go(Emulator.FIRE, 3);
		assertTrue(ScreenFade.enabled);
		assertEquals(2, ScreenFade.volumeIndex);
		assertEquals(7, Menu.rowCount);
	}
}
