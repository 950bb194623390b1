package com.belravio.framework.implementation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.ads.InterstitialAd;
import com.belravio.framework.Audio;
import com.belravio.framework.Game;
import com.belravio.framework.Graphics;
import com.belravio.framework.Input;
import com.belravio.framework.Screen;

/**
 * The activity that hosts a game: it draws every screen on a fixed logical frame buffer of
 * 800x1280, which the frame loop view scales to the display, and passes touches, the activity's
 * pause and resume and the screen changes on to the current screen.
 */
public abstract class AndroidGame extends Activity implements Game {
	AndroidFastRenderView renderView;
	Graphics graphics;
	Audio audio;
	Input input;
	Screen screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap frameBuffer = Bitmap.createBitmap(800, 1280, Bitmap.Config.ARGB_8888);
		renderView = new AndroidFastRenderView(this, frameBuffer);
		graphics = new AndroidGraphics(getAssets(), frameBuffer);
		audio = new AndroidAudio(getAssets());
		input = new AndroidInput(renderView, 800, 1280);
		screen = getInitScreen();
		setContentView(renderView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		screen.resume();
		renderView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		renderView.pause();
		screen.pause();
	}

	public abstract Screen getInitScreen();

	public Screen getCurrentScreen() {
		return screen;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public Activity getParentActivity() {
		return this;
	}

	@Override
	public void setScreen(Screen screen) {
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		this.screen = screen;
	}

	public void showInterstitialAd() {
		new InterstitialAd(this).show();
	}
}
