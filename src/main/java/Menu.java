/*
 * Holds one shared option menu as static state. openMenu or openDetailMenu sets it up, update
 * reads inputs 0 to 4 through Main.isKeyPressed to move the cursor or cycle each row's option, and
 * render draws the result. In list mode each row shows the text of its current option inside a
 * framed panel that can slide in from the right and unfold, or fold and slide out. In detail mode
 * one row's text is shown with a picture from detailTable that slides sideways when the cursor
 * moves.
 */
import javax.microedition.lcdui.Graphics;

public final class Menu  {
	public static  short menuX;
	public static  short menuY;
	/**
	 * The text id shown for a row is optionLists[row][selectedOptions[row]].
	 */
	public static  byte[] selectedOptions;
	public static  byte rowCount;
	public static  byte cursorRow;
	/**
	 * Set by confirm on a one-option row; update then ignores all input until a menu is opened
	 * again.
	 */
	public static  boolean singleOption;
	public static  boolean selectionChanged;
	public static int idleFrames = 0;
	public static byte optionStyle;
	public static  boolean detailMode;
	public static  byte savedCursorRow;
	public static  short[][] optionLists;
	/**
	 * Read once when Menu is first initialised, so Renderer.spriteInfo must already hold sprite 24
	 * by then.
	 */
	public static  short rowHeight = (short)(Renderer.spriteInfo[24][4] + 1);
	public static  short menuHeight;
	public static  short[][] detailTable;
	public static short scrollX = 0;
	public static boolean bobbingUp = true;
	public static boolean sliding = false;
	public static boolean slideRight = true;
	public static int slideOffset = 176;
	public static boolean slidingIn = false;
	public static boolean slidingOut = false;
	public static int panelX;
	public static int panelY;
	public static int panelBottom;

	public static  void openMenu(short[][] options, int x, int y, int selectedRow, int flag) {
		detailMode =  false;
		optionLists =  options;
		rowCount =  (byte) options.length;
		menuHeight =  (short) (rowHeight * rowCount);
		menuX =  ((short)x);
		// Centres the panel on y: 4 rows of height 30 give menuHeight 120, and with y 208 that
		// puts menuY at 148.
		menuY =  ((short)(y - menuHeight / 2));
		cursorRow =  ((byte)selectedRow);
		singleOption =  false;
		selectionChanged =  false;
		optionStyle =  1;
		selectedOptions =  new byte[options.length];
		for (int i = 0; i < options.length; i++) {
			if (options[i] != null) {
				selectedOptions[i] =  0;
			}
		}
	}

	public static  void openDetailMenu(short[][] options, short[][] infoTable, int selectedRow) {
		detailMode =  true;
		detailTable =  infoTable;
		optionLists =  options;
		rowCount =  (byte) options.length;
		menuHeight =  (short) (rowHeight * rowCount);
		cursorRow =  ((byte)selectedRow);
		singleOption =  false;
		selectionChanged =  false;
		optionStyle =  1;
		selectedOptions =  new byte[options.length];
		for (int i = 0; i < options.length; i++) {
			if (options[i] != null) {
				selectedOptions[i] =  0;
			}
		}
	}

	public static  void update() {
		selectionChanged =  false;
		if (!singleOption)
		{
			if (detailMode) 
			{
				// The do/while(false) only gives break a target.
				do 
				{
					if ( Main.isKeyPressed( 0,  true) ) 
					{
						idleFrames =  0;
					 
						break ;
					}
					else if ( Main.isKeyPressed( 1,  true) ) 
					{
						idleFrames =  0;
					 
						break ;
					}
					else if ( Main.isKeyPressed( 2,  true) ) 
					{
						if (!sliding) 
						{
							// Adding rowCount keeps the operand non-negative, because Java % keeps
							// the sign; with 4 rows, row 0 wraps to (4 + 0 - 1) % 4 = 3. Moves are
							// refused while a slide runs.
							cursorRow =  (byte) ((rowCount + cursorRow - 1) % rowCount);
							// Rising 18 per frame, -44 reaches 172 after 12 frames, the first
							// value inside 158..194, where render ends the slide. The rightward
							// slide goes from 396 down to 180 the same way.
							slideOffset =  -44;
							sliding =  true;
							slideRight =  false;
							idleFrames =  0;
						}
					}
					else if ( Main.isKeyPressed( 3,  true) ) 
					{
						if (!sliding) 
						{
							cursorRow =  (byte) ((rowCount + cursorRow + 1) % rowCount);
							slideOffset =  176 + 220;
							sliding =  true;
							slideRight =  true;
							idleFrames =  0;
						}
					}
					else if ( Main.isKeyPressed( 4,  true) ) 
					{
						if (optionLists[cursorRow].length == 1) 
						{
							singleOption =  true;
						}
						else 
						{
							selectedOptions[cursorRow] =  (byte) ((optionLists[cursorRow].length + selectedOptions[cursorRow] + 1) % optionLists[cursorRow].length);
							selectionChanged =  true;
						}
					}
				}
				while ( false );
			}
			else 
			{
				if ( Main.isKeyPressed( 0,  true) ) 
				{
					cursorRow =  (byte) ((rowCount + cursorRow - 1) % rowCount);
					idleFrames =  0;
				}
				else if ( Main.isKeyPressed( 1,  true) ) 
				{
					cursorRow =  (byte) ((rowCount + cursorRow + 1) % rowCount);
					idleFrames =  0;
				}
				else if ( Main.isKeyPressed( 2,  true) ) 
				{
					// Java reads the old value before the assignment, so this compares old with
					// new, and a one-option row wraps to itself with no change. Going back from
					// index 0 with 3 options gives (3 + 0 - 1) % 3 = 2.
					if (selectedOptions[cursorRow] != (selectedOptions[cursorRow] =  (byte) ((optionLists[cursorRow].length + selectedOptions[cursorRow] - 1) % optionLists[cursorRow].length))) 
					{
						selectionChanged =  true;
					}
					idleFrames =  0;
				}
				else if ( Main.isKeyPressed( 3,  true) ) 
				{
					if (selectedOptions[cursorRow] != (selectedOptions[cursorRow] =  (byte) ((optionLists[cursorRow].length + selectedOptions[cursorRow] + 1) % optionLists[cursorRow].length))) 
					{
						selectionChanged =  true;
					}
					idleFrames =  0;
				}
				else if ( Main.isKeyPressed( 4,  true) ) 
				{
					if (optionLists[cursorRow].length == 1) 
					{
						singleOption =  true;
					}
					else 
					{
						selectedOptions[cursorRow] =  (byte) ((optionLists[cursorRow].length + selectedOptions[cursorRow] + 1) % optionLists[cursorRow].length);
						selectionChanged =  true;
					}
				}
			}
		}
		if (detailMode) 
		{
			savedCursorRow =  cursorRow;
		}
		if (selectionChanged) 
		{
			idleFrames =  0;
		}
	}
	


	public static  void render(Graphics g) {
		idleFrames++;
		if (!slidingIn && !slidingOut) {
			panelX =  menuX;
			panelY =  menuY;
			panelBottom =  menuY + menuHeight;
		}
		if (!detailMode) {
			if (!slidingIn && !slidingOut) {
				Renderer.drawSprite( 21,  menuX,  menuY,  0,  0);
				// The last tile is pulled up so it ends exactly at menuHeight and does not run
				// past bottom sprite 23.
				for (int i = 0; i < menuHeight; i += Renderer.spriteInfo[22][4]) {
					if (i < menuHeight - Renderer.spriteInfo[22][4]) {
						Renderer.drawSprite( 22,  menuX,  menuY + i,  0,  0);
					}
					else {
						Renderer.drawSprite( 22,  menuX,  menuY + menuHeight - Renderer.spriteInfo[22][4],  0,  0);
					}
				}
				Renderer.drawSprite( 23,  menuX,  menuY + menuHeight,  0,  0);
				for (int i = 0; i < rowCount; i++) {
					if (optionLists[i] != null) {
						Renderer.drawSprite( (i == cursorRow) ? 25 : 24,  menuX,  menuY + i * rowHeight,  0,  0);
						Renderer.drawString( g,  optionStyle,  Main.texts[optionLists[i][selectedOptions[i]]],  menuX,  menuY + i * rowHeight,  3);
					}
				}
			}
			else if (slidingIn) {
				// panel enters from the right, then unfolds vertically
				byte h = 1;
				// The panel stays collapsed while it moves sideways. Each step removes a quarter
				// of the gap plus 1, which never overshoots: from 352 toward 176 it gives 307,
				// then 274, and below a gap of 4 it moves 1 pixel per frame.
				if (panelX != menuX) {
					panelBottom =  panelY;
					panelX -=  (panelX - menuX) / 4 + h;
				}
				else {
					// Halving plus 1 either way likewise lands exactly on the target, and the check below
					// stops the animation in that same frame.
					panelBottom +=  (menuY + menuHeight - panelBottom) / 2 + (menuY + menuHeight < panelBottom ? -h : h);
					if (panelY != menuY) {
						// slideIn puts panelY at or below menuY, so this moves up: 208 toward 150
						// gives 178, 163, 156, 152, then 150.
						panelY -=  (panelY - menuY) / 2 + h;
					}
					for (int i = panelBottom - Renderer.spriteInfo[22][4] + 1; i >= panelY; i -= Renderer.spriteInfo[22][4]) {
						Renderer.drawSprite( 22,  menuX,  i,  0,  0);
					}
					Renderer.drawSprite( 22,  menuX,  panelY,  0,  0);
				}
				Renderer.drawSprite( 21,  panelX,  panelY,  0,  0);
				Renderer.drawSprite( 23,  panelX,  panelBottom,  0,  0);
				if (panelX == menuX && panelBottom == menuY + menuHeight) {
					slidingIn =  false;
					return;
				}
			}
			else if (slidingOut) {
				// panel folds towards the screen middle, then leaves to the left
				byte h = 1;
				// The top and bottom first close in on y 208, then the collapsed panel moves left.
				// Once x is -20 or less, slideIn starts it entering from the right again.
				if (panelBottom != 208) {
					panelBottom -=  (panelBottom - 208) / 2 + h;
					if (panelY != 208) {
						panelY +=  (208 - panelY) / 2 + h;
						Renderer.drawSprite( 22,  menuX,  panelY,  0,  0);
					}
					for (int i = panelBottom - Renderer.spriteInfo[22][4] + 1; i >= panelY; i -= Renderer.spriteInfo[22][4]) {
						Renderer.drawSprite( 22,  menuX,  i,  0,  0);
					}
				}
				else {
					panelX -=  (panelX - Renderer.spriteInfo[21][3] * -1) / 4 + h;
				}
				Renderer.drawSprite( 21,  panelX,  panelY,  0,  0);
				Renderer.drawSprite( 23,  panelX,  panelBottom,  0,  0);
				if (panelX <= -20) {
					slidingOut =  false;
					slideIn();
					return;
				}
			}
		}
		else {
			cursorRow =  savedCursorRow;
			Renderer.drawSprite( 24,  176,  347,  0,  0);
			Renderer.drawString( g,  optionStyle,  Main.texts[optionLists[cursorRow][selectedOptions[cursorRow]]],  176,  347,  3);
			if (!sliding) {
				// scrollX bobs one pixel per frame between -4 and 4, reversing once it passes -3
				// or 3.
				if (bobbingUp) {
					scrollX--;
				}
				else {
					scrollX++;
				}
				if (scrollX < -3) {
					bobbingUp =  false;
				}
				else if (scrollX > 3) {
					bobbingUp =  true;
				}
				Renderer.drawSprite( detailTable[cursorRow][0],  176 + scrollX,  242,  0,  0);
				// Main.ms_iFrame / 4 % 3 gives an offset of 0 to 2 pixels that changes every 4
				// frames and moves the two arrows in opposite directions.
				Renderer.drawSprite( 173,  30 - Main.ms_iFrame / 4 % 3,  242 - Renderer.spriteInfo[174][4] / 2,  0,  0);
				Renderer.drawSprite( 174,  352 - Renderer.spriteInfo[174][3] - 30 + Main.ms_iFrame / 4 % 3,  242 - Renderer.spriteInfo[174][4] / 2,  0,  0);
			}
			else if (slideRight) {
				slideOffset -=  220 / 12;
				Renderer.drawSprite( detailTable[cursorRow][0],  slideOffset,  242,  0,  0);
				// The previous picture sits 396 - slideOffset left of centre, so it leaves in step
				// as the new one arrives, 220 / 12 = 18 pixels per frame.
				Renderer.drawSprite( detailTable[(byte)((rowCount + cursorRow - 1) % rowCount)][0],  176 + (slideOffset - 396),  242,  0,  0);
			}
			else {
				slideOffset +=  220 / 12;
				Renderer.drawSprite( detailTable[cursorRow][0],  slideOffset,  242,  0,  0);
				Renderer.drawSprite( detailTable[(byte)((rowCount + cursorRow + 1) % rowCount)][0],  176 + (slideOffset - -44),  242,  0,  0);
			}
			// The window is wider than one step, so the slide always stops. slideOffset is not
			// reset, because the resting draw uses 176 + scrollX.
			if (slideOffset >= 176 - 18 && slideOffset <= 176 + 18) {
				sliding =  false;
			}
		}
	}
	
	public static  void setSelection(int row, int optionIndex) {
		selectedOptions[row] =  ((byte)optionIndex);
	}
	
	/**
	 * panelY becomes the larger of 208 and menuY, so the unfold in render only moves upward.
	 */
	public static  void slideIn() {
		slidingIn = true ;
		slidingOut = false ;
		panelX = 352;
		if (menuY < 208) {
			panelY = 208;
		}
		else {
			panelY = menuY;
		}
	}
	
	public static  void slideOut() {
		slidingIn = false ;
		slidingOut = true ;
		panelX = menuX;
		panelY = menuY;
	}
}
