package com.belravio.framework.implementation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * The frame loop: each draw updates and paints the current screen into the frame buffer, shows
 * it scaled to the view and, while the game is resumed, asks for the next frame.
 */
public class AndroidFastRenderView extends View {
	private final AndroidGame game;
	private final Bitmap frameBuffer;
	private final Rect dstRect = new Rect();
	private boolean running = false;
	private long startTime = System.nanoTime();

	public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer) {
		super(game);
		this.game = game;
		this.frameBuffer = frameBuffer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// In hundredths of a second since the last frame.
		float deltaTime = (System.nanoTime() - startTime) / 10000000.000f;
		startTime = System.nanoTime();
		game.getCurrentScreen().update(deltaTime);
		// update may have switched screens, so the current one is asked for again.
		game.getCurrentScreen().paint(deltaTime);
		dstRect.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(frameBuffer, null, dstRect, null);
		if (running)
			invalidate();
	}

	public void resume() {
		running = true;
		startTime = System.nanoTime();
		invalidate();
	}

	public void pause() {
		running = false;
	}
}
