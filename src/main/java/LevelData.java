import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for module 2, the play of a level, which is not in this source. It plays one level of
 * record table SceneController.selectedMenu: up and down raise and lower the score, the clock
 * counts the seconds played, select ends the level into the records and back leaves it with no
 * result. Both lead back to the main menu.
 */
public final class LevelData {
	public static long frameTime;
	public static long lastFrameTime;
	public static int table;
	public static int row;
	public static int column;
	public static int score;
	public static long playedMs;

	/**
	 * A new game or continue (selectionMode 0 or 1) plays the level after the one that scene 16
	 * leaves in subIndex and selectedIndex; level select and the choices play the one chosen.
	 */
	public static void start() {
		table = SceneController.selectedMenu;
		row = SceneController.subIndex;
		column = SceneController.selectedIndex;
		// Outside level select (mode 2) this moves to the level after the given one: the next
		// column, or column 0 of the next row. On the table's last level nothing changes, so that
		// level is played again.
		if (SceneController.selectionMode != 2) {
			if (column < SceneController.gridCols[table] - 1) {
				column++;
			} else if (row < SceneController.gridRows[table] - 1) {
				row++;
				column = 0;
			}
		}
		score = 0;
		playedMs = 0;
		frameTime = System.currentTimeMillis();
		lastFrameTime = frameTime;
	}

	public static void render(Graphics g) {
		// While paused the clock stands; the resume in Flags sets both timers to the time it resumes.
		if (!Main.ms_bPause) {
			frameTime = System.currentTimeMillis();
			// Only the time since the last counted frame is added. A frame at 1500 ms after one at
			// 1450 ms adds 50 ms.
			playedMs += frameTime - lastFrameTime;
			lastFrameTime = frameTime;
		}
		int seconds = (int) (playedMs / 1000);
		Renderer.drawSprite(9, 0, 0, 0, 0);
		Renderer.drawString(g, 0, Main.texts[SceneController.sceneTitleKeys[(table == 0) ? 4 : 10 + table]], 176, 60, 3);
		Renderer.drawString(g, 1, Main.texts[49] + " " + (row + 1) + "-" + (column + 1), 176, 150, 3);
		// Minutes and seconds with two digits each: 125 s shows as 02:05.
		Renderer.drawString(g, 1, Main.texts[53] + " " + (seconds / 60 < 10 ? "0" : "") + seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60, 176, 190, 3);
		Renderer.drawString(g, 1, Main.texts[54] + " " + score, 176, 230, 3);
	}

	public static void handleInput() {
		if (Main.isKeyPressed(0, true)) {
			score++;
		} else if (Main.isKeyPressed(1, true)) {
			score--;
		} else if (Main.isKeyPressed(4, true)) {
			// A record is written only where the table shows that row.
			if (SceneController.showsValueRow[table]) {
				SceneController.recordValueTable[table][row][column] = score;
			}
			if (SceneController.showsTimeRow[table]) {
				SceneController.recordTimeTable[table][row][column] = (int) (playedMs / 1000);
			}
			// The furthest level only moves forward, compared by row first and then by column
			// within the row.
			if (row > SceneController.maxRowIndex[table] || (row == SceneController.maxRowIndex[table] && column > SceneController.maxColIndex[table])) {
				SceneController.maxRowIndex[table] = (byte) row;
				SceneController.maxColIndex[table] = (byte) column;
			}
			// The records are saved before the mode change, so they outlast the level.
			Main.saveData();
			Main.StartMode(1, 3);
		} else if (Main.isKeyPressed(5, true)) {
			Main.StartMode(1, 3);
		}
	}
}
