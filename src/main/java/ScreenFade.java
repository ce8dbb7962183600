/*
 * Plays MIDI songs from resources, one current song at a time. schedule records a pending song, a
 * loop flag and a start time, and update, polled while not paused, acts once that time has passed.
 * It then switches to the pending song, or restarts the current song if it is looping and not in
 * the STARTED state. A Player is created and realized for each song when first needed and kept in
 * players. stop drops the pending request and looping and pushes the start time back to
 * Long.MAX_VALUE.
 */
import java.io.InputStream;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class ScreenFade {
	public static final int[] volumeLevels = new int[] { 0, 30, 60, 90 };
	public static final String[] songPaths = new String[] { "/tangomenu.mid", "/tangogameover.mid", "/destroy.mid", "/throw.mid", "/tangodj.mid", "/tangowin.mid", "/tangoupgrade.mid" };
	public static int volumeIndex = 0;
	/**
	 * Bit 1 means the song's Player is closed and dropped when another song replaces it; entries
	 * with 0 keep their Player for reuse.
	 */
	public static final int[] loopFlags = new int[] { 1, 1, 0, 0, 1, 1, 1 };
	public static final int songCount =  songPaths.length;
	public static byte currentSong =  -1;
	public static boolean currentLooping;
	public static byte pendingSong =  -1;
	public static boolean pendingLooping;
	/**
	 * Stays at the last scheduled time, so each later update checks again whether a looping
	 * current song needs restarting.
	 */
	public static long playAt =  Long.MAX_VALUE;
	public static boolean hasPending;
	public static Player[] players =  new Player[songCount];
	public static boolean enabled = true ;
	public static boolean busy =  false;

	static {
		String[] stateNames = new String[] { "CLOSED", "UNREALIZED", "REALIZED", "PREFETCHED", "STARTED" };
	}

	public ScreenFade() {
	}
	
	public static  void update() {
		if (Main.ms_bPause) 
		{
			return ;
		}
		busy =  true ;
		long now =  System.currentTimeMillis();
		if (now >= playAt) {
			if (enabled && (hasPending || currentLooping)) {
				// Only (re)start when nothing is playing or another song is asked for
				if (currentSong == -1 || players[currentSong] == null || players[currentSong].getState() != Player.STARTED || (hasPending && pendingSong != currentSong)) {
					Player mp =  null;
					if (hasPending) {
						if (currentSong != -1 && (loopFlags[currentSong] & 1) != 0) {
							try {
								players[currentSong].close();
							}
							catch( Exception es ) {
							}
							if ((loopFlags[currentSong] & 1) != 0) {
								players[currentSong] = null;
							}
						}
						currentSong =  pendingSong;
						currentLooping =  pendingLooping;
						mp =  players[currentSong];
					}
					else {
						mp =  players[currentSong];
					}
					if (players[currentSong] == null) {
						try {
							InputStream is =  Main.ms_Main.getClass().getResourceAsStream(songPaths[currentSong]);
							players[currentSong] =  Manager.createPlayer(is, "audio/midi");
							mp =  players[currentSong];
						}
						catch( Exception es2 ) {
						}
					}
					// If realize fails, the Player is rebuilt once from
					// the resource.
					if (mp != null && mp.getState() != Player.REALIZED) {
						try {
							mp.realize();
						}
						catch( Exception es4 ) {
							try {
								players[currentSong] =  Manager.createPlayer(Main.ms_Main.getClass().getResourceAsStream(songPaths[currentSong]), "audio/midi");
								mp =  players[currentSong];
								mp.realize();
							}
							catch( Exception es3 ) {
							}
						}
					}
					// Failures here, including a null mp after a failed creation, are swallowed,
					// and a looping song is retried on a later update.
					try {
						VolumeControl vc = (VolumeControl)((Controllable)mp).getControl("VolumeControl");
						vc.setLevel(volumeLevels[volumeIndex]);
						mp.start();
					}
					catch( Exception es5 ) {
					}
				}
			}
			// The pending request is used up once its time has passed, whether or not it started.
			hasPending =  false;
		}
		busy =  false;
	}

	/**
	 * Ignored while disabled. For schedule(0, true, 500), the first update 500 ms later loads,
	 * realizes and starts song 0 at volumeLevels[volumeIndex], and later updates restart it
	 * whenever it stops.
	 */
	public static  void schedule(byte songId, boolean loop, int delayMs) {
		if(enabled)
		{
			pendingSong =  songId;
			pendingLooping =  loop;
			playAt =  System.currentTimeMillis() + delayMs;
			hasPending =  true;
		}
	}
	
	public static  void stop() {
		if (currentSong == -1) {
			return ;
		}
		hasPending =  false;
		if (currentSong != -1 && players[currentSong] != null && players[currentSong].getState() != Player.REALIZED) {
			try {
				players[currentSong].close();
			}
			finally {
				if ((loopFlags[currentSong] & 1) != 0) {
					players[currentSong] =  null;
				}
			}
		}
		currentLooping =  false;
		pendingLooping =  false;
		playAt =  Long.MAX_VALUE;
	}
}
