/*
 * Drives the game for GameTest and can also run on its own. launch builds SampleGame through
 * Robolectric and keeps the controller, the activity and the loop view in static fields, so it
 * must run before any other helper. touch dispatches synthetic MotionEvents to the view. frames
 * draws the view onto a fresh bitmap, which runs one pass of the game loop per draw. play parses
 * the -Dplay steps, runs each one and saves a PNG per step.
 */
package com.belravio.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the game as a device would and plays the steps given in -Dplay, separated by ';':
 * "tap x,y", "drag x1,y1>x2,y2", "back", "wait seconds". Each step's screen is written to
 * target/play/step-NN.png (step 00 is the launch). The tests drive the game through it too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	static ActivityController<SampleGame> controller;
	static SampleGame activity;
	static View view;

	static SampleGame launch() {
		// Gives every media source a 1000 ms duration and no preparation delay, so the theme can
		// be prepared without a real file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(SampleGame.class).setup();
		activity = controller.get();
		// The content view's first child is the AndroidFastRenderView set by setContentView.
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		frames(1);
		return activity;
	}

	/** Draws n frames through the game's loop view and returns the last one. */
	static Bitmap frames(int n) {
		// A new bitmap is created on each call, sized to the view. Each draw runs onDraw, which
		// updates and paints the screen; invalidate alone never redraws here.
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		for (int i = 0; i < n; i++)
			view.draw(canvas);
		return screen;
	}

	static void touch(int action, float x, float y) {
		// Down time, event time and meta state are all 0; x and y are view pixels.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	static void run(float seconds) throws InterruptedException {
		// Draws about 30 frames a second in real time, so timers and animations advance as they
		// would on a device.
		for (long end = System.currentTimeMillis() + (long) (seconds * 1000); System.currentTimeMillis() < end;) {
			frames(1);
			Thread.sleep(33);
		}
	}

	@Test
	public void play() throws Exception {
		launch();
		// "launch" is put first so that step 00 records the launch screen; split drops the
		// trailing empty string, so with no -Dplay only that step runs.
		String[] steps = ("launch;" + System.getProperty("play", "")).split(";");
		new File("target/play").mkdirs();
		for (int n = 0; n < steps.length; n++) {
			String step = steps[n].trim();
			// Splits on spaces, commas and '>', so "drag 1,2>3,4" gives drag, 1, 2, 3, 4. An
			// unmatched word such as launch only waits.
			String[] w = step.split("[ ,>]+");
			if (w[0].equals("tap"))
				tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			else if (w[0].equals("drag")) {
				touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				// The press is held for 0.2 s of frames so that it is handled before the release.
				run(0.2f);
				touch(MotionEvent.ACTION_UP, Float.parseFloat(w[3]), Float.parseFloat(w[4]));
			} else if (w[0].equals("back"))
				activity.onBackPressed();
			else if (w[0].equals("wait"))
				run(Float.parseFloat(w[1]));
			// Every step then runs for half a second before its screenshot is taken.
			run(0.5f);
			try (FileOutputStream out = new FileOutputStream(String.format("target/play/step-%02d.png", n))) {
				frames(1).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.printf("step %02d: %s -> %s%n", n, step,
					activity.getCurrentScreen().getClass().getSimpleName());
		}
	}
}
