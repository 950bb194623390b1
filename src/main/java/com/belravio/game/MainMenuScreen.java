/*
 * Draws the main menu (background, logo, stored best score, play and leaderboard buttons and a
 * sound icon) and, for each touch release, checks which button's rectangle holds it. Play opens
 * GameScreen. The sound button flips the shared Assets.soundOn flag, which paint reads to choose
 * the icon. The leaderboard button opens the Google Play Games leaderboard through the GameHelper
 * that SampleGame keeps in Assets.mHelper. Back ends the whole process.
 */
package com.belravio.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.belravio.framework.Game;
import com.belravio.framework.Graphics;
import com.belravio.framework.Input.TouchEvent;
import com.belravio.framework.Screen;

import java.util.List;

public class MainMenuScreen extends Screen {

	public MainMenuScreen(Game game) {
		super(game);
		// The score paint is built once here and reused on every frame by paint.
		Typeface tf=Typeface.create("Verdana", Typeface.BOLD); 
		pScoreText = new Paint();
		pScoreText.setTextSize(46  );
		pScoreText.setTypeface(tf);
		pScoreText.setTextAlign(Paint.Align.CENTER);
		pScoreText.setAntiAlias(true);
		pScoreText.setStyle(Style.FILL_AND_STROKE);
		
		pScoreText.setColor(Color.rgb(182, 86, 15));
	}

	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			// Only releases act, so a button fires where the finger lifts, not where it pressed.
			if (event.type == TouchEvent.TOUCH_UP) {
				// This rectangle matches where paint draws the play image (same x, y and a 268 by
				// 87 size); with the 800-wide logical screen it starts at x 266.
				if (inBounds(event, Assets.screenWidth/2-134, 800, 268, 87)) {
					game.setScreen(new GameScreen(game));
				}
				//Sound toggler
				else if (inBounds(event, Assets.screenWidth-100, Assets.screenHeight-100, 78, 87)) {
					// Flipping the shared flag is enough; the next paint swaps the icon.
					Assets.soundOn=!Assets.soundOn;
				}
				else if (inBounds(event, Assets.screenWidth/2-134, 900, 268, 87)) {
					try {
						if (Assets.mHelper.getApiClient().isConnected()) {
							// Results for this request come back to SampleGame.onActivityResult,
							// which passes them to the helper.
							int REQUEST_LEADERBOARD = 11223344;
							game.getParentActivity()
									.startActivityForResult(
											Games.Leaderboards
													.getLeaderboardIntent(
															Assets.mHelper
																	.getApiClient(),
															"YOUR_LEADERBOARD_ID"),
											REQUEST_LEADERBOARD);
						} else {
							Assets.mHelper.getApiClient().connect();
							int REQUEST_LEADERBOARD = 11223344;
							game.getParentActivity()
									.startActivityForResult(
											Games.Leaderboards
													.getLeaderboardIntent(
															Assets.mHelper
																	.getApiClient(),
															"YOUR_LEADERBOARD_ID"),
											REQUEST_LEADERBOARD);

						}
					} catch (Exception e) {
						// Any failure is only logged under the tag ERROR; the menu stays open and
						// keeps working.
						Log.d("ERROR", (e.getMessage() + "\n" + e
								.getStackTrace().toString()));
					}
				}

			}
		}
	}

	/**
	 * Both edges are excluded, and the far edge by one more pixel: for x 266 and width 268,
	 * event.x passes only from 267 to 532.
	 */
	private boolean inBounds(TouchEvent event, int x, int y, int width,
			int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}
	Paint pScoreText ;
	
	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawImage(Assets.background, 0, 0);
		g.drawImage(Assets.logo_large, Assets.screenWidth / 2-207, 150);
		g.drawImage(Assets.bestscore, Assets.screenWidth/2 -159, 410);
		g.drawImage(Assets.bestscore_bg, Assets.screenWidth/2 -108, 460);
		g.drawImage(Assets.play, Assets.screenWidth/2 -134, 800);
		g.drawImage(Assets.topscore, Assets.screenWidth/2 -134, 900);
		

		
		// The score is centred on x because the paint's alignment is CENTER, and it is drawn over
		// the score background placed at y 460.
		g.drawString(""+Assets.bestScoreValue, Assets.screenWidth / 2, 550, pScoreText);

		//conditionally draw sound image
		if(Assets.soundOn)
			g.drawImage(Assets.sound_on, Assets.screenWidth -100, Assets.screenHeight-100);
		else
			g.drawImage(Assets.sound_off, Assets.screenWidth-100, Assets.screenHeight-100);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	

	@Override
	public void backButton() {
		 // Back from the menu kills the app's process instead of going to a previous screen.
		 android.os.Process.killProcess(android.os.Process.myPid());
	}
	@Override  
	public void dispose() {
		
	}

}
