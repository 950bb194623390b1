package com.belravio.game;

/**
 * States a Numbo tile can be in; a new Numbo starts as Normal.
 */
public enum NumboState {
	Active, Ref, Hidden, Normal, Die
}
