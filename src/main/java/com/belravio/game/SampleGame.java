/*
 * Activity that starts the game. getInitScreen records the device size, fixes the logical screen
 * at 800 by 1280, loads the best score and returns the loading screen. onStart creates the Play
 * Games helper once and starts it. onStop saves the best score and stops the helper, activity
 * results go on to the helper, and Back goes to the current screen.
 */
package com.belravio.game;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;

import com.google.example.games.basegameutils.GameHelper;
import com.belravio.framework.Screen;
import com.belravio.framework.implementation.AndroidGame;

public class SampleGame extends AndroidGame {
	

	@Override
	public Screen getInitScreen() {
		Display display = getWindowManager().getDefaultDisplay();
		Point screen = new Point();
		// getSize exists only from this API level up; older devices use the width and height
		// getters instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			
			display.getSize(screen);
		} else {
			screen.x = display.getWidth();
			screen.y = display.getHeight();
		}
		// Screens lay out in these fixed logical coordinates, while the real device size is kept
		// apart in DeviceWidth and DeviceHeight.
		Assets.screenWidth=800;
		Assets.screenHeight=1280;
				Assets.DeviceWidth=screen.x;
				Assets.DeviceHeight=screen.y; 
		Log.d("AA",""+screen.x+" : "+screen.y);
		SharedPreferences settings = getSharedPreferences("BelravioNumbo",
				MODE_PRIVATE);
		// A first run with nothing saved yet starts from 0.
		Assets.bestScoreValue = settings.getInt("bestScoreValue", 0);
		return new LoadingScreen(this);
	}
	@Override
	protected void onStart() {
		// The helper is created and set up once per activity, before its first mHelper.onStart, so
		// a sign-in result that arrives after a restart reaches the helper that asked for it.
		if (listener == null) {
		Assets.mHelper = new GameHelper(this,GameHelper.CLIENT_GAMES);
		 listener = new GameHelper.GameHelperListener(){
			 public void onSignInSucceeded() {
			
			 }       
			 public void onSignInFailed(){
			 }
		 };
	     Assets.mHelper.setup(listener);
		}
		
		super.onStart();
		Assets.mHelper.onStart(this);
	}
	/**
	 * Besides holding the callbacks, a non-null listener marks the helper as already set up, for
	 * the check in onStart.
	 */
	GameHelper.GameHelperListener listener;

	   public void onBackPressed() {
	  // Each screen chooses its own Back behaviour; the main menu ends the process.
	  getCurrentScreen().backButton();
	   }
	 
	   @Override
	   public void onStop() {
	      super.onStop();
	 
	      //Save the best score prefrence
	      SharedPreferences settings = getSharedPreferences("BelravioNumbo", MODE_PRIVATE);
	      SharedPreferences.Editor editor = settings.edit();
	      // Saved on every stop under the same file and key that getInitScreen reads.
	      editor.putInt("bestScoreValue", Assets.bestScoreValue);
	 
	      // Commit the edits!
	      editor.commit();
	      Assets.mHelper.onStop();
	   }
	   
	   @Override
		protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
			super.onActivityResult(requestCode, responseCode, intent);
			// Forwarding lets sign-in and leaderboard results reach the helper.
			Assets.mHelper.onActivityResult(requestCode, responseCode, intent);
		}

}
