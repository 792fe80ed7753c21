package com.sellarel.mass.menu;

import com.badlogic.gdx.Screen;
import com.sellarel.mass.MassGame;

/**
 * Base of every screen: holds the game that shows it. Screens override render, hide and resume.
 */
public abstract class AbstractScreen implements Screen {

	public final MassGame game;

	public AbstractScreen(MassGame game) {
		this.game = game;
	}

	/**
	 * Empty lifecycle defaults, so a screen overrides only the calls it needs.
	 */
	@Override
	public void show() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
