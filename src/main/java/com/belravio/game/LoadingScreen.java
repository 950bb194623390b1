/*
 * Loads a fixed set of images and the theme music into static Assets fields on its first update,
 * sets sound on, then replaces itself with the main menu screen. Nothing is drawn while loading,
 * and the lifecycle and back hooks do nothing.
 */
package com.belravio.game;

import com.belravio.framework.Game;
import com.belravio.framework.Graphics;
import com.belravio.framework.Graphics.ImageFormat;
import com.belravio.framework.Screen;

public class LoadingScreen extends Screen {

	public LoadingScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		// All loading happens in a single update call, because the setScreen call at the end hands
		// control to the menu before another frame can reach this screen.
		Graphics g = game.getGraphics();
		Assets.background = g.newImage("hd_bg.png", ImageFormat.ARGB8888);
		Assets.bestscore_bg = g.newImage("hd_main_score_bg.png", ImageFormat.ARGB8888);
		Assets.game_score = g.newImage("hd_game_score.png", ImageFormat.ARGB8888);
		Assets.game_time = g.newImage("hd_time.png", ImageFormat.ARGB8888);
		Assets.gameover = g.newImage("hd_gameover.png", ImageFormat.ARGB8888);
		Assets.logo_large = g.newImage("hd_logo_large.png", ImageFormat.ARGB8888);
		Assets.logo_small = g.newImage("hd_logo_min.png", ImageFormat.ARGB8888);
		Assets.newrecord = g.newImage("hd_newrecord.png", ImageFormat.ARGB8888);		
		Assets.ok = g.newImage("hd_ok.png", ImageFormat.ARGB8888);
		Assets.play = g.newImage("hd_play.png", ImageFormat.ARGB8888);
		Assets.share = g.newImage("hd_share.png", ImageFormat.ARGB8888);
		Assets.sound_off = g.newImage("hd_sound_off.png", ImageFormat.ARGB8888);
		Assets.sound_on = g.newImage("hd_sound_on.png", ImageFormat.ARGB8888);
		Assets.topscore = g.newImage("hd_topscore.png", ImageFormat.ARGB8888);
		Assets.yourscore = g.newImage("hd_yourscore.png", ImageFormat.ARGB8888);
		Assets.bestscore = g.newImage("hd_bestscore.png", ImageFormat.ARGB8888);
	
		Assets.numbo_active = g.newImage("hd_numbo_active.png", ImageFormat.ARGB8888);
		Assets.numbo_die = g.newImage("hd_numbo_die.png", ImageFormat.ARGB8888);
		Assets.numbo_normal = g.newImage("hd_numbo_normal.png", ImageFormat.ARGB8888);
		Assets.numbo_ref = g.newImage("hd_numbo_ref.png", ImageFormat.ARGB8888);		

		
		// The theme is only created here, not started.
		Assets.theme = game.getAudio().createMusic("theme.ogg");
		// Sound is switched on at every load, so the menu first shows the sound-on icon.
		Assets.soundOn = true;
		
		// This must come after the loads, since MainMenuScreen's paint draws these Assets images
		// right away.
		game.setScreen(new MainMenuScreen(game));
	}

	@Override
	public void paint(float deltaTime) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}
	@Override
	public void backButton() {
		
	}

}
