/*
 * Shows the centred splash logo and, five seconds after resume records the time, switches to
 * MainScreen or PointsScreen. The choice comes from gameState.initFirstRun(), called once in the
 * constructor.
 */
package com.sellarel.mass.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.sellarel.mass.MassGame;
import com.sellarel.mass.game2.Assets;
import com.sellarel.mass.config.Dimens;
import com.sellarel.mass.config.ScoreStore;
import com.sellarel.mass.game.MainScreen;

public class SplashScreen extends AbstractScreen {

	private static final String logTag = SplashScreen.class.getName();

	private int delaySeconds = 5;

	private Stage stage;
	private ScoreStore gameState = ScoreStore.getInstance();

	private boolean playNext = false;

	/**
	 * A value of 0 means the timer is not running, and render counts down only once resume sets
	 * it.
	 */
	private long shownAt = 0;

	public SplashScreen(final MassGame game) {
		super(game);
		stage = new Stage( new FitViewport(Dimens.screenWidth, Dimens.screenHeight) );

		stage.clear();
		Table layer1 = new Table();
		layer1.setFillParent(true);
		layer1.center();

		layer1.row();
		layer1.add(new Image(Assets.instance.splashLogo.texture));

		stage.addActor( layer1 );
		// Decided once at construction: true leads to MainScreen, false to PointsScreen.
		playNext = gameState.initFirstRun();
	}

	@Override
	public void hide() {
		if( stage != null ) {
			stage.dispose();
		}
	}

	@Override
	public void render(float deltaTime) {
        Gdx.gl.glClearColor(244f / 255f, 244f / 255f, 237f / 255f, 243f / 255f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act( Gdx.graphics.getDeltaTime() );
        stage.draw();

        long current = System.currentTimeMillis();
        // delaySeconds * 1000 gives 5000 ms, so if the time is recorded at t, the switch fires on
        // the first frame after t + 5000.
        if( shownAt > 0 && current - shownAt > delaySeconds * 1000 ) {
        	// Cleared first so that later frames do not start the switch again.
        	shownAt = 0;

        	if( playNext ) {
                game.showScreen(new MainScreen(game));
        	} else {
        		game.showScreen( new PointsScreen(game) );
        	}
        }

	}

	@Override
	public void resume() {
		shownAt = System.currentTimeMillis();

	}

}
