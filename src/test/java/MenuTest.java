/*
 * Each test turns the main menu with Emulator.turnTo, drives scenes by key presses, and checks the
 * state of SceneController, Menu, ScreenFade and Flags after each settled press. The @After step
 * returns to scene 3, so no test depends on where another stopped, and the language test ends with
 * English loaded as at start.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The menu scenes, each test from the main menu and back to it, in one program with the
 * credits code on.
 */
public class MenuTest {
	/**
	 * The JAD line "Cheat: yes" replaces the shipped line of that name, and the whole class shares
	 * this one program started at the main menu.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Emulator.toMainMenu("Cheat: yes");
	}

	/**
	 * Each right soft climbs back one scene; the cap of four presses stops a stuck test from
	 * looping, and reach then fails by timeout if scene 3 is still not shown.
	 */
	@After
	public void backToTheMainMenu() throws Exception {
		for (int i = 0; i < 4 && SceneController.sceneId != 3; i++) {
			Emulator.press(Emulator.RIGHT_SOFT);
		}
		Emulator.reach(3);
	}

	@Test
	public void theMainMenuTurnsBothWaysAndEachEntryOpensItsSceneAndComesBack() throws Exception {
		Emulator.turnTo(63);
		// Left from the first entry wraps to the last, row 6, whose detail key is 161, that is 155
		// + 6.
		Emulator.press(Emulator.LEFT);
		assertEquals(6, Menu.cursorRow);
		assertEquals(161, Menu.detailTable[6][0]);
		// Entries 63 to 69 open scenes 4 to 10 in order and show detail keys 155 to 161; back from
		// each returns to scene 3.
		int[] scenes = { 4, 5, 6, 7, 8, 9, 10 };
		for (int entry = 0; entry < scenes.length; entry++) {
			Emulator.turnTo(63 + entry);
			assertEquals(155 + entry, Menu.detailTable[Menu.cursorRow][0]);
			Emulator.go(Emulator.FIRE, scenes[entry]);
			Emulator.go(Emulator.RIGHT_SOFT, 3);
		}
		// The exit question starts on no (see Emulator.toExitMessage), so select here returns to
		// the main menu instead of ending.
		Emulator.turnTo(68);
		Emulator.go(Emulator.FIRE, 9);
		Emulator.go(Emulator.FIRE, 3);
	}

	@Test
	public void eachLanguageLoadsItsTextsAndBackReturnsToTheOptions() throws Exception {
		// Text 68 is the exit entry's label in each language, in the order of Main.languageFiles;
		// the loop runs backwards so English is loaded last.
		String[] exits = { "Exit", "Beenden", "Quitter", "Esci", "Salir", "Sair", "Stoppen" };
		for (int language = exits.length - 1; language >= 0; language--) {
			Emulator.turnTo(65);
			Emulator.go(Emulator.FIRE, 6);
			// Up then select on the options opens the language menu, scene 1; each down moves one
			// language on, and select reloads the texts and returns to the options.
			Emulator.press(Emulator.UP);
			Emulator.go(Emulator.FIRE, 1);
			for (int i = 0; i < language; i++) {
				Emulator.press(Emulator.DOWN);
			}
			Emulator.go(Emulator.FIRE, 6);
			assertEquals(exits[language], Main.texts[68]);
			Emulator.go(Emulator.RIGHT_SOFT, 3);
		}
		Emulator.turnTo(65);
		Emulator.go(Emulator.FIRE, 6);
		Emulator.press(Emulator.UP);
		Emulator.go(Emulator.FIRE, 1);
		// Back from the language menu returns to the options without choosing a language.
		Emulator.go(Emulator.RIGHT_SOFT, 6);
	}

	@Test
	public void theOptionsSetTheMusicAtOnceAndPulseTheVibration() throws Exception {
		Emulator.turnTo(65);
		Emulator.go(Emulator.FIRE, 6);
		// There are three option rows, and row 0, the music volume, starts at
		// ScreenFade.volumeIndex.
		assertEquals(3, Menu.rowCount);
		assertEquals(ScreenFade.volumeIndex, Menu.selectedOptions[0]);
		Emulator.press(Emulator.LEFT);
		// Any change of volume switches to song 3 at once.
		assertEquals(3, ScreenFade.currentSong);
		for (int i = ScreenFade.volumeIndex; i > 0; i--) {
			Emulator.press(Emulator.LEFT);
		}
		// At volume 0 the music is off: there is no menu player, and playAt stays at
		// Long.MAX_VALUE.
		assertFalse(ScreenFade.enabled);
		assertNull(ScreenFade.players[0]);
		assertEquals(Long.MAX_VALUE, ScreenFade.playAt);
		Emulator.press(Emulator.RIGHT);
		assertTrue(ScreenFade.enabled);
		assertEquals(1, ScreenFade.volumeIndex);
		assertEquals(3, ScreenFade.currentSong);
		// Volume 1 turns the music on again; 400 is the MMAPI Player.STARTED state.
		assertEquals(400, ScreenFade.players[3].getState());

		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.RIGHT);
		assertFalse(Flags.vibrationEnabled);
		// The -1 marks that no pulse has come yet, so the 150 read below must come from turning
		// vibration back on.
		PhoneDevice.lastPulse = -1;
		Emulator.press(Emulator.RIGHT);
		assertTrue(Flags.vibrationEnabled);
		assertEquals(150, PhoneDevice.lastPulse);
	}

	@Test
	public void helpPagesOnAndBackAndTheLastPageTakesOnlyBackAndLeft() throws Exception {
		Emulator.turnTo(66);
		Emulator.go(Emulator.FIRE, 7);
		assertEquals(10, SceneController.pageCount);
		// Left on the first page stays at 0; fire and right then alternate, which shows that both
		// turn the page on.
		Emulator.press(Emulator.LEFT);
		assertEquals(0, SceneController.pageIndex);
		for (int page = 1; page < 10; page++) {
			Emulator.press((page % 2 == 0) ? Emulator.FIRE : Emulator.RIGHT);
			assertEquals(page, SceneController.pageIndex);
		}
		// On the last page, right, fire, left soft and key code 54 (the '6' key, also read as
		// right) neither turn the page on nor leave scene 7, while code 52 (the '4' key) turns
		// back.
		int[] blocked = { Emulator.RIGHT, Emulator.FIRE, Emulator.LEFT_SOFT, 54 };
		for (int key : blocked) {
			Emulator.go(key, 7);
			assertEquals(9, SceneController.pageIndex);
		}
		Emulator.press(52);
		assertEquals(8, SceneController.pageIndex);
		Emulator.press(Emulator.RIGHT);
		Emulator.go(Emulator.RIGHT_SOFT, 3);
	}

	@Test
	public void creditsPageThroughElevenPagesAndTakeTheTwelveKeyCode() throws Exception {
		Emulator.turnTo(67);
		Emulator.go(Emulator.FIRE, 8);
		// The code is up, down, left, right three times, and cheatUnlocked must stay false until
		// the twelfth press.
		assertEquals(11, SceneController.creditsPageCount);
		int[] code = { Emulator.UP, Emulator.DOWN, Emulator.LEFT, Emulator.RIGHT };
		for (int i = 0; i < 12; i++) {
			assertFalse(SceneController.cheatUnlocked);
			Emulator.press(code[i % 4]);
		}
		assertTrue(SceneController.cheatUnlocked);
		// After the code the page stands at 1; nine rights then reach page 10, the last of eleven,
		// where select stays in scene 8.
		assertEquals(1, SceneController.creditsPage);
		for (int page = 1; page < 10; page++) {
			Emulator.press(Emulator.RIGHT);
		}
		assertEquals(10, SceneController.creditsPage);
		Emulator.go(Emulator.FIRE, 8);
		Emulator.go(Emulator.RIGHT_SOFT, 3);
	}

	@Test
	public void hidingTheCanvasPausesTheMenusUntilBack() throws Exception {
		// While paused, right and fire neither turn the menu nor leave scene 3.
		Flags.instance.hideNotify();
		assertTrue(Main.ms_bPause);
		int row = Menu.cursorRow;
		Emulator.press(Emulator.RIGHT);
		Emulator.press(Emulator.FIRE);
		assertEquals(3, SceneController.sceneId);
		assertEquals(row, Menu.cursorRow);
		Flags.instance.showNotify();
		// Back lifts the pause (see Main.onHide) without leaving the menu, and select then opens
		// the scene of the unchanged row, 4 + row.
		Emulator.press(Emulator.RIGHT_SOFT);
		assertFalse(Main.ms_bPause);
		Emulator.go(Emulator.FIRE, 4 + row);
	}

	@Test
	public void theMenuSongLoopsFromTheMainMenuOn() throws Exception {
		assertTrue(ScreenFade.enabled);
		assertEquals(0, ScreenFade.currentSong);
		assertTrue(ScreenFade.currentLooping);
		// The menu song is set to loop, so its player, stopped here by hand, must be STARTED (400)
		// again within two seconds; any exception counts as not yet.
		ScreenFade.players[0].stop();
		Emulator.waitUntil("the song to start again", () -> {
			try {
				return ScreenFade.players[0].getState() == 400;
			} catch (Exception e) {
				return false;
			}
		}, 2);
	}
}
