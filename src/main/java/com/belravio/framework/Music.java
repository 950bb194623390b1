/*
 * Controls one music track: play, stop, looping and volume.
 */
package com.belravio.framework;

public interface Music {
	public void play();

	public void stop();

	public void setLooping(boolean looping);

	public void setVolume(float volume);
}
