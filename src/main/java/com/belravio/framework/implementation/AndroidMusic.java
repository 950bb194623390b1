/*
 * Plays an asset track through one MediaPlayer that the constructor prepares. The isPrepared flag
 * records whether start is allowed: stop clears it, and play prepares the player again first. A
 * failing prepare surfaces as a RuntimeException.
 */
package com.belravio.framework.implementation;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.belravio.framework.Music;

import java.io.IOException;

/** Music over a MediaPlayer, which must be prepared again before it plays after a stop. */
public class AndroidMusic implements Music {
	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private boolean isPrepared = false;

	public AndroidMusic(AssetFileDescriptor file) throws IOException {
		mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
				file.getLength());
		mediaPlayer.prepare();
		isPrepared = true;
	}

	@Override
	public void play() {
		try {
			if (!isPrepared) {
				mediaPlayer.prepare();
				isPrepared = true;
			}
			mediaPlayer.start();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void stop() {
		// A second stop does nothing, because the flag is already false.
		if (isPrepared) {
			mediaPlayer.stop();
			isPrepared = false;
		}
	}

	@Override
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}
}
