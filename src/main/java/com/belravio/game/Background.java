package com.belravio.game;

/** A tile's background; Numbo.getBg and setBg only name the type. */
public class Background {
}
