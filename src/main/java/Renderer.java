import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws on the graphics of the current paint: sprites cut from the images, and text in the two
 * fonts (0 titles, 1 body text).
 */
public final class Renderer {
	public static Graphics graphics;
	public static boolean loading;
	public static boolean simpleLoading = true;
	public static int loadedCount;
	public static int loadTotal;
	public static boolean reloadAll;
	public static short[] imageSet = new short[0];
	/**
	 * images[i][0] is image i, null while it is not loaded.
	 */
	public static Object[][] images = new Object[47][1];
	/**
	 * Per sprite id: [0] image, [1] x, [2] y, [3] width, [4] height, [5] and [6] the offset of the
	 * drawing point within the sprite.
	 */
	public static short[][] spriteInfo = new short[209][];
	public static Font[] fonts;
	public static int[] lineHeights;
	public static String[] wrappedLines;
	public static int wrappedLineCount;

	public static void init() {
		fonts = new Font[] { Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE), Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM) };
		lineHeights = new int[] { fonts[0].getHeight(), fonts[1].getHeight() };
		try {
			// A line a sprite: id, then the seven values of spriteInfo, one space apart
			String[] lines = Main.readLines("/sprites.txt");
			for (int l = 0; l < lines.length; l++) {
				// Empty lines and lines that start with '#' are skipped.
				if (lines[l].length() == 0 || lines[l].charAt(0) == '#') {
					continue;
				}
				short[] row = new short[7];
				int id = 0;
				int start = 0;
				// i = -1 reads the id, then 0 to 6 fill the row. A value that does not parse stops
				// the reading of the file, and the sprites read so far stay.
				for (int i = -1; i < row.length; i++) {
					int end = lines[l].indexOf(' ', start);
					int value = Integer.parseInt(lines[l].substring(start, (end < 0) ? lines[l].length() : end));
					if (i < 0) {
						id = value;
					} else {
						row[i] = (short) value;
					}
					start = end + 1;
				}
				spriteInfo[id] = row;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void beginPaint(Graphics g) {
		graphics = g;
	}

	public static void setImageSet(short[] ids) {
		imageSet = ids;
	}

	/**
	 * Drops the images outside the set and loads those of the set that are not loaded yet (all of
	 * them when reloadAll), repainting the loading bar before each one.
	 */
	public static void loadImages() {
		loading = true;
		loadedCount = 0;
		loadTotal = imageSet.length;
		// The images outside the set are dropped before any new one loads.
		for (int i = 0; i < images.length; i++) {
			boolean inSet = false;
			for (int j = 0; j < imageSet.length; j++) {
				inSet |= imageSet[j] == i;
			}
			if (!inSet) {
				images[i][0] = null;
			}
		}
		for (int j = 0; j < imageSet.length; j++) {
			if (reloadAll || images[imageSet[j]][0] == null) {
				// The bar is painted before each load, so it shows loadedCount of loadTotal done.
				Flags.instance.repaint();
				Flags.instance.serviceRepaints();
				try {
					images[imageSet[j]][0] = Image.createImage("/image" + imageSet[j] + ".png");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			loadedCount++;
		}
		reloadAll = false;
		// Main.gmgImageReady records whether image 46 loaded.
		Main.gmgImageReady = images[46][0] != null;
		loading = false;
	}

	/**
	 * Every caller passes 0 for a and b.
	 */
	public static void drawSprite(int id, int x, int y, int a, int b) {
		short[] sprite = spriteInfo[id];
		// The sprite's drawing point lands on (x, y). With offset (10, 4), drawing at (100, 50)
		// puts the corner at (90, 46).
		graphics.drawRegion((Image) images[sprite[0]][0], sprite[1], sprite[2], sprite[3], sprite[4], Sprite.TRANS_NONE, x - sprite[5], y - sprite[6], Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Takes the MIDP anchor bits, VCENTER too; a missing horizontal or vertical part is LEFT or TOP.
	 */
	public static void drawString(Graphics g, int font, String text, int x, int y, int anchor) {
		if ((anchor & Graphics.VCENTER) != 0) {
			// MIDP drawString does not take VCENTER. It is replaced by TOP half a line higher.
			y -= fonts[font].getHeight() / 2;
			anchor &= ~Graphics.VCENTER;
		}
		if ((anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) == 0) {
			anchor |= Graphics.LEFT;
		}
		if ((anchor & (Graphics.TOP | Graphics.BASELINE | Graphics.BOTTOM)) == 0) {
			anchor |= Graphics.TOP;
		}
		g.setFont(fonts[font]);
		g.setColor(0xFFFFFF);
		g.drawString(text, x, y, anchor);
	}

	public static int stringWidth(int font, String text) {
		return fonts[font].stringWidth(text);
	}

	/**
	 * Breaks the texts of the keys into lines no wider than width; key 0 is an empty line.
	 */
	public static int wrapText(short[] keys, int width, int font) {
		Vector lines = new Vector();
		for (int k = 0; k < keys.length; k++) {
			String text = Main.texts[keys[k]];
			String line = "";
			// Using <= lets a trailing space yield a last, empty word. A single word wider than
			// width still gets a line of its own.
			for (int start = 0; start <= text.length(); ) {
				int end = text.indexOf(' ', start);
				if (end < 0) {
					end = text.length();
				}
				String word = text.substring(start, end);
				if (line.length() > 0 && stringWidth(font, line + " " + word) > width) {
					lines.addElement(line);
					line = word;
				} else {
					line = (line.length() > 0) ? line + " " + word : word;
				}
				start = end + 1;
			}
			lines.addElement(line);
		}
		wrappedLineCount = lines.size();
		wrappedLines = new String[wrappedLineCount];
		lines.copyInto(wrappedLines);
		return wrappedLineCount;
	}

	public static void drawTextBox(Graphics g, int font, short[] keys, int x, int y, int width, int lineSpacing, int anchor, int maxLines) {
		wrapText(keys, width, font);
		for (int i = 0; i < wrappedLineCount && i < maxLines; i++) {
			drawString(g, font, wrappedLines[i], x, y + i * lineSpacing, anchor);
		}
	}

	public static void drawPanel(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x1A2A6C);
		g.fillRect(x, y, w, h);
		g.setColor(0xFFFFFF);
		g.drawRect(x, y, w - 1, h - 1);
	}

	/**
	 * Fills the area with the backdrop, image 9.
	 */
	public static void fillBackground(Graphics g, int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
		g.drawImage((Image) images[9][0], 0, 0, Graphics.TOP | Graphics.LEFT);
		// The clip goes back to the full 352x416 screen, not to the clip that was set before.
		g.setClip(0, 0, 352, 416);
	}

	public static void fillTriangle(Graphics g, int colour, int x1, int y1, int x2, int y2, int x3, int y3) {
		g.setColor(colour);
		g.fillTriangle(x1, y1, x2, y2, x3, y3);
	}
}
