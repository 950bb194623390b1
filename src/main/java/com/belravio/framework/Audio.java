/*
 * Loads a named music file as a playable Music track.
 */
package com.belravio.framework;

public interface Audio {
	public Music createMusic(String file);
}
