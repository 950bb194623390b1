/*
 * Implements Graphics on a Canvas bound to the frame buffer passed in, so every draw call changes
 * that bitmap rather than the display. The loop view later scales the whole bitmap onto the
 * screen. Images are decoded from assets into AndroidImage wrappers, which drawImage unwraps
 * again.
 */
package com.belravio.framework.implementation;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belravio.framework.Graphics;
import com.belravio.framework.Image;

import java.io.IOException;
import java.io.InputStream;

/** Draws on the frame buffer; images come from the assets. */
public class AndroidGraphics implements Graphics {
	private final AssetManager assets;
	private final Canvas canvas;

	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		// Wrapping the shared frame buffer is what makes these draws appear in the frame that the
		// loop view shows.
		this.canvas = new Canvas(frameBuffer);
	}

	@Override
	public Image newImage(String fileName, ImageFormat format) {
		// BitmapFactory decodes to ARGB_8888, the only format there is.
		try (InputStream in = assets.open(fileName)) {
			return new AndroidImage(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'", e);
		}
	}

	@Override
	public void drawARGB(int a, int r, int g, int b) {
		canvas.drawARGB(a, r, g, b);
	}

	@Override
	public void drawString(String text, int x, int y, Paint paint) {
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public void drawImage(Image image, int x, int y) {
		// Only images made by newImage work here; any other Image implementation fails the cast.
		canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, null);
	}
}
