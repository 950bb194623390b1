/*
 * Wraps a decoded Bitmap so that AndroidGraphics can draw it.
 */
package com.belravio.framework.implementation;

import android.graphics.Bitmap;

import com.belravio.framework.Image;

public class AndroidImage implements Image {
	final Bitmap bitmap;

	public AndroidImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
