package com.belravio.game;

import com.google.example.games.basegameutils.GameHelper;
import com.belravio.framework.Image;
import com.belravio.framework.Music;

import java.util.Random;

/** The images, music and settings that every screen shares. */
public class Assets {
	public static Image background, bestscore_bg, game_score, game_time, gameover, logo_large,
			logo_small, newrecord, ok, play, share, sound_off, sound_on, topscore, yourscore,
			bestscore, numbo_active, numbo_die, numbo_normal, numbo_ref;
	public static Music theme;
	public static boolean soundOn;
	// The fixed logical screen the game draws on, and the real display's size.
	public static int screenWidth, screenHeight, DeviceWidth, DeviceHeight;
	public static int bestScoreValue;
	public static GameHelper mHelper;

	private static final Random random = new Random();

	/** A random number from min to max, both included. */
	public static int randInt(int min, int max) {
		return random.nextInt(max - min + 1) + min;
	}
}
