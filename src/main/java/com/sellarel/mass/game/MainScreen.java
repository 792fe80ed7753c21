package com.sellarel.mass.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.sellarel.mass.MassGame;
import com.sellarel.mass.menu.AbstractScreen;
import com.sellarel.mass.menu.GameScreen;
import com.sellarel.mass.menu.PointsScreen;

public final class MainScreen extends AbstractScreen {

	private long				lastTouchTime		= 0;
	private int					idleLimitSeconds	= 20;
	private SpriteBatch			batch;
	private static final String	TAG					= GameScreen.class.getName();
	private TrainingScreen gameScreen;

	public MainScreen(MassGame game) {
		super(game);

		batch = new SpriteBatch();
		gameScreen = new TrainingScreen(game);
		// The game must be built before the detector starts sending taps to it.
		gameScreen.initGame();

		GestureDetector gestureDetector = new GestureDetector(gameScreen);
		Gdx.input.setInputProcessor(gestureDetector);
	}

	@Override
	public void hide() {
		gameScreen.dispose();
		batch.dispose();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(244f / 255f , 244f / 255f , 237f / 255f , 243f / 255f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		int velocityIterations = 1;
		// Passes the frame time as whole milliseconds, so fractions of a millisecond are dropped.
		gameScreen.update((long)(Gdx.graphics.getDeltaTime() * 1000) , velocityIterations);

		batch.begin();
		gameScreen.render(batch);
		batch.end();

		// -- check if idle
		long now = System.currentTimeMillis();
		// The idle timer is only armed by resume. At 0 it is off, and it is disarmed again before
		// switching screens, so the switch happens once. Each tap restarts it, so the switch comes
		// 20 seconds after the last tap.
		if(lastTouchTime > 0 && Gdx.input.justTouched()) {
			lastTouchTime = now;
		}
		if(lastTouchTime > 0 && now - lastTouchTime > (idleLimitSeconds * 1000)) {
			lastTouchTime = 0;
			game.showScreen(new PointsScreen(game));
		}
	}

	@Override
	public void resume() {
		lastTouchTime = System.currentTimeMillis();
	}
}
