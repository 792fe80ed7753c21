/*
 * Starts by loading the shared assets and showing the splash screen. Each frame then either
 * renders the current screen directly or, while a transition is pending, renders the current and
 * the next screen into two off-screen frame buffers and hands both textures to the transition. The
 * next screen becomes current only when the elapsed time reaches the transition's duration,
 * through the same showScreen used for direct switches.
 */
package com.sellarel.mass;

import android.content.Context;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.sellarel.mass.game2.Assets;
import com.sellarel.mass.menu.AbstractScreen;
import com.sellarel.mass.menu.SplashScreen;
import com.sellarel.mass.transition.ScreenTransition;

/**
 * The game: holds the Android context, loads the assets and shows one screen at a time, either at
 * once or through a transition that draws the old and the new screen together.
 */
public class MassGame extends ApplicationAdapter {

	private final Context context;

	private AbstractScreen screen;
	private AbstractScreen nextScreen;
	private ScreenTransition transition;
	private float transitionTime;

	private SpriteBatch batch;
	private FrameBuffer currentBuffer;
	private FrameBuffer nextBuffer;

	public MassGame(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public AbstractScreen getScreen() {
		return screen;
	}

	@Override
	public void create() {
		Assets.instance.init(new AssetManager());
		batch = new SpriteBatch();
		// render reads screen from the very first frame, so a screen must be shown here before any
		// frame runs.
		showScreen(new SplashScreen(this));
	}

	/**
	 * Hides the old screen first, then calls show and resume on the new one, so resume runs here
	 * as well as when the app resumes.
	 */
	public void showScreen(AbstractScreen next) {
		if (screen != null) {
			screen.hide();
		}
		screen = next;
		screen.show();
		screen.resume();
	}

	public void showScreenWithTransition(AbstractScreen next, ScreenTransition transition) {
		if (currentBuffer == null) {
			int w = Gdx.graphics.getWidth();
			int h = Gdx.graphics.getHeight();
			// Both buffers are made once, at the screen size of the first transition, and reused
			// for every later one.
			currentBuffer = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
			nextBuffer = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
		}
		// Calling this again during a transition replaces the target and restarts the clock from
		// zero.
		nextScreen = next;
		this.transition = transition;
		transitionTime = 0;
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		if (nextScreen == null) {
			screen.render(delta);
			return;
		}
		float duration = transition.getDuration();
		// Clamped so progress never passes 1: with a 0.5 s duration and 0.2 s frames, progress is
		// 0.4, then 0.8, then 1.0, and the switch happens on that third frame.
		transitionTime = Math.min(transitionTime + delta, duration);

		currentBuffer.begin();
		screen.render(delta);
		currentBuffer.end();
		nextBuffer.begin();
		nextScreen.render(delta);
		nextBuffer.end();
		transition.render(batch, currentBuffer.getColorBufferTexture(), nextBuffer.getColorBufferTexture(),
				transitionTime / duration);

		if (transitionTime >= duration) {
			AbstractScreen next = nextScreen;
			// Cleared before showScreen so the following frame takes the plain single-screen path.
			nextScreen = null;
			showScreen(next);
		}
	}

	@Override
	public void pause() {
		screen.pause();
	}

	@Override
	public void resume() {
		screen.resume();
	}
}
