/*
 * Runs a practice round. Each update spawns a tether and an obstacle when their SpawnRates
 * intervals pass, steps the Box2D world, updates the arena and the live entities, and drives the
 * freeze countdown in the score label. render draws everything, then drops entities that are
 * finished or out of bounds. initGame must run before update or render, because it builds the
 * lists and images they use. Three intro images slide in one after another through chained
 * actions, and tapping Ready leaves for PointsScreen.
 */
package com.sellarel.mass.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.sellarel.mass.MassGame;
import com.sellarel.mass.ball.Launcher;
import com.sellarel.mass.config.Dimens;
import com.sellarel.mass.game2.Assets;
import com.sellarel.mass.game2.GameScreen;
import com.sellarel.mass.menu.PointsScreen;
import com.sellarel.mass.shapes.CapsuleDrawable;
import com.sellarel.mass.transition.FadeTransition;
import com.sellarel.mass.util.SoundManager;
import com.sellarel.mass.util.SpawnRates;

public class TrainingScreen extends GameScreen {

	private static String		TAG				= TrainingScreen.class.getName();
	private Array<Tether>				tethers;
	/**
	 * Both spawn clocks start when the screen is constructed, so the first tether and obstacle
	 * appear one full interval later, not at once.
	 */
	private long				lastTetherTime	= TimeUtils.millis();
	private Array<HorizontalObstacle>				obstacles;
	private long				lastObstacleTime	= TimeUtils.millis();
	private boolean				finished		= false;
	private Label				readyLabel;
	private Image				titleImage;
	private Image barImage;
	private Image gearImage;
	/**
	 * Shared y for the intro images, 16% of screen height: a 1000-pixel screen puts them at 160.
	 */
	private float				groundY			= .16f * Dimens.screenHeight;
	private MassGame			game;

	public TrainingScreen(MassGame game) {
		this.game = game;
	}

	@Override
	public void initGame() {
		super.initGame();

		// Needs the world created by super.initGame, so it must come after that call.
		arena = new SpriteBody(world);
		tethers = new Array<Tether>();
		obstacles = new Array<HorizontalObstacle>();
		finished = false;

		scoreLabel.setText("Training");

		titleImage = new Image(Assets.instance.title.texture);
		// Starts fully off the left edge, with x equal to minus its own width.
		titleImage.setBounds(- (titleImage.getWidth()) , groundY , titleImage.getWidth() , titleImage.getHeight());

		MoveToAction moveAction = Actions.moveTo(Dimens.screenWidth/2f - titleImage.getWidth()/2f , groundY , 0.3f , Interpolation.linear);
		ParallelAction exitAction = Actions.parallel(Actions.moveTo(Dimens.screenWidth , 250f , 0.3f) , Actions.fadeOut(0.3f));
		RunnableAction runAction = Actions.run(new SlideBarRunnable(this));
		// Slide in over 0.3 s, hold 5 s, exit and fade over 0.3 s, wait 1 s, then start the bar:
		// slideBarIn runs 6.6 s after the sequence starts acting.
		SequenceAction actions = Actions.sequence(moveAction , Actions.delay(5f) , exitAction , Actions.delay(1f) , runAction);
		titleImage.clearActions();
		titleImage.addAction(actions);
		SoundManager.instance.play(Assets.instance.sounds.throwSound);


		// The bar and gear wait off-screen with no actions until slideBarIn and slideGearIn move
		// them.
		barImage = new Image(Assets.instance.bar.texture);
		barImage.setBounds(- (barImage.getWidth()) , groundY , barImage.getWidth() , barImage.getHeight());

		gearImage = new Image(Assets.instance.gear.texture);
		gearImage.setBounds(- (gearImage.getWidth()) , groundY , gearImage.getWidth() , gearImage.getHeight());

		Label.LabelStyle capsuleStyle = new Label.LabelStyle(font , Color.valueOf("ffffff"));
		capsuleStyle.background = new CapsuleDrawable(Color.valueOf("41a8b9"));
		readyLabel = new Label("Ready" , capsuleStyle);
		readyLabel.setBounds(Dimens.screenWidth/2f - readyLabel.getWidth()/2f , 0.07f * Dimens.screenHeight , readyLabel.getWidth() , readyLabel.getHeight());
	}

	@Override
	public void update(long millis , int velocityIterations) {
		long currentTime = TimeUtils.millis();
		// A timer restarts from now when it fires, so at most one tether and one obstacle spawn
		// per update, however long the frame was.
		if(currentTime - lastTetherTime > SpawnRates.ballInterval()) {
			lastTetherTime = currentTime;
			spawnBalls();
		}

		if(currentTime - lastObstacleTime > SpawnRates.bombInterval()) {
			lastObstacleTime = currentTime;
			spawnBombs();
		}

		// Milliseconds become seconds for the step: 16 ms becomes 0.016.
		float delta = millis/1000f;
		// The body runs exactly once, one step with 8 velocity and 3 position iterations; the
		// velocityIterations argument goes unused.
		for(int i = 0 ; i <= 0 ; i++)
			world.step(delta , 8 , 3);


		arena.update();
		// Finished tethers are skipped here but stay in the list until removeDeadBalls runs after
		// rendering.
		if(tethers != null && tethers.size > 0) for(int i = 0 ; i < tethers.size ; i++) {
			Tether tether = tethers.get(i);
			if(tether != null && !tether.isFinished()) {
				tether.update();
			}
		}

		if(isFrozen()) {
			long ticks = TimeUtils.millis();
			// One tick per freezeTickInterval: from freezeSecondsLeft 3 the label shows 3, 2, 1,
			// 0, then the counter drops to -1 and the label stops changing.
			if(ticks - lastFreezeTick > freezeTickInterval && freezeSecondsLeft >= 0) {
				lastFreezeTick = ticks;
				scoreLabel.setColor(Color.RED);
				scoreLabel.setText("Freeze : " + String.valueOf(freezeSecondsLeft));
				scoreLabel.setBounds(Dimens.screenWidth/2f - scoreLabel.getWidth()/2f , Dimens.screenHeight - Dimens.density * 75f , scoreLabel.getWidth() , scoreLabel.getHeight());
				freezeSecondsLeft--;
			}
		}
		else {
			scoreLabel.setColor(scoreColor);
			scoreLabel.setText("Training");
			scoreLabel.setBounds(Dimens.screenWidth/2f - scoreLabel.getWidth()/2f , Dimens.screenHeight - Dimens.density * 75f , scoreLabel.getWidth() , scoreLabel.getHeight());
		}

		if(obstacles != null && obstacles.size > 0) for(int i = 0 ; i < obstacles.size ; i++) {
			HorizontalObstacle bomb = obstacles.get(i);
			if(bomb != null && !bomb.isFinished())
				bomb.update(arena.getEffectProgress());
		}

		// The freeze ends on elapsed time since freezeStartTime, checked only after this frame's
		// updates.
		if(isFrozen() && currentTime - freezeStartTime > freezeDuration) stopFreeze();
	}

	@Override
	public void render(SpriteBatch batch) {
		arena.render(batch);

		for(Tether ball: tethers) {
			if(ball.collect()) ball.render(batch);
			else ball.draw(batch);
		}

		for(HorizontalObstacle bomb: obstacles) {
			if(bomb.handleContact()) bomb.render(batch);
			else bomb.draw(batch);
		}

		// Actions only advance through these act calls, so the intro chain moves only while this
		// screen renders.
		scoreLabel.act(Gdx.graphics.getDeltaTime());
		scoreLabel.draw(batch , 1);

		readyLabel.draw(batch , 1);

		titleImage.act(Gdx.graphics.getDeltaTime());
		titleImage.draw(batch , 1);

		barImage.act(Gdx.graphics.getDeltaTime());
		barImage.draw(batch , 1);

		gearImage.act(Gdx.graphics.getDeltaTime());
		gearImage.draw(batch , 1);

		// Removal comes after drawing, so the lists are never changed while the loops above run
		// over them.
		removeDeadBalls();
		removeDeadBombs();
	}

	@Override
	public Launcher getArena() {
		return arena;
	}

	@Override
	public void dispose() {
		// Releases only the physics world; MainScreen.hide calls this.
		if(world != null) world.dispose();
	}

	@Override
	protected void spawnBalls() {
		// Runs once, so each call adds one tether, respawned before it joins the list.
		for(int i = 0 ; i <= 0 ; i++) {
			Tether tether = new Tether(arena , world);
			tether.respawn();
			tethers.add(tether);
		}
	}

	@Override
	protected void spawnBombs() {
		for(int i = 0 ; i <= 0 ; i++) {
			HorizontalObstacle bomb = new HorizontalObstacle(this);
			obstacles.add(bomb);
		}
	}

	@Override
	protected void removeDeadBalls() {
		if(tethers == null || tethers.size <= 0) return;
		// A removal shifts later entries down a slot, so the entry that moves into index i is
		// first checked on the next call.
		for(int i = 0 ; i < tethers.size ; i++) {
			Tether ball = tethers.get(i);
			if(ball != null && (ball.isFinished() || ball.isOutOfBounds())) {
				tethers.removeValue(ball , true);
				ball.destroyBody();
			}
		}
	}

	@Override
	protected void removeDeadBombs() {
		if(obstacles == null || obstacles.size <= 0) return;
		for(int i = 0 ; i < obstacles.size ; i++) {
			HorizontalObstacle bomb = obstacles.get(i);
			if(bomb != null && (bomb.isFinished() || bomb.isOutOfBounds())) {
				bomb.destroyBody();
				obstacles.removeValue(bomb , true);
			}
		}
	}

	/**
	 * Same timing as the title: the bar arrives after 0.3 s, leaves at 5.6 s, and slideGearIn runs
	 * at 6.6 s.
	 */
	protected void slideBarIn() {
		MoveToAction moveAction = Actions.moveTo(Dimens.screenWidth/2f - barImage.getWidth()/2f , groundY , 0.3f , Interpolation.linear);
		ParallelAction exitAction = Actions.parallel(Actions.moveTo(Dimens.screenWidth , 250f , 0.3f) , Actions.fadeOut(0.3f));
		RunnableAction runAction = Actions.run(new SlideGearRunnable(this));
		SequenceAction actions = Actions.sequence(moveAction , Actions.delay(5f) , exitAction , Actions.delay(1f) , runAction);
		barImage.clearActions();
		barImage.addAction(actions);
		SoundManager.instance.play(Assets.instance.sounds.throwSound);
	}

	/**
	 * The last step of the chain: the gear slides in and stays, with no exit and nothing after it.
	 */
	protected void slideGearIn() {
		MoveToAction moveAction = Actions.moveTo(Dimens.screenWidth/2f - gearImage.getWidth()/2f , groundY , 0.3f , Interpolation.linear);
		gearImage.clearActions();
		gearImage.addAction(moveAction);
		SoundManager.instance.play(Assets.instance.sounds.throwSound);
	}

	@Override
	public boolean tap(float x , float y , int count , int button) {
		// Gesture y counts from the top and actor y from the bottom: on an 800-high screen, a tap
		// at y 750 becomes 50.
		y = Dimens.screenHeight - y;
		// The bounds are strict, so a tap exactly on the label's edge falls through to the impulse
		// branch.
		if(x < readyLabel.getRight() && x > readyLabel.getX() && y < readyLabel.getTop() && y > readyLabel.getY()) {
			Gdx.app.log(TAG , "----ready----");
			FadeTransition transition = FadeTransition.create(0.75f);
			game.showScreenWithTransition(new PointsScreen(game) , transition);
		}
		else if(! isFrozen()) {
			SoundManager.instance.play(Assets.instance.sounds.tapSound);
			arena.speedUp();
			arena.applyImpulse();
		}

		return true;
	}
}
