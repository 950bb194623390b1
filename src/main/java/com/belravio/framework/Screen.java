/*
 * Base for every game screen, holding its Game; subclasses supply the per-frame update and paint,
 * lifecycle handling and the back button.
 */
package com.belravio.framework;

public abstract class Screen {
	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void paint(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();

	public abstract void backButton();
}
