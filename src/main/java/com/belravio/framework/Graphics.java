/*
 * Loads images by file name and draws colour fills, text and images at pixel positions.
 */
package com.belravio.framework;

import android.graphics.Paint;

public interface Graphics {
	public static enum ImageFormat {
		ARGB8888
	}

	public Image newImage(String fileName, ImageFormat format);

	public void drawARGB(int a, int r, int g, int b);

	public void drawString(String text, int x, int y, Paint paint);

	public void drawImage(Image image, int x, int y);
}
