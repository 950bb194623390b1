/*
 * Gives screens access to audio, input, drawing, the hosting activity and screen switching.
 */
package com.belravio.framework;

import android.app.Activity;

public interface Game {

	public Audio getAudio();

	public Input getInput();

	public Graphics getGraphics();

	public void setScreen(Screen screen);

	public Activity getParentActivity();
}
