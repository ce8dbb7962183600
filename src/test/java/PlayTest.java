import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The play modes and their records, in one program: each test goes on from the records that the
 * one before left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
	/**
	 * Asserts that the level runs as module 2, raises the score with up, leaves by leaveKey
	 * (select stores the result, back does not) and checks that the main menu, module 1, is back.
	 */
	private static void play(int scoreUps, int leaveKey) throws Exception {
		assertEquals(2, Main.activeModule);
		for (int i = 0; i < scoreUps; i++) {
			Emulator.press(Emulator.UP);
		}
		Emulator.go(leaveKey, 3);
		assertEquals(1, Main.activeModule);
	}

	/**
	 * The level as one-based row-column, as the level screen draws it.
	 */
	private static String level() {
		return (LevelData.row + 1) + "-" + (LevelData.column + 1);
	}

	@Test
	public void test1NewGamePlaysTheFirstLevelAndContinueTheNextOne() throws Exception {
		Emulator.toMainMenu();
		Emulator.turnTo(63);
		Emulator.go(Emulator.FIRE, 4);
		// Before any level is recorded the play menu has one row; after the first record it has
		// three.
		assertEquals(1, Menu.rowCount);
		Emulator.go(Emulator.FIRE, 16);
		assertEquals("1-1", level());
		play(3, Emulator.FIRE);
		// Three ups and select store 3 for level 1-1 and mark column 0 as the furthest reached.
		assertEquals(3, SceneController.recordValuesA[0][0]);
		assertEquals(0, SceneController.maxColIndex[0]);

		Emulator.go(Emulator.FIRE, 4);
		assertEquals(3, Menu.rowCount);
		// The second row continues with the level after the furthest one, 1-2.
		Emulator.press(Emulator.DOWN);
		Emulator.go(Emulator.FIRE, 16);
		assertEquals("1-2", level());
		// Back leaves with no result, so 1-2 keeps 0 and maxColIndex stays 0; playing it again
		// with select stores 5 and moves the furthest column to 1, as the row is equal and 1 > 0.
		play(2, Emulator.RIGHT_SOFT);
		assertEquals(0, SceneController.recordValuesA[0][1]);
		assertEquals(0, SceneController.maxColIndex[0]);
		Emulator.go(Emulator.FIRE, 4);
		Emulator.press(Emulator.DOWN);
		Emulator.go(Emulator.FIRE, 16);
		play(5, Emulator.FIRE);
		assertEquals(5, SceneController.recordValuesA[0][1]);
		assertEquals(1, SceneController.maxColIndex[0]);
	}

	@Test
	public void test2LevelSelectWrapsOverTheRecordedLevelsAndPlaysTheOneShown() throws Exception {
		Emulator.go(Emulator.FIRE, 4);
		// Up from the first of three rows wraps to level select, scene 15, which starts on index
		// 0.
		Emulator.press(Emulator.UP);
		Emulator.go(Emulator.FIRE, 15);
		assertEquals(0, SceneController.selectedIndex);
		// Left wraps from 0 to 1, the furthest recorded column, and two rights come round to 1
		// again, so the choice wraps over the two recorded levels.
		Emulator.press(Emulator.LEFT);
		assertEquals(1, SceneController.selectedIndex);
		Emulator.press(Emulator.RIGHT);
		Emulator.press(Emulator.RIGHT);
		assertEquals(1, SceneController.selectedIndex);
		Emulator.go(Emulator.RIGHT_SOFT, 4);
		Emulator.press(Emulator.UP);
		Emulator.go(Emulator.FIRE, 15);
		// Level select plays the level it shows, 1-2, and not the one after it.
		Emulator.press(Emulator.RIGHT);
		Emulator.go(Emulator.FIRE, 16);
		assertEquals("1-2", level());
		play(0, Emulator.RIGHT_SOFT);
	}

	@Test
	public void test3TheChoicesOfModes3And4KeepAScoreEach() throws Exception {
		// The value of mode is the record table: mode - 1 downs pick its row, select opens scene
		// 10 + mode, and down there chooses index 1.
		for (int mode = 2; mode <= 3; mode++) {
			Emulator.turnTo(64);
			Emulator.go(Emulator.FIRE, 5);
			for (int i = 1; i < mode; i++) {
				Emulator.press(Emulator.DOWN);
			}
			Emulator.go(Emulator.FIRE, 10 + mode);
			Emulator.press(Emulator.DOWN);
			assertEquals(1, SceneController.selectedIndex);
			Emulator.go(Emulator.FIRE, 16);
			assertEquals(mode, LevelData.table);
			play(mode, Emulator.FIRE);
			// The score lands at [mode][0][1], and [mode][0][0] stays 0, so each table keeps a
			// score of its own.
			assertEquals(mode, SceneController.recordValueTable[mode][0][1]);
			assertEquals(0, SceneController.recordValueTable[mode][0][0]);
		}
	}

	@Test
	public void test4HidingTheCanvasInALevelStopsItsClockUntilBack() throws Exception {
		Emulator.turnTo(63);
		Emulator.go(Emulator.FIRE, 4);
		Emulator.go(Emulator.FIRE, 16);
		// After the pause starts, neither the clock nor the score moves over the following second,
		// even with up pressed.
		Flags.instance.hideNotify();
		Thread.sleep(100);
		long played = LevelData.playedMs;
		Thread.sleep(1000);
		Emulator.press(Emulator.UP);
		assertEquals(played, LevelData.playedMs);
		assertEquals(0, LevelData.score);
		// Back lifts the pause but stays in the level; the resume resets both timers, so the clock
		// gains less than the paused second yet still moves on.
		Emulator.press(Emulator.RIGHT_SOFT);
		assertFalse(Main.ms_bPause);
		assertEquals(2, Main.activeModule);
		Thread.sleep(200);
		assertTrue(LevelData.playedMs - played < 1000);
		assertTrue(LevelData.playedMs > played);
		play(0, Emulator.RIGHT_SOFT);
	}

	@Test
	public void test5TheRecordsAreReadBackFromTheRecordStore() throws Exception {
		// Clearing the records in memory and setting maxColIndex to -1 means the asserts pass only
		// if loadData reads record 1 back with the values the earlier tests saved.
		SceneController.recordValuesA[0][1] = 0;
		SceneController.recordValuesC[0][1] = 0;
		SceneController.maxColIndex[0] = -1;
		Main.loadData((byte) 0);
		assertEquals(5, SceneController.recordValuesA[0][1]);
		assertEquals(2, SceneController.recordValuesC[0][1]);
		assertEquals(1, SceneController.maxColIndex[0]);
	}
}
