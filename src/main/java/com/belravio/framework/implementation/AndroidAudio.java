/*
 * Creates music from an application asset. The asset is opened as a file descriptor and handed to
 * AndroidMusic, which sets it as its player's source and prepares it. The descriptor is closed
 * when createMusic returns. An asset that cannot be opened fails with a RuntimeException naming
 * the file.
 */
package com.belravio.framework.implementation;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.belravio.framework.Audio;
import com.belravio.framework.Music;

import java.io.IOException;

public class AndroidAudio implements Audio {
	private final AssetManager assets;

	public AndroidAudio(AssetManager assets) {
		this.assets = assets;
	}

	@Override
	public Music createMusic(String file) {
		try (AssetFileDescriptor descriptor = assets.openFd(file)) {
			return new AndroidMusic(descriptor);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + file + "'", e);
		}
	}
}
