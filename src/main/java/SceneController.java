/*
 * Drives the game's screens as a state machine of numbered scenes held in static fields.
 * requestScene only records a target; updateScene applies it through enterScene at the start of
 * the next update, so a scene requested in handleInput becomes active on the following frame.
 * enterScene builds each scene's menu from the parallel sprite and target tables and loads images.
 * renderScene then draws the active scene, and handleInput reads keys and requests the next scene.
 * initGame must run first, because enterScene and renderScene rely on the images it loads.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SceneController {

	static {

		new Random();
	}

	/**
	 * When true, handleInput returns at once. Nothing in this file sets it.
	 */
	public static boolean inputLocked;

	/**
	 * The active scene. Only enterScene changes it.
	 */
	public static int sceneId;

	/**
	 * Compared with sceneId on every updateScene; a mismatch triggers enterScene. If several
	 * requests arrive before the next update, only the last one is applied.
	 */
	public static int pendingScene;

	/**
	 * Scene 1 and drawHeader check for 0 here to tell a first pass after the intro from a normal
	 * return. Scene 99 checks for 10 to choose between opening a link and quitting.
	 */
	public static int previousScene;

	/**
	 * Reset by enterScene and incremented once per updateScene.
	 */
	public static int sceneTicks;

	public static int renderTicks;

	public static int menuChoice;

	public static long sceneStartTime;

	public static long currentTime;

	/**
	 * Indexes both introSlideOrder and introBackgroundColors. Once it exceeds introLastIndex, the
	 * intro is over.
	 */
	public static int introSlide = 0;

	public static int introHalfWidth;

	public static int introHalfHeight;

	public static int titleHalfWidth;

	public static final int[] introSlideOrder = { 0, 1, 2, 3 };

	public static final int[] introBackgroundColors = { 0xFFFFFF, 0x000000, 0xFFFFFF, 0x5555FF };

	/**
	 * Four colours give 3, so slides 0 to 3 are shown.
	 */
	public static final byte introLastIndex = (byte)(introBackgroundColors.length - 1);

	/**
	 * Indexed by scene id, with one row per menu entry listing that entry's sprite ids. Scenes 0,
	 * 7 and 8 are null because they build no menu from this table.
	 */
	public static final short[][][] sceneItemSprites = {
		null,
		{ { 1 }, { 2 }, { 3 }, { 4 }, { 5 }, { 35 }, { 36 } },
		{ { 44 }, { 45 }, { 46 }, { 47 } },
		{ { 63 }, { 64 }, { 65 }, { 66 }, { 67 }, { 68 }, { 69 } },
		{ { 70 }, { 71 }, { 78 } },
		{ { 74 }, { 75 }, { 76 }, { 77 } },
		{ { 44, 45, 46, 47 }, { 42, 41 }, { 72 } },
		null,
		null,
		{ { 39 }, { 40 } },
		{ { 39 }, { 40 } },
		{ { 70 }, { 71 }, { 78 } },
		{ { 79 }, { 80 }, { 81 } },
		{ { 82 }, { 83 }, { 84 } },
		{ { 70 }, { 71 }, { 78 } },
	};

	/**
	 * Not read anywhere in this file.
	 */
	public static final short[][] fallbackSprites = { { 39 }, { 40 } };

	/**
	 * Parallel to sceneItemSprites: each value is the scene requested when that entry is
	 * confirmed, and -1 means the entry leaves nothing. For example, scene 6 is {-1, -1, 1}, so
	 * only its last entry leads to scene 1. Rows 9 and 10 are rewritten at run time, in
	 * enterScene(9) and in handleInput for scene 17.
	 */
	public static final short[][] sceneItemFrames = {
		null,
		{ 2, 2, 2, 2, 2, 2, 2 }, { 3, 3, 3, 3 }, { 4, 5, 6, 7, 8, 9, 10 },
		{ 16, 16, 15 }, { 11, 12, 13, 14 }, { -1, -1, 1 }, null, null,
		{ 17, 3 }, { 99, 3 }, { 16, 16, 15 }, { 16, 16, 16 }, { 16, 16, 16 }, { 16, 16, 15 },
	};

	/**
	 * Scene 3 gives source entry k icon k, even when missing optional entries shift it to a lower
	 * slot.
	 */
	public static final short[][] itemIconFrames = { { 155 }, { 156 }, { 157 }, { 158 }, { 159 }, { 160 }, { 161 } };

	/**
	 * The scene that the back key (key 5) leads to, indexed by scene. Scenes 4 to 10 go back to 3
	 * and scenes 11 to 14 go back to 5; -1 means the shared back check does nothing.
	 */
	public static final short[] selectTargetScene = { -1, -1, -1, -1, 3, 3, 3, 3, 3, 3, 3, 5, 5, 5, 5, -1, -1, -1 };

	/**
	 * Text index for each scene's title; -1 means drawHeader draws no title.
	 */
	public static final short[] sceneTitleKeys = { -1, 72, -1, -1, 63, 64, 65, 66, 67, 68, 69, 74, 75, 76, 77, 78 };

	/**
	 * The active menu built by enterScene. handleInput reads currentFrames[Menu.cursorRow] to find
	 * the chosen entry's target scene.
	 */
	public static short[][] currentSprites;

	public static short[] currentFrames;

	public static short[][] currentIcons;

	public static byte itemCount;

	/**
	 * Set on every intro entry. It adds the third entry of scene 3, and it sends scene 1's back
	 * and select actions to scene 6.
	 */
	public static boolean hasContinue;

	public static int pageIndex;

	/**
	 * One row of text ids per help page, passed whole to Renderer.drawTextBox.
	 */
	public static short[][] pageTexts = {
		{ 88 }, { 89, 0, 90 }, { 89, 0, 91 }, { 92, 0, 93 }, { 92, 0, 94 },
		{ 95, 0, 96 }, { 97, 0, 98 }, { 99, 0, 100 }, { 101, 102, 0, 103, 104, 105 }, { 101, 106, 0, 107, 108, 109, 110 },
	};

	public static final int pageCount = pageTexts.length;

	public static int creditsPage;

	/**
	 * One row per credits page, with one text id per drawn line.
	 */
	public static final short[][] creditsLines = {
		{ 6, 0, 113 }, { 114, 7, 0, 115, 8 }, { 7, 9, 0, 8, 10 }, { 126, 127, 128, 129, 130, 131, 132 },
		{ 133, 134, 135, 136, 137, 138, 139 }, { 116, 0, 117, 19, 18, 17, 0 }, { 116, 0, 123, 20, 21, 22, 23, 0 },
		{ 116, 0, 124, 24, 25, 26, 27, 28, 29 }, { 116, 0, 124, 31, 32, 33, 34, 0 }, { 118, 0, 119, 11, 0, 121, 12, 16, 0 },
		{ 118, 0, 120, 13, 0, 122, 14, 0, 123, 15 },
	};

	public static final int creditsPageCount = creditsLines.length;

	/**
	 * Read by enterScene(16). 0 starts at the first record and 1 starts at the latest unlocked
	 * one. renderScene copies Menu.cursorRow into it, and scenes 12, 13 and 15 force it to 2.
	 */
	public static int selectionMode;

	/**
	 * subIndex is the row and selectedIndex the column of the selected record in the grid of table
	 * selectedMenu.
	 */
	public static int subIndex;

	public static int selectedIndex;

	/**
	 * Which of the five record tables (0 to 4) is in use. It is set when entering scenes 4, 11,
	 * 12, 13 or 14, in that order.
	 */
	public static int selectedMenu;

	public static int selectedPageLength;

	/**
	 * Table k has gridRows[k] rows by gridCols[k] columns. For example, table 0 is 6 by 5 (30
	 * records) and table 2 is 1 by 3.
	 */
	public static final byte[] gridRows = { 6, 6, 1, 1, 6 };

	public static final byte[] gridCols = { 5, 5, 3, 3, 5 };

	/**
	 * The highest unlocked row per table, starting at 0. maxColIndex holds the highest unlocked
	 * column in that row, where -1 means nothing is unlocked. Menus and scene 15 test these to see
	 * whether any record exists.
	 */
	public static byte[] maxRowIndex = new byte[gridRows.length];

	public static byte[] maxColIndex = { -1, -1, -1, -1, -1, -1 };

	public static int[][] recordValuesA = new int[gridRows[0]][gridCols[0]];

	public static int[][] recordTimesA = new int[gridRows[0]][gridCols[0]];

	public static int[][] recordTimesB = new int[gridRows[1]][gridCols[1]];

	public static int[][] recordValuesC = new int[gridRows[2]][gridCols[2]];

	public static int[][] recordValuesD = new int[gridRows[3]][gridCols[3]];

	public static int[][] recordTimesE = new int[gridRows[4]][gridCols[4]];

	/**
	 * Scene 15 shows a value line only where this is true. recordValueTable is null exactly where
	 * it is false, and showsTimeRow mirrors recordTimeTable the same way.
	 */
	public static boolean[] showsValueRow = { true, false, true, true, false };

	public static int[][][] recordValueTable = { recordValuesA, null, recordValuesC, recordValuesD, null };

	public static boolean[] showsTimeRow = { true, true, false, false, true };

	// Stored times are in seconds and shown as mm:ss
	public static int[][][] recordTimeTable = { recordTimesA, recordTimesB, null, null, recordTimesE };

	public static int[] slotCounts = new int[gridRows.length];

	public static short[] slotTimers = new short[gridRows.length];

	public static int[] slotMarks = new int[gridRows.length];

	/**
	 * Five sparkles over seven phases; 0 means draw nothing. Each sparkle's three non-zero phases
	 * start one phase later than the previous sparkle's, so the sparkles light up as a wave across
	 * the title.
	 */
	public static final int[][] sparkleFrames = {
		{ 162, 167, 162, 0, 0, 0, 0 }, { 0, 163, 168, 163, 0, 0, 0 }, { 0, 0, 164, 169, 164, 0, 0 },
		{ 0, 0, 0, 165, 170, 165, 0 }, { 0, 0, 0, 0, 166, 171, 166 },
	};

	public static int optionIndex;

	/**
	 * Decides whether scene 99 opens Main.gameLinks[optionIndex] or quits the application.
	 */
	public static boolean linkChosen = false;

	/**
	 * For scene 10 text, it holds the wrapped line count and bounds scrollOffset.
	 */
	public static int optionCount = 0;

	/**
	 * The first visible wrapped line in scene 10; four lines are shown from there.
	 */
	public static int scrollOffset = 0;

	// Key codes that have to be entered in order on the credits screen
	public static final int[] cheatSequence = { 0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3 };

	/**
	 * The number of cheatSequence keys matched so far. Any scene 8 update without a matching press
	 * resets it to 0.
	 */
	public static int cheatProgress;

	public static boolean cheatUnlocked = false;

	public static String cheatProperty;

	/**
	 * Incremented on every drawBackdrop call.
	 */
	public static int frameCount = 80;

	static {

		final short[][] sparkleColors = {
			{ 150, 0, 80 }, { 150, 40, 40 }, { 150, 80, 0 }, { 80, 150, 0 }, { 40, 150, 40 },
			{ 0, 150, 80 }, { 0, 80, 150 }, { 40, 40, 150 }, { 80, 0, 150 },
		};
	}

	/**
	 * The screen position of the animated sprite drawn by drawBackdrop.
	 */
	public static final int[] cursorOrigin = { 253, 222 };

	/**
	 * Reread from the application property "Cheat" on every scene 8 update.
	 */
	public static boolean cheatEnabled;

	/**
	 * Only records the target. The switch happens in the next updateScene, so code after this call
	 * still runs in the current scene.
	 */
	public static void requestScene(final int id) {

		pendingScene = id;
	}

	/**
	 * Sets sceneId and pendingScene to the start scene before enterScene, so that updateScene does
	 * not enter the scene a second time. As a result, previousScene also equals the start scene.
	 */
	public static void initGame() {

		Main.setProgress((byte)20);

		// The intro needs slide images 0 to 3 and the title image 7. Any other start scene loads
		// the menu set directly.
		if(Main.startScene == 0) {

			Renderer.setImageSet(new short[] { 4, 5, 6, 0, 1, 2, 3, 7, 8, 9, 10 });
			Renderer.loadImages();

		} else {

			Renderer.reloadAll = true;
			Renderer.setImageSet(new short[] { 4, 5, 6, 7, 8, 9, 10, 11, 12, 35, 36, 37 });
			Renderer.loadImages();
		}

		sceneId = Main.startScene;
		pendingScene = Main.startScene;

		enterScene(Main.startScene);

		Menu.slidingOut = false;
	}

	private static void enterScene(final int id) {

		// Defaults for every scene; the cases below override them.
		Flags.leftIndicator = 1;
		Flags.rightIndicator = 2;

		previousScene = sceneId;
		sceneId = id;
		sceneTicks = 0;

		// Only scenes above 2 schedule the fade, so the intro, language and sound screens start
		// without it.
		if(id > 2) {

			ScreenFade.schedule((byte)0, true, 0);
		}

		switch(id) {

			case 0:

				// Half sizes let renderScene centre each slide on 176,208, the middle of the 352
				// by 416 screen.
				introHalfWidth = ((Image)(Renderer.images[introSlideOrder[introSlide]][0])).getWidth() / 2;
				introHalfHeight = ((Image)(Renderer.images[introSlideOrder[introSlide]][0])).getHeight() / 2;

				titleHalfWidth = ((Image)(Renderer.images[7][0])).getWidth() / 2;

				// The standard MIDP Display.vibrate(0) returns false when the device has no
				// vibrator, so it serves as a support test here.
				Flags.vibrationSupported = Main.display.vibrate(0);

				hasContinue = true;

				Main.prepareData(1);
				Main.prepareData(0);

				sceneStartTime = System.currentTimeMillis();

				Flags.leftIndicator = 0;
				Flags.rightIndicator = 0;
				break;

			case 1:

				// Coming straight from the intro, saved data is loaded and the menu image set
				// replaces the intro images. A later return to scene 1 keeps the current images.
				if(previousScene == 0) {

					Main.loadData((byte)0);
					Main.loadData((byte)1);

					Renderer.reloadAll = true;

					Renderer.setImageSet(new short[] { 4, 5, 6, 7, 8, 9, 10, 11, 12, 35, 37 });
					Renderer.loadImages();
				}

				currentSprites = sceneItemSprites[id];
				currentFrames = sceneItemFrames[id];

				Menu.openMenu(currentSprites, 176, 228, 0, 0);

				if(previousScene == 0) {

					Flags.rightIndicator = 0;
				}

				break;

			case 2:

				currentSprites = sceneItemSprites[id];
				currentFrames = sceneItemFrames[id];

				Menu.openMenu(currentSprites, 176, 228, 0, 0);

				Flags.leftIndicator = 1;
				Flags.rightIndicator = 0;
				break;

			case 3:

				Renderer.setImageSet(new short[] { 4, 5, 6, 7, 8, 9, 10, 11, 12, 35, 36, 37 });
				Renderer.loadImages();

				// Scene 3 has seven source entries. Five are always shown, entry 2 only when
				// hasContinue is set, and entry 6 only when gmgMode is non-zero and gmgPosition is
				// 1. For example, with continue and without the extra entry, itemCount is 6.
				itemCount = (byte)(sceneItemSprites[id].length - 2);

				if(Main.gmgMode != 0 && Main.gmgPosition == 1) {

					itemCount += 1;
				}

				if(hasContinue) {

					itemCount += 1;
				}

				currentSprites = new short[itemCount][];
				currentFrames = new short[itemCount];
				currentIcons = new short[itemCount][];

				// slot holds the last filled index. Without continue, source entries 3 to 5 move
				// down one slot, so entry 3 lands in slot 2.
				int slot = 0;

				currentSprites[0] = sceneItemSprites[id][0];
				currentFrames[0] = sceneItemFrames[id][0];
				currentIcons[0] = itemIconFrames[0];

				slot++;

				currentSprites[1] = sceneItemSprites[id][1];
				currentFrames[1] = sceneItemFrames[id][1];
				currentIcons[1] = itemIconFrames[1];

				if(hasContinue) {

					slot++;

					currentSprites[2] = sceneItemSprites[id][2];
					currentFrames[2] = sceneItemFrames[id][2];
					currentIcons[2] = itemIconFrames[2];
				}

				slot++;

				currentSprites[slot] = sceneItemSprites[id][3];
				currentFrames[slot] = sceneItemFrames[id][3];
				currentIcons[slot] = itemIconFrames[3];

				slot++;

				currentSprites[slot] = sceneItemSprites[id][4];
				currentFrames[slot] = sceneItemFrames[id][4];
				currentIcons[slot] = itemIconFrames[4];

				slot++;

				currentSprites[slot] = sceneItemSprites[id][5];
				currentFrames[slot] = sceneItemFrames[id][5];
				currentIcons[slot] = itemIconFrames[5];

				if(Main.gmgMode != 0 && Main.gmgPosition == 1) {

					slot++;

					currentSprites[slot] = sceneItemSprites[id][6];
					currentFrames[slot] = sceneItemFrames[id][6];
					currentIcons[slot] = itemIconFrames[6];
				}

				Menu.openDetailMenu(currentSprites, currentIcons, 0);

				Flags.leftIndicator = 1;
				Flags.rightIndicator = 0;
				break;

			case 4:
			case 11:
			case 12:
			case 13:
			case 14:

				// sceneId was already set to id above, so these tests see the scene being entered.
				if(sceneId == 4) {

					selectedMenu = 0;

				} else if(sceneId == 11) {

					selectedMenu = 1;

				} else if(sceneId == 12) {

					selectedMenu = 2;

					// Raises the menu by half the height of panel sprite 22, because renderScene
					// draws sprites 22 and 23 stacked below the menu in these scenes.
					Menu.menuY -= Renderer.spriteInfo[22][4] / 2;

				} else if(sceneId == 13) {

					selectedMenu = 3;

					Menu.menuY -= Renderer.spriteInfo[22][4] / 2;

				} else if(sceneId == 14) {

					selectedMenu = 4;
				}

				selectionMode = 0;

				if(sceneId == 12 || sceneId == 13) {

					selectionMode = 2;
				}

				if(sceneId == 12 || sceneId == 13) {

					currentSprites = sceneItemSprites[id];
					currentFrames = sceneItemFrames[id];

				} else {

					// Rows 4, 11 and 14 have three entries. Only entry 0 is shown until the table
					// holds a record (maxRowIndex above 0 or maxColIndex above -1); then entries 1
					// and 2 are added as well.
					itemCount = (byte)(sceneItemSprites[id].length - 2);

					if((maxRowIndex[selectedMenu] > 0) || (maxColIndex[selectedMenu] > -1)) {

						itemCount = (byte)(itemCount + 2);
					}

					currentSprites = new short[itemCount][];
					currentFrames = new short[itemCount];

					currentSprites[0] = sceneItemSprites[id][0];
					currentFrames[0] = sceneItemFrames[id][0];

					if((maxRowIndex[selectedMenu] > 0) || (maxColIndex[selectedMenu] > -1)) {

						currentSprites[1] = sceneItemSprites[id][1];
						currentFrames[1] = sceneItemFrames[id][1];

						currentSprites[2] = sceneItemSprites[id][2];
						currentFrames[2] = sceneItemFrames[id][2];
					}
				}

				// Each visit to a record menu starts the record selection at 1-1.
				selectedIndex = 0;
				subIndex = 0;

				Menu.openMenu(currentSprites, 176, 228, 0, 0);
				break;

			case 5:

				currentSprites = sceneItemSprites[id];
				currentFrames = sceneItemFrames[id];

				Menu.openMenu(currentSprites, 176, 228, 0, 0);
				break;

			case 6:

				// Scene 6 has two entries, or three with vibration. The vibration entry is always
				// second to last, and the last entry always comes from source entry 2, whose
				// target is scene 1.
				itemCount = 1;

				itemCount++;

				if(Flags.vibrationSupported) {

					itemCount++;
				}

				currentSprites = new short[itemCount][];
				currentFrames = new short[itemCount];

				currentSprites[0] = sceneItemSprites[id][0];
				currentFrames[0] = sceneItemFrames[id][0];

				if(Flags.vibrationSupported) {

					currentSprites[itemCount - 2] = sceneItemSprites[id][1];
					currentFrames[itemCount - 2] = sceneItemFrames[id][1];
				}

				currentSprites[itemCount - 1] = sceneItemSprites[id][2];
				currentFrames[itemCount - 1] = sceneItemFrames[id][2];

				Menu.openMenu(currentSprites, 176, 228, 0, 0);

				// Restores the saved volume and vibration choices into the menu's option states.
				Menu.setSelection(0, ScreenFade.volumeIndex);

				if(Flags.vibrationSupported) {

					Menu.setSelection((itemCount - 2), (Flags.vibrationEnabled ? 1 : 0));
				}
				break;

			case 7:

				pageIndex = 0;
				break;

			case 8:

				creditsPage = 0;
				break;

			case 9:

				currentSprites = sceneItemSprites[id];
				currentFrames = sceneItemFrames[id];

				Menu.openMenu(currentSprites, 176, 228, 0, 0);

				// This writes to the shared table, so the first entry of scene 9 leads to 17
				// instead of 3 on every later visit too.
				if(Main.gmgMode != 0 && Main.gmgPosition == 2) {

					sceneItemFrames[9][0] = 17;
				}

				Menu.cursorRow = 1;
				break;

			case 10:

				if((Main.gmgType.equals("WAP")) && (!Main.gmgType.equals("Static"))) {

					Flags.rightIndicator = 5;
				}

				// Each entry starts the scene 10 text at its first line.
				scrollOffset = 0;

				Renderer.setImageSet(new short[] { 4, 5, 6, 9, 10, 11, 12, 43, 44, 45, 46 });
				Renderer.loadImages();

				// Each mode and variant combination sets its own soft-key indicators and starting
				// optionIndex, which the scene 10 branches of renderScene and handleInput rely on.
				if(Main.gmgMode == 1 && Main.gmgVariant == 0) {

					currentSprites = sceneItemSprites[id];
					currentFrames = sceneItemFrames[id];

					optionIndex = 3;

					Menu.cursorRow = 1;

				} else if(Main.gmgMode == 1 && Main.gmgVariant == 1 && Main.modeLocation.equals("Menu")) {

					Flags.leftIndicator = 0;
					Flags.rightIndicator = 2;

					optionIndex = 0;

				} else if(Main.gmgMode == 1 && Main.gmgVariant == 1 && (Main.modeLocation.equals("Boot") || Main.modeLocation.equals("Exit"))) {

					Flags.leftIndicator = 1;
					Flags.rightIndicator = 0;

				} else if(Main.gmgMode == 2 && Main.gmgVariant == 1 && (Main.modeLocation.equals("Boot") || Main.modeLocation.equals("Exit"))) {

					Flags.leftIndicator = 1;
					Flags.rightIndicator = 0;

				} else if(Main.gmgMode == 2) {

					Flags.leftIndicator = 0;

					optionIndex = 0;
				}

				break;

			case 15:

				// The row length used by scene 15's left and right wrapping is the column count of
				// the chosen table.
				selectedPageLength = gridCols[selectedMenu];

				// Scene 16 may leave selectedIndex at -1; this clamps it back to the first column.
				if(selectedIndex < 0) {

					selectedIndex = 0;
				}

				selectionMode = 2;
				break;

			case 16:

				// Picks the starting record from the menu choice, then starts play. Mode 0 uses
				// row 0 with column -1, and mode 1 uses the latest unlocked position.
				if(selectionMode == 0) {

					subIndex = 0;
					selectedIndex = -1;

				} else if(selectionMode == 1) {

					subIndex = maxRowIndex[selectedMenu];
					selectedIndex = maxColIndex[selectedMenu];
				}

				Main.StartMode(2, 0);
				break;

			case 17:

				Flags.leftIndicator = 1;
				Flags.rightIndicator = 0;
				break;

			case 99:

				// A link is opened only when scene 10 set linkChosen; every other way into 99
				// quits the application.
				if(previousScene == 10 && linkChosen) {

					Main.openLink(Main.gameLinks[optionIndex]);

				} else {

					Main.ms_Main.quit();
				}

				break;
		}

		// Also reset here, after the case bodies.
		sceneTicks = 0;
	}

	/**
	 * Applies a pending scene first, so that the rest of this update and the following render see
	 * the new scene.
	 */
	public static void updateScene() {

		if(pendingScene != sceneId) {

			enterScene(pendingScene);
		}

		switch(sceneId) {

			case 0:

				// Each slide stays for just over 2000 ms. With four slides, the intro lasts about
				// 8 s before scene 1 is requested.
				if(introSlide > introLastIndex) {

					requestScene(1);

					return;

				} else {

					currentTime = System.currentTimeMillis();

					if((currentTime - sceneStartTime) > 2000) {

						introSlide++;

						// Skips the image lookup when introSlide has just moved past the last
						// slide.
						if(introSlide <= introLastIndex) {

							introHalfWidth = ((Image)(Renderer.images[introSlideOrder[introSlide]][0])).getWidth() / 2;
							introHalfHeight = ((Image)(Renderer.images[introSlideOrder[introSlide]][0])).getHeight() / 2;
						}

						sceneStartTime = System.currentTimeMillis();
					}
				}

				break;

			case 10:

				Menu.slidingIn = false;
				Menu.slidingOut = false;
				break;

			case 12:
			case 13:

				// The tables for scenes 12 and 13 have a single row, so the menu cursor chooses
				// the column whose value renderScene shows.
				subIndex = 0;

				selectedIndex = Menu.cursorRow;
				break;
		}

		sceneTicks++;
	}

	/**
	 * Besides drawing, some cases set Flags.leftIndicator and selectionMode, so these values
	 * follow the latest rendered frame.
	 */
	public static void renderScene(final Graphics graphics) {

		switch(sceneId) {

			case 0:

				if(introSlide <= introLastIndex) {

					graphics.setColor(introBackgroundColors[introSlide]);
					graphics.fillRect(0, 0, 352, 416);

					Renderer.drawSprite(introSlideOrder[introSlide], 176 - introHalfWidth, 208 - introHalfHeight, 0, 0);
				}

				break;

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 9:
			case 11:
			case 12:
			case 13:
			case 14:

				drawBackdrop();

				if(sceneId == 3) {

					Renderer.drawSprite(7, 176 - titleHalfWidth, 23, 0, 0);

					// Sparkles play during 28 of every 112 frames. The phase (frame / 4) % 7 runs
					// from 0 to 6 within that window. For example, frame 20 gives phase 5, which
					// draws sprite 165 for sparkle 3 and 171 for sparkle 4.
					if((Main.ms_iFrame % 112) < 28) {

						for(int sparkle = 0; sparkle < 5; sparkle++) {

							if(sparkleFrames[sparkle][(Main.ms_iFrame / 4) % 7] != 0) {

								Renderer.drawSprite(sparkleFrames[sparkle][(Main.ms_iFrame / 4) % 7], 176 - titleHalfWidth, 23, 0, 0);
							}
						}
					}
				}

				drawHeader(graphics);

				if(sceneId == 12 || sceneId == 13) {

					Renderer.drawSprite(22, Menu.panelX, Menu.panelBottom, 0, 0);

					Renderer.drawSprite(23, Menu.panelX, (Menu.panelBottom + Renderer.spriteInfo[22][4]), 0, 0);

					if(!Menu.slidingIn && !Menu.slidingOut) {

						Renderer.drawString(graphics, 1, Main.texts[54], Menu.menuX - Renderer.spriteInfo[24][5] + 1, Menu.menuY + Menu.menuHeight, 0);
						// Shows the stored value for the record column picked by the menu cursor.
						Renderer.drawString(graphics, 1, recordValueTable[selectedMenu][subIndex][selectedIndex] + "", Menu.menuX + Renderer.spriteInfo[24][5] - 1, Menu.menuY + Menu.menuHeight, 8);
					}
				}

				if(sceneId == 4 || sceneId == 11 || sceneId == 12 || sceneId == 13 || sceneId == 14) {

					// Record menus mirror the cursor row, so row 0 means start from the first
					// record and row 1 from the latest. Scenes 12 and 13 are forced to 2.
					selectionMode = Menu.cursorRow;

					if(sceneId == 12 || sceneId == 13) {

						selectionMode = 2;
					}
				}

				break;

			case 6:

				drawBackdrop();

				drawHeader(graphics);
				break;

			case 7: {

				drawBackdrop();

				Renderer.drawSprite(24, 176, 20, 0, 0);

				Renderer.drawString(graphics, 1, Main.texts[sceneTitleKeys[sceneId]].toUpperCase(), 176, 20, 3);

				// The text area starts below the title sprite, and the panel stops one line above
				// the bottom of the screen.
				int top = 20 + Renderer.spriteInfo[24][4];

				Renderer.drawPanel(graphics, -2, top, 356, (416 - Renderer.spriteInfo[24][4] - Renderer.lineHeights[1]) - top);

				top += Renderer.lineHeights[1];

				Renderer.drawTextBox(graphics, 1, pageTexts[pageIndex], 35, top, 281, (Renderer.lineHeights[1] + 10), 6, 1000);

				// For example, the third page shows "3/10".
				Renderer.drawString(graphics, 1, (pageIndex + 1) + "/" + pageCount, 176, 414, 65);

				// The last page shows indicator 0; earlier pages show indicator 4.
				if(pageIndex == (pageCount - 1)) {

					Flags.leftIndicator = 0;

				} else if(pageIndex < pageCount) {

					Flags.leftIndicator = 4;

				} else {

					Flags.leftIndicator = 1;
				}

				break;
			}

			case 8: {

				drawBackdrop();

				Renderer.drawSprite(24, 176, 20, 0, 0);

				Renderer.drawString(graphics, 1, Main.texts[sceneTitleKeys[sceneId]].toUpperCase(), 176, 20, 3);

				int offset = 20 + Renderer.spriteInfo[24][4];

				Renderer.drawPanel(graphics, -2, offset, 356, (416 - Renderer.spriteInfo[24][4] - Renderer.lineHeights[1]) - offset);

				offset = Renderer.lineHeights[1] - 2;

				// Centres the block on 208. For example, 3 lines with a spacing of 20 give startY
				// = 208 - 30 = 178.
				int startY = 208 - ((creditsLines[creditsPage].length * offset) / 2);

				for(int line = 0; line < creditsLines[creditsPage].length; line++) {

					Renderer.drawString(graphics, 1, Main.texts[creditsLines[creditsPage][line]], 176, startY + (line * offset) + 10, 3);
				}

				Renderer.drawString(graphics, 1, (creditsPage + 1) + "/" + creditsPageCount, 176, 414, 65);

				if(creditsPage == (creditsPageCount - 1)) {

					Flags.leftIndicator = 0;

				} else if(creditsPage < creditsPageCount) {

					Flags.leftIndicator = 4;

				} else {

					Flags.leftIndicator = 1;
				}

				break;
			}

			case 10:

				if(Main.gmgMode == 1) {

					if(Main.gmgVariant == 0) {

						drawBackdrop();

						Renderer.drawPanel(graphics, -10, 104, 364, 208);

						// The returned line count is kept in optionCount, which lets handleInput
						// bound scrolling.
						optionCount = Renderer.wrapText(new short[] { 111 }, 294, 1);

						for(int line = scrollOffset; line < (scrollOffset + 4) && line < optionCount; line++) {

							Renderer.drawString(graphics, 1, Renderer.wrappedLines[line], 176, 139 + (Renderer.lineHeights[1] * (line - scrollOffset + 1)), 3);
						}

						// A down arrow appears while at the top, and an up arrow once scrolled.
						if(optionCount > 4) {

							if(scrollOffset == 0) {

								Renderer.fillTriangle(graphics, 16777215, 337, 218, 347, 218, 342, 228);

							} else {

								Renderer.fillTriangle(graphics, 16777215, 337, 198, 347, 198, 342, 188);
							}
						}

						if(Main.gmgStyle == 0) {

							// The header panel is as tall as the header text, not as the page text wrapped above.
							Renderer.wrapText(new short[] { 141 }, 335, 1);

							Renderer.drawPanel(graphics, -10, 64, 364, Renderer.lineHeights[1] * (Renderer.wrappedLineCount + 1));

							Renderer.drawTextBox(graphics, 1, new short[] { 141 }, 176, (69 + Renderer.lineHeights[1] - 7), 335, Renderer.lineHeights[1], 3, 1000);
						}

						Renderer.drawSprite(24, 176, 17, 0, 0);

						Renderer.drawString(graphics, 1, Main.texts[69], 176, 17, 3);

					} else {

						if(Main.gmgImageReady) {

							graphics.setColor(120, 120, 255);
							graphics.fillRect(0, 0, 352, 416);

							Renderer.drawSprite(206, 0, 208 - ((Image)(Renderer.images[46][0])).getHeight() / 2, 0, 0);

							Renderer.drawSprite(24, 176, 17, 0, 0);

							Renderer.drawString(graphics, 1, Main.texts[69], 176, 17, 3);

						} else {

							graphics.setColor(120, 120, 255);
							graphics.fillRect(0, 0, 352, 416);

							Renderer.drawTextBox(graphics, 1, new short[] { 87, 86 }, 176, 208 - Renderer.lineHeights[1], 335, Renderer.lineHeights[1], 3, 1000);
						}
					}

				} else {

					graphics.setColor(120, 120, 255);
					graphics.fillRect(0, 0, 352, 416);

					// Option k draws sprite 203 + k and centres it using the height of image 43 +
					// k.
					Renderer.drawSprite(203 + optionIndex, 0, 208 - ((Image)(Renderer.images[43 + optionIndex][0])).getHeight() / 2, 0, 0);

					Renderer.drawSprite(24, 176, 17, 0, 0);

					Renderer.drawString(graphics, 1, Main.texts[69], 176, 17, 3);

					if(Main.gmgVariant == 0) {

						Renderer.drawString(graphics, 1, Main.texts[142], 5, 416 - (Renderer.lineHeights[1] / 2), 2);
					}
				}

				break;

			case 15: {

				drawBackdrop();

				Renderer.drawString(graphics, 1, Main.texts[sceneTitleKeys[sceneId]].toUpperCase(), 176, Renderer.lineHeights[1] * 2, 3);

				// Rows and columns are shown 1-based. For example, subIndex 0 and selectedIndex 2
				// give "1-3".
				final String label = Main.texts[49] + " " + (subIndex + 1) + "-" + (selectedIndex + 1);
				int labelWidth = Renderer.stringWidth(1, label);

				Renderer.drawSprite(24, 176, 138, 0, 0);

				Renderer.drawString(graphics, 1, label, 176, 138, 3);

				if(maxColIndex[selectedMenu] > 0 || maxRowIndex[selectedMenu] > 0) {

					// The arrows move outward from the label edges by up to nine tenths of the
					// width of sprite 14, repeating every 20 frames.
					final int arrowOffset = (labelWidth / 2) + ((Renderer.spriteInfo[14][3] * ((Main.ms_iFrame / 2) % 10)) / 10);

					Renderer.drawSprite(14, 176 - arrowOffset, 137, 0, 0);

					Renderer.drawSprite(15, 176 + arrowOffset, 137, 0, 0);
				}

				// One line of padding, plus one line for each row that is shown.
				int panelHeight = Renderer.lineHeights[1];

				if(showsValueRow[selectedMenu]) {

					panelHeight += Renderer.lineHeights[1];
				}

				if(showsTimeRow[selectedMenu]) {

					panelHeight += Renderer.lineHeights[1];
				}

				Renderer.drawPanel(graphics, -2, 208, 356, panelHeight);

				int rowY = 208 + Renderer.lineHeights[1];

				if(showsValueRow[selectedMenu]) {

					Renderer.drawString(graphics, 1, Main.texts[54], Menu.menuX - Renderer.spriteInfo[24][5] - 10, rowY, 2);
					Renderer.drawString(graphics, 1, recordValueTable[selectedMenu][subIndex][selectedIndex] + "", Menu.menuX + Renderer.spriteInfo[24][5] + 10, rowY, 10);

					rowY += Renderer.lineHeights[1];
				}

				if(showsTimeRow[selectedMenu]) {

					// Stored seconds are split for mm:ss. For example, 125 gives 2 and 5, shown as
					// "02:05".
					final int seconds = recordTimeTable[selectedMenu][subIndex][selectedIndex] % 60;
					final int minutes = recordTimeTable[selectedMenu][subIndex][selectedIndex] / 60;

					String timeText = null;

					if(minutes < 10) {

						timeText = "0" + minutes + ":";

					} else {

						timeText = minutes + ":";
					}

					if(seconds < 10) {

						timeText += "0" + seconds;

					} else {

						timeText += seconds + "";
					}

					Renderer.drawString(graphics, 1, Main.texts[53], Menu.menuX - Renderer.spriteInfo[24][5] - 10, rowY, 2);
					Renderer.drawString(graphics, 1, timeText, Menu.menuX + Renderer.spriteInfo[24][5] + 10, rowY, 10);
				}

				break;
			}

			case 17:

				drawBackdrop();

				// The panel height uses Renderer.wrappedLineCount as left by the most recent
				// wrapText call.
				Renderer.drawPanel(graphics, -10, 208 - Renderer.lineHeights[1], 364, Renderer.lineHeights[1] * (Renderer.wrappedLineCount + 1));

				Renderer.drawTextBox(graphics, 1, new short[] { 140 }, 176, 208, 335, Renderer.lineHeights[1], 3, 1000);
				break;
		}

		renderTicks++;
	}

	/**
	 * Draws the full-screen background, then an animation that cycles through sprites 16 to 20,
	 * changing every 5 frames.
	 */
	private static void drawBackdrop() {

		frameCount++;

		Renderer.drawSprite(9, 0, 0, 0, 0);

		Renderer.drawSprite((16 + ((Main.ms_iFrame / 5) % 5)), cursorOrigin[0], cursorOrigin[1], 0, 0);
	}

	/**
	 * Draws the menu first and then the title above its panel. While the menu slides out, the
	 * previous scene's title is shown. No title appears on the first pass after the intro.
	 */
	private static void drawHeader(final Graphics graphics) {

		Menu.render(graphics);

		if((sceneTitleKeys[sceneId] != -1) && previousScene != 0) {

			if(Menu.slidingOut) {

				Renderer.drawString(graphics, 0, Main.texts[sceneTitleKeys[previousScene]], Menu.panelX, Menu.panelY - (Renderer.lineHeights[1] * 2), 65);

			} else {

				Renderer.drawString(graphics, 0, Main.texts[sceneTitleKeys[sceneId]], Menu.panelX, Menu.panelY - (Renderer.lineHeights[1] * 2), 65);
			}
		}
	}

	public static void handleInput() {

		if(inputLocked) {

			return;
		}

		// Shared back handling. Scenes 1, 10 and 15 handle key 5 themselves. Scene 3 does not
		// slide its menu out.
		if((sceneId != 1) && (sceneId != 15) && (sceneId != 10) && Main.isKeyPressed(5, true) && selectTargetScene[sceneId] != -1) {

			if(sceneId != 3) {

				Menu.slideOut();
			}

			requestScene(selectTargetScene[sceneId]);

			return;
		}

		switch(sceneId) {

			case 0:

				break;

			case 1:

				// Back is ignored on the first pass after the intro, so the language has to be
				// chosen.
				if(previousScene != 0 && Main.isKeyPressed(5, true)) {

					requestScene(hasContinue ? 6 : 3);
				}

				Menu.update();

				// singleOption marks a confirmed choice, and Menu.cursorRow gives the entry.
				if(Menu.singleOption) {

					menuChoice = Menu.cursorRow;

					Main.loadData((byte)1);

					if(previousScene == 0) {

						// On the first run, the sound screen (2) is shown only when sound is
						// enabled; otherwise play goes straight to the main menu.
						requestScene(Flags.soundEnabled ? 2 : 3);

					} else {

						requestScene(hasContinue ? 6 : 3);
					}
				}

				break;

			case 2:

				Menu.update();

				if(Menu.singleOption) {

					// The chosen entry index becomes the volume index, and index 0 turns sound
					// off.
					ScreenFade.enabled = (Menu.cursorRow != 0);

					ScreenFade.volumeIndex = Menu.cursorRow;

					if(currentFrames[Menu.cursorRow] != -1) {

						// When gmgMode is non-zero and gmgPosition is 0, scene 10 is shown before
						// the entry's usual target.
						if(Main.gmgPosition != 0 || Main.gmgMode == 0) {

							requestScene(currentFrames[Menu.cursorRow]);

							break;
						}

						if(Main.gmgPosition == 0) {

							requestScene(10);

							break;
						}
					}
				}

				break;

			case 3:
			case 4:
			case 5:
			case 6:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:

				if(sceneId != 10) {

					Menu.update();

					if(Menu.singleOption) {

						if(currentFrames[Menu.cursorRow] != -1) {

							// Entering from the main menu slides the next menu in; other menus
							// slide out.
							if(sceneId == 3) {

								Menu.slideIn();

							} else {

								Menu.slideOut();
							}

							requestScene(currentFrames[Menu.cursorRow]);

							break;
						}

						break;
					}

					// Handles option changes in scene 6. The vibration entry is second to last,
					// which is index 1 when it exists, so moving onto it gives a 150 ms test
					// vibration.
					if(Menu.selectionChanged && sceneId == 6) {

						if(Flags.vibrationSupported) {

							Flags.vibrationEnabled = (Menu.selectedOptions[itemCount - 2] != 0);
						}

						if(Flags.vibrationEnabled) {

							if(Menu.cursorRow == 1) {

								Flags.vibrate(150);
							}
						}

						// Row 0 is the volume. Turning it on schedules the fade, and turning it
						// off stops it.
						if(Menu.cursorRow == 0) {

							ScreenFade.enabled = (Menu.selectedOptions[0] != 0);

							ScreenFade.volumeIndex = Menu.selectedOptions[0];

							if(ScreenFade.enabled) {

								ScreenFade.schedule((byte)3, false, 0);

							} else {

								ScreenFade.stop();
							}

							break;
						}
					}

				} else {

					// Keys here: 5 goes back or exits depending on gmgPosition, 11 exits when
					// gmgPosition is 2, 0 and 1 scroll the text, and 4 opens the link for
					// optionIndex.
					if(sceneId == 10 && Main.gmgMode == 1 && Main.gmgVariant == 0) {

						if(Main.isKeyPressed(5, true)) {

							if(Main.gmgPosition == 2) {

								linkChosen = false;

								requestScene(99);

								break;
							}

							if(Main.gmgPosition == 0) {

								requestScene(3);

								break;
							}

							if(selectTargetScene[sceneId] != -1) {

								if(sceneId != 3) {

									Menu.slideOut();
								}

								requestScene(selectTargetScene[sceneId]);
								break;
							}

						} else if(Main.isKeyPressed(11, true)) {

							if(Main.gmgPosition == 2) {

								linkChosen = false;

								requestScene(99);

								break;
							}

						} else if(Main.isKeyPressed(0, true)) {

							if(scrollOffset > 0) {

								scrollOffset--;
							}

						} else if(Main.isKeyPressed(1, true)) {

							if(scrollOffset < optionCount - 4) {

								scrollOffset++;
							}

						} else if(Main.isKeyPressed(4, true)) {

							linkChosen = true;

							Main.openLink(Main.gameLinks[optionIndex]);

							break;
						}

					} else if(sceneId == 10 && Main.gmgMode == 1 && Main.gmgVariant == 1) {

						if(Main.modeLocation.equals("Boot")) {

							if(Main.isKeyPressed(4, true)) {

								linkChosen = false;

								requestScene(3);

								break;
							}

						} else if(Main.modeLocation.equals("Exit")) {

							if(Main.isKeyPressed(5, true)) {

								break;

							} else if(Main.isKeyPressed(4, true)) {

								linkChosen = false;

								requestScene(99);

								break;
							}

						} else {

							if(Main.isKeyPressed(5, true)) {

								if(Main.gmgPosition == 2) {

									linkChosen = false;

									requestScene(99);

									break;
								}

								if(Main.gmgPosition == 0) {

									requestScene(3);

									break;
								}

								if(selectTargetScene[sceneId] != -1) {

									if(sceneId != 3) {

										Menu.slideOut();
									}

									requestScene(selectTargetScene[sceneId]);

									break;
								}
							}
						}

					} else if(sceneId == 10 && Main.gmgMode == 2) {

						// Keys 2 and 3 step optionIndex between 0 and 2 in variant 0, and between
						// 0 and 3 otherwise.
						if(Main.isKeyPressed(2, true)) {

							if(optionIndex > 0) {

								optionIndex--;
							}

						} else if(Main.isKeyPressed(3, true)) {

							if(Main.gmgVariant == 0) {

								if(optionIndex < 2) {

									optionIndex++;
								}

							} else {

								if(optionIndex < 3) {

									optionIndex++;
								}
							}

						} else if(Main.isKeyPressed(5, true)) {

							if(Main.gmgPosition == 2 && Main.gmgType.equals("WAP")) {

								linkChosen = false;

								requestScene(99);

								break;
							}

							if(Main.gmgPosition == 0 && Main.gmgType.equals("WAP")) {

								requestScene(3);

								break;
							}

							// The "Static" checks come after the "WAP" checks. Some of them only
							// break, which leaves key 5 without effect in those cases.
							if((Main.gmgPosition == 2) && (Main.gmgType.equals("Static")) && (Main.gmgMode == 2)) {

								break;
							}

							if(Main.gmgPosition == 0 && Main.gmgType.equals("Static") && Main.appState.equals("Open")) {

								break;
							}

							if(Main.gmgPosition == 2 && Main.gmgType.equals("Static")) {

								linkChosen = false;

								requestScene(99);

								break;
							}

							if(selectTargetScene[sceneId] != -1) {

								if(sceneId != 3) {

									Menu.slideOut();
								}

								requestScene(selectTargetScene[sceneId]);

								break;
							}

						} else if(Main.isKeyPressed(4, true)) {

							if(Main.gmgVariant == 0) {

								linkChosen = true;
								requestScene(99);

								break;

							} else if(Main.gmgPosition == 2) {

								linkChosen = false;
								requestScene(99);

								break;

							} else if(Main.gmgPosition == 0) {

								requestScene(3);
								break;
							}
						}
					}
				}

				break;

			case 7:

				// Moving past the last page requests scene 3. enterScene resets pageIndex on the
				// next visit.
				if(Main.isKeyPressed(2, true)) {

					pageIndex = Math.max(0, pageIndex - 1);

				} else if(Main.isKeyPressed(3, true) || Main.isKeyPressed(4, true)) {

					pageIndex++;

					if(pageIndex == pageCount) {

						requestScene(3);
					}
				}

				break;

			case 8:

				cheatProperty = Main.ms_Main.getAppProperty("Cheat");

				// When the property is absent, getAppProperty returns null and equals throws. The
				// catch then leaves cheatEnabled at its last value.
				try {

					if(cheatProperty.equals("Yes") || cheatProperty.equals("YES") || cheatProperty.equals("yes")) {

						cheatEnabled = true;

					} else {

						cheatEnabled = false;
					}

				} catch(final Exception exception) {

					exception.printStackTrace();
				}

				if(cheatEnabled) {

					if((Main.isKeyPressed(0, true) && cheatSequence[cheatProgress] == 0) ||
						(Main.isKeyPressed(1, true) && cheatSequence[cheatProgress] == 1) ||
						(Main.isKeyPressed(2, false) && cheatSequence[cheatProgress] == 2) ||
						(Main.isKeyPressed(3, false) && cheatSequence[cheatProgress] == 3)) {

						cheatProgress++;

					} else {

						cheatProgress = 0;
					}

					// After all 12 keys are matched, the cheat stays unlocked and the counter
					// restarts.
					if(cheatProgress == cheatSequence.length) {

						cheatUnlocked = true;

						cheatProgress = 0;
					}
				}

				if(Main.isKeyPressed(2, true)) {

					creditsPage = Math.max(0, creditsPage - 1);

				} else if(Main.isKeyPressed(3, true) || Main.isKeyPressed(4, true)) {

					creditsPage++;

					if(creditsPage == creditsPageCount) {

						requestScene(3);
					}
				}

				break;

			case 15:

				// Moving left goes back one record. From a row's first column it wraps to the
				// previous row's last column, and from 1-1 it wraps to the latest unlocked record.
				// For example, in a 5-column table, left from 2-1 gives 1-5.
				if(Main.isKeyPressed(2, true)) {

					selectedIndex--;

					if(selectedIndex < 0) {

						selectedIndex = selectedPageLength - 1;
						subIndex--;

						if(subIndex < 0) {

							selectedIndex = maxColIndex[selectedMenu];
							subIndex = maxRowIndex[selectedMenu];
						}
					}

				} else if(Main.isKeyPressed(3, true)) {

					// Moving right goes to the start of the next row after a full row or after the
					// latest unlocked column of the last row. It wraps to row 0 after the last
					// unlocked row.
					selectedIndex++;

					if(((subIndex < maxRowIndex[selectedMenu]) && (selectedIndex > (selectedPageLength - 1))) || ((subIndex == maxRowIndex[selectedMenu]) && (selectedIndex > maxColIndex[selectedMenu]))) {

						selectedIndex = 0;

						subIndex++;

						if(subIndex > maxRowIndex[selectedMenu]) {

							subIndex = 0;
						}
					}

				} else if(Main.isKeyPressed(5, true)) {

					// Back returns to the menu scene that belongs to the current table.
					if(selectedMenu == 0) {

						requestScene(4);

					} else if(selectedMenu == 1) {

						requestScene(11);

					} else if(selectedMenu == 2) {

						requestScene(12);

					} else if(selectedMenu == 3) {

						requestScene(13);

					} else if(selectedMenu == 4) {

						requestScene(14);
					}

				} else if(Main.isKeyPressed(4, true)) {

					// Key 4 starts play from the selected record through scene 16.
					requestScene(16);
				}

				break;

			case 17:

				// In this mode, scene 17 moves to scene 10 at once. First it points the second
				// entry of scene 10's shared table at 99, and that change lasts for later visits.
				if(Main.gmgPosition == 2 && Main.gmgMode != 0) {

					if(Main.gmgPosition == 2) {

						sceneItemFrames[10][1] = 99;
						requestScene(10);
					}

					break;
				}

				if(Main.isKeyPressed(4, true)) {

					requestScene(99);

					break;
				}

				break;

			case 99:

				break;
		}
	}
}
