/*
 * Serves as the full-screen canvas that draws the active module and turns raw key events into
 * shared input state. paint shows a loading bar while Renderer reports loading; otherwise it
 * renders module 1 through SceneController or module 2 through LevelData, then adds either the
 * pause band or the corner indicator icons. keyPressed and keyReleased keep three kinds of input
 * state in step: held flags for three negative key codes, a bit set of raw non-negative codes and
 * a bit set of game actions. The consume methods let game code poll these and clear them, and key
 * events are also passed to the active module's handleInput.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Flags extends Canvas{
	public static Flags instance = null;
	/**
	 * Indexed by LEFT_BUTTON, RIGHT_BUTTON and FIRE_BUTTON; set in keyPressed and cleared by
	 * keyReleased or consumeKey.
	 */
	public static boolean[] keyHeld = new boolean[5];
	public static Random random = new Random(0);
	public static  boolean soundEnabled = true  ;
	public static  boolean vibrationEnabled = true  ;
	public static boolean vibrationSupported;
	private static final  int LEFT_BUTTON = 0;
	private static final  int RIGHT_BUTTON = 1;
	private static final  int FIRE_BUTTON = 2;
	/**
	 * leftIndicator and rightIndicator index into this array, and 0 means no icon is drawn.
	 */
	public static final int[] iconIds = new int[] { 0, 10, 11, 12, 13, 207, 208 };
	public static byte leftIndicator = 0;
	public static byte rightIndicator = 0;
	public static boolean running = true ;
	public static String statusText;
	public static byte difficulty = 2;
	public static Image starImage;
	public static boolean imageLoaded;
	/**
	 * Bit sets packed into longs: a code selects word code >> 6 and bit position code % 64, so
	 * pressedKeys has words for codes 0 to 255 and pressedActions for 0 to 127.
	 */
	public static long[] pressedActions = new long []{0L, 0L};
	public static long[] pressedKeys = new long []{0L, 0L, 0L, 0L};

	static {
		// unused lookup tables
		int[] fadeLevels = {0, 10, 30, 60};
		short[] sineTable = {0, 872, 1736, 2588, 3420, 4226, 5000, 5736, 6428, 7071, 7660, 8192, 8660, 9063, 9397, 9659, 9848,
				9962, 10000};
	}
	
	public Flags() {
		instance = this;
		setFullScreenMode(true);
		Renderer.init();
		imageLoaded = false ;
		// imageLoaded records whether starImage was created, and any exception leaves it false.
		try {
			starImage = Image.createImage("/Xango_stars.png");
			imageLoaded = true ;
		} catch (Exception e) {
			imageLoaded = false ;
		}
	}

	public final void paint(Graphics g) {
		try {
		    Renderer.beginPaint(g);
		    try {
		     
		      if (!Renderer.loading) {
		        if((Main.activeModule > 0) && Main.moduleReady) {
		          switch(Main.activeModule) {
		            case 1: 
		            	SceneController.renderScene(g);
		            	break;
		            case 2: 
		            	LevelData.render(g);
		            	break;
		            default: 
		          }
		          // The pause overlay clears the 352x416 area and draws a black band 2 *
		          // lineHeights[0] tall, centred on y 208, with one-pixel red edges. It also draws
		          // the pause text at (176, 208) and icon iconIds[2] in the bottom-right corner.
		          if(Main.ms_bPause) {
		        	  Renderer.fillBackground(g,0,0,352,416);
		        	  g.setColor(0x000000);
		        	  g.fillRect(0, 208 - Renderer.lineHeights[0], 352, Renderer.lineHeights[0] * 2);
		        	  g.setColor(0xEF0000);
		        	  g.fillRect(0, 208 - Renderer.lineHeights[0], 352, 1);
		        	  g.fillRect(0, 208 + Renderer.lineHeights[0], 352, 1);
		        	  Renderer.drawString(g,0,Main.texts[38],176,208,3);
		        	  Renderer.drawSprite( iconIds[2],351,415,(byte)0,(byte)0);
		          } else if((leftIndicator != 0)) {
		        	  Renderer.drawSprite( 24,-(Renderer.spriteInfo[24][3] / 4),416 - Renderer.spriteInfo[24][4] / 2 + 1,(byte)0,(byte)0);
		        	  Renderer.drawSprite( iconIds[leftIndicator],1,415,(byte)0,(byte)0);
		        	  if((rightIndicator != 0)) {
		        		  Renderer.drawSprite( 24,352 + (Renderer.spriteInfo[24][3] / 4),416 - Renderer.spriteInfo[24][4] / 2 + 1,(byte)0,(byte)0);
		        		  Renderer.drawSprite( iconIds[rightIndicator],351,415,(byte)0,(byte)0);
		        	  }
		          } else if((rightIndicator != 0)) {
		        	  Renderer.drawSprite( 24,352 + (Renderer.spriteInfo[24][3] / 4),416 - Renderer.spriteInfo[24][4] / 2 + 1,(byte)0,(byte)0);
		        	  Renderer.drawSprite( iconIds[rightIndicator],351,415,(byte)0,0);
		          }
		        }
		      } else {
		        renderLoading(g);
		      }
		    }
		    catch(Exception _ex) {
		    	System.out.println("Paint Insi");
		    }
		  }
		  catch(Exception e) {
			e.printStackTrace();
		    
		  }
		
	}
	
	/**
	 * progress is loadedCount * 175 / loadTotal, so 40 of 80 gives 87 pixels of 2-pixel columns.
	 * Green and blue are min(255, i * 3), so the columns fade from red at i 0 to white from i 85
	 * on. Simple mode draws only the bar at y 375; otherwise it also repaints the background, a
	 * panel and a caption one line above the bar.
	 */
	private static void renderLoading(Graphics g) {
		int ty;
		int progress;
		if(Renderer.simpleLoading) {
			ty = 375;
			progress = (Renderer.loadedCount * 175) / Renderer.loadTotal;
		} else {
			ty = 208 + Renderer.lineHeights[1];
			progress = (Renderer.loadedCount * 175) / Renderer.loadTotal;
			Renderer.fillBackground(g,0,0,352,139);
			Renderer.fillBackground(g,0,138,352,279);
			Renderer.drawPanel(g,-2,139,356,138);
			Renderer.drawString(g,0,Main.texts[37], 176,ty - Renderer.lineHeights[0],3);
		}
		g.setColor(255, 255, 255);
		g.drawRect(85,ty - 2,181,16);
		for(int i = 0; i < progress; i += 2) {
			g.setColor(255, Math.min(255, i * 3), Math.min(255, i * 3));
			g.fillRect(88 + i,ty,2,13);
		}
	}
	 
	
	 public final void keyPressed(int key) {
		 if(key == -10) {
			 return ;
		 }
		 // On the last page of scene 7 and the last credits page of scene 8, only codes -7, -3 and
		 // 52 pass. In scene 17 while unpaused, only -6, -5 and 53 pass.
		 if(key != -7 && key != -3 && key != 52 
				 && (SceneController.sceneId == 7 && SceneController.pageIndex == SceneController.pageCount - 1)) {
			return ;
		 }
		 if(key != -7 && key != -3 && key != 52 
				 && (SceneController.sceneId == 8 && SceneController.creditsPage == SceneController.creditsPageCount - 1)) {
			return ;
		 }
		 if(key != -6 && key != -5 && key != 53 
				 && (SceneController.sceneId == 17 && !Main.ms_bPause)) {
			 return ;
		 }
		 boolean _set = false ;
		 // Codes -7, -6 and -8 only set a held flag. Every other code is translated by
		 // getGameAction and recorded in pressedActions, and non-negative codes are also recorded
		 // raw in pressedKeys.
		 if(key < 0) {
			byte button;
			switch(key) {
			  case -7: 
			    button = RIGHT_BUTTON;
			    _set = true ;
			    break;

			  case -6: 
			    button = LEFT_BUTTON;
			    _set = true ;
			    break;

			  case -8: 
			    button = FIRE_BUTTON;
			    _set = true ;
			    break;
			  default: button = -1;
			}
			if(button != -1) 
			{
				 keyHeld[button] = true;
			}
		 } 
		 else
		 {
			pressedKeys[key >> 6] |= 1 << (key % 64);
		 }
		 if(_set == false) 
		 {
			  key =  getGameAction(key);
			  pressedActions[key >> 6] |= 1 << (key % 64);
		 }
		    try {
		      if ( (!Main.inputBlocked) && (Main.activeModule > 0) && Main.moduleReady) {
		        // While paused, only input 5 resumes. Both LevelData timestamps are set to the
		        // same current time, and module 1 also resets renderTicks and returns.
		        if (Main.ms_bPause) {
		          if (Main.isKeyPressed(5, true)) {
		            LevelData.frameTime = System.currentTimeMillis();
		            LevelData.lastFrameTime = LevelData.frameTime;
		            Main.ms_bPause = false;
		            switch(Main.activeModule) {
		              case 1: 
		                SceneController.renderTicks = 0;
		                return;
		            }
		          }
		        }
		        else {
		          switch(Main.activeModule) {
		            case 1: 
		            	SceneController.handleInput();
		            	break;
		            case 2: 
		            	LevelData.handleInput();
		            	break;
		          }
		        }
		      }
		    }
		    catch(Exception ex) {}
		   
		  }
		  
		 /**
		  * Clears the held flag or raw bit, then always clears the game-action bit, even for the
		  * three codes whose press set none. -1 - x equals ~x, the mask with only that bit
		  * cleared.
		  */
		 public final void keyReleased(int key) {
			    super.keyReleased(key);
			    if(key < 0) {
				      switch(key) {
				      case -7:
				        keyHeld[RIGHT_BUTTON] = false;
				        break;

				      case -6:
				        keyHeld[LEFT_BUTTON] = false;
				        break;

				      case -8:
				        keyHeld[FIRE_BUTTON] = false;
				        break;
				      }
				    }
			    else
			    {
			    	pressedKeys[key >> 6] &= -1 - (1 << (key%64));
			    }
			    key = getGameAction(key);
			    pressedActions[key >> 6] &= -1 - (1 << (key%64));
		}


		  /**
		   * Read-and-clear, so one press is reported once.
		   */
		  public static final boolean consumeKey(int index) {
		    boolean pressed =  keyHeld[index];
		    keyHeld[index] =  false;
		    return pressed;
		  }
		  
		  /**
		   * Without clear, the action stays visible to later calls until the key is released.
		   */
		  public static final boolean consumeAction(int keyCode,boolean clear) {
			  boolean pressed =  (pressedActions[keyCode >> 6] & (1 << (keyCode % 64))) != 0;
			  if(clear) pressedActions[keyCode >> 6] &= -1 - (1 << (keyCode % 64));
			  return pressed;
		  }
		  
		  public static final boolean consumeButton(int keyCode, boolean clear) {
			  boolean pressed =  (pressedKeys[keyCode >> 6] & (1 << (keyCode % 64))) != 0;
			  if(clear) pressedKeys[keyCode >> 6] &= -1 - (1 << (keyCode % 64));
			  return pressed;
		  }
		  
		  public final void hideNotify() {
			    Main.onHide();
		  }
		 
		  public final void showNotify() {
		    Main.onShow();
		  }
		  
		  /**
		   * Any exception from the display turns off both vibration and sound, so every later call
		   * does nothing.
		   */
		  public static void vibrate(int duration) {
		    try {
		    	if((vibrationEnabled)&&(soundEnabled)) {
				     Main.display.vibrate(duration);
		    	}
		    }
		    catch(Exception _ex) {
		      vibrationEnabled = false;
		      soundEnabled = false;
		    }
		  }
}
