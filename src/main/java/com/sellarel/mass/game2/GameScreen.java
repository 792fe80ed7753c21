/*
 * Runs one round of the ball game. initGame builds a zero-gravity Box2D world with this object as
 * contact listener, plus the Launcher arena, the orb and bubble lists, the nuclear button and the
 * score label, so it must run before update, render or any gesture. Each frame, update spawns
 * entities on SpawnRates timers, steps the world, updates the arena and entities and rewrites the
 * label. Render then draws everything and prunes finished or out-of-bounds entities. Taps and long
 * presses drive the arena, while the frozen and ended flags gate bouncing, label text and
 * endGame's one-time wind-down.
 */
package com.sellarel.mass.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector.GestureAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.TimeUtils;
import com.sellarel.mass.config.Dimens;
import com.sellarel.mass.config.ScoreStore;
import com.sellarel.mass.ball.Bubble;
import com.sellarel.mass.ball.Launcher;
import com.sellarel.mass.ball.Orb;
import com.sellarel.mass.shapes.CapsuleDrawable;
import com.sellarel.mass.util.NumberFormat;
import com.sellarel.mass.util.SoundManager;
import com.sellarel.mass.util.SpawnRates;

public class GameScreen extends GestureAdapter implements ContactListener, Disposable {

	/**
	 * Shared ScoreStore singleton; read for the score, the nuclear count and the round-ended
	 * state, and told when rounds reset and end.
	 */
	private ScoreStore state;

	protected BitmapFont font;
	protected Color scoreColor;

	public World world;
	private Array<Orb> balls;
	private Array<Bubble> bombs;
	protected Label scoreLabel;
	public Launcher arena;
	private LabelStyle labelStyle;
	private ImageTextButton button;

	/**
	 * Spawn timers in TimeUtils milliseconds; each is reset only when its own spawn fires.
	 */
	private long lastBallSpawnTime;
	private long lastBombSpawnTime;
	private boolean ended;

	/**
	 * True between startFreeze and stopFreeze; while set, taps do not bounce the core and the
	 * label shows a countdown instead of the score.
	 */
	private boolean frozen;
	protected long freezeStartTime;
	protected int freezeDuration;
	protected int freezeSecondsLeft;
	protected long lastFreezeTick;
	protected long freezeTickInterval;

	public GameScreen() {
		state = ScoreStore.getInstance();

		// for spawn
		lastBallSpawnTime = TimeUtils.millis();
		lastBombSpawnTime = TimeUtils.millis();
		ended = false;
		frozen = false;

		// for freeze tool
		freezeStartTime = 0;
		// Default freeze of 10 * 1000 = 10000 ms, so freezeSecondsLeft starts at 10; startFreeze
		// overwrites both values.
		freezeDuration = 10 * 1000;
		freezeSecondsLeft = freezeDuration / 1000;
		// Zero makes the first countdown tick fire on the first update after the first freeze
		// starts, since any current time minus 0 exceeds 1000.
		lastFreezeTick = 0;
		freezeTickInterval = 1000;
	}

	public void initGame() {

		Vector2 gravity = new Vector2(0, 0);
		// The true flag lets resting bodies sleep; with zero gravity, bodies move only through
		// impulses and contacts.
		world = new World(gravity, true);
		world.setContactListener(this);

		arena = new Launcher(world);

		bombs = new Array<Bubble>();

		// reset end state of the game
		ended = false;

		// reset round
		state.resetRound();

		ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle();
		style.up = new CapsuleDrawable(Color.valueOf("dddddd"));
		style.down = new CapsuleDrawable(Color.valueOf("dddddd"));
		style.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.instance.intro.texture));
		style.font = Assets.instance.font;
		style.fontColor = Color.valueOf("123456");

		// This initial text is replaced on every render while no arena effect runs, by two spaces
		// followed by the nuclear count.
		button = new ImageTextButton("100+", style);
		button.defaults().uniform().align(Align.center);
		// Centers the button horizontally 100 units above the bottom, e.g. screen width 1080 and
		// button width 200 give x = 540 - 100 = 440.
		button.setBounds(Dimens.screenWidth / 2.0f - button.getWidth() / 2.0f, 100, button.getWidth(),
				button.getHeight());

		// the score label
		scoreColor = Color.valueOf("41a8b9");
		font = Assets.instance.font;
		labelStyle = new LabelStyle(font, scoreColor);
		// The text is built after state.resetRound(), so it shows the score as the reset left it.
		scoreLabel = new Label("Points : " + NumberFormat.format(state.getScore()), labelStyle);
		scoreLabel.setBounds(Dimens.screenWidth / 2.0f - scoreLabel.getWidth() / 2.0f,
				Dimens.screenHeight - 150 * 1.0f, scoreLabel.getWidth(), scoreLabel.getHeight());

		balls = new Array<Orb>();

	}

	// induce freeze
	public final void startFreeze(int seconds) {
		// A call while already frozen is ignored, so it neither extends nor restarts the freeze;
		// e.g. startFreeze(5) sets 5000 ms and a 5-second countdown.
		if (!frozen) {
			frozen = true;
			freezeDuration = seconds * 1000;
			freezeSecondsLeft = freezeDuration / 1000;
			freezeStartTime = System.currentTimeMillis();
		}
	}

	// update the game state
	public void update(long delta, int keys) {

		// get time now
		long now = TimeUtils.millis();

		// Spawning needs strictly more than the interval and stops once the ScoreStore reports the
		// round ended, a flag separate from this screen's own ended field.
		if (now - lastBallSpawnTime > SpawnRates.ballSpawnInterval() && !state.isEnded()) {
			lastBallSpawnTime = now;
			spawnBalls();
		}

		if (now - lastBombSpawnTime > SpawnRates.bombSpawnInterval() && !state.isEnded()) {
			lastBombSpawnTime = now;
			spawnBombs();
		}

		// update world
		float timeStep = delta / 1000f;
		// delta is in milliseconds, so 16 ms gives a 0.016-second step; the 8 velocity and 3
		// position iterations set the solver's accuracy for that step.
		int velocityIterations = 8;
		int positionIterations = 3;
		
		int steps = 0;
		// steps starts at 0, so the body runs exactly once: one world step per update call.
		while (steps <= 0) {
			world.step(timeStep, velocityIterations, positionIterations);
			steps++;
		}
		
		// update arena
		arena.update();

		// update balls
		if (balls != null && balls.size > 0) {

			// Finished orbs are skipped here; render removes them after drawing.
			for (int i = 0; i < balls.size; i++) {
				Orb ball = balls.get(i);
				if (ball != null && !ball.isFinished()) {
					ball.update();

				}
			}
		}

		// update score text
		if (!ended) {
			// Label updates stop once endGame sets ended, which leaves the end-of-round text set
			// by ResetLabelTask in place.
			if (frozen) {
				
				long freezeNow = TimeUtils.millis();
				
				// Ticks at most once per freezeTickInterval (1000 ms); each tick shows the current
				// count and then decrements it, so a 10-second freeze shows 10 down to 0 and stops
				// changing at -1 until the timeout below ends the freeze.
				if (freezeNow - lastFreezeTick > freezeTickInterval && freezeSecondsLeft >= 0) {
					lastFreezeTick = freezeNow;
					scoreLabel.setColor(Color.RED);
					scoreLabel.setText("Freeze : " + String.valueOf(freezeSecondsLeft));
					scoreLabel.setBounds(Dimens.screenWidth / 2.0f - scoreLabel.getWidth() / 2.0f,
							Dimens.screenHeight - (75 * Dimens.density), scoreLabel.getWidth(),
							scoreLabel.getHeight());
					freezeSecondsLeft--;
				}
			} else {
				// Outside a freeze the label is rewritten on every update, which also restores the
				// score color after a freeze.
				scoreLabel.setColor(scoreColor);
				scoreLabel.setText("Points : " + NumberFormat.format(state.getScore()));
				scoreLabel.setBounds(Dimens.screenWidth / 2.0f - scoreLabel.getWidth() / 2.0f,
						Dimens.screenHeight - (75 * Dimens.density), scoreLabel.getWidth(), scoreLabel.getHeight());

			}
		}

		// update bombs
		if (bombs != null && bombs.size > 0) {

			for (int i = 0; i < bombs.size; i++) {

				Bubble bomb = bombs.get(i);
				if (bomb != null && !bomb.isFinished()) {
					// Each active bubble is updated with the arena's current effect progress.
					bomb.update(arena.getEffectProgress());

				}
			}
		}

		// The freeze ends once more than freezeDuration ms have passed since startFreeze, e.g.
		// 10001 ms into a 10-second freeze, but not after the ScoreStore reports the round ended;
		// endGame calls stopFreeze itself.
		if (frozen && (now - freezeStartTime > freezeDuration) && !state.isEnded()) {
			stopFreeze();
		}

	}

	/**
	 * Draws the arena, orbs, bubbles, button and label in that order, so later items paint over
	 * earlier ones, then prunes dead entities only after everything is drawn.
	 */
	public void render(SpriteBatch batch) {

		// arena
		arena.render(batch);
		// balls
		for (Orb ball : balls) {

			// The boolean from collect() picks render or draw for each orb; bubbles use
			// handleContact() the same way below.
			if (ball.collect()) {
				ball.render(batch);

			} else {
				ball.draw(batch);
			}

		}
		// bombs
		for (Bubble bomb : bombs) {

			if (bomb.handleContact()) {
				bomb.render(batch);

			} else {
				bomb.draw(batch);
			}

		}

		// nuclear button
		if (!arena.isEffectActive()) {
			// update button text
			button.setText("  " + String.valueOf(state.getNuclear()));
			// While a nuclear effect runs, the button is neither acted on nor drawn, so its queued
			// actions also pause.
			button.act(Gdx.graphics.getDeltaTime());
			button.draw(batch, 1);

		}
		// update score label
		scoreLabel.act(Gdx.graphics.getDeltaTime());// update label color
		// Acting before drawing advances the fade actions queued by endGame.
		scoreLabel.draw(batch, 1);

		// remove dead balls
		removeDeadBalls();
		// remove dead bombs
		removeDeadBombs();

	}

	public Launcher getArena() {
		return arena;
	}

	/* INPUT HANDLING */

	@Override
	public boolean longPress(float x, float y) {
		// Returns false, so the long press is not reported as consumed by this handler.
		arena.slowDown();
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {

		// Gesture y grows downward from the top while the button's bounds grow upward, so y is
		// flipped: screen height 1920 and y 1750 give thumbY 170, inside a button spanning 100 to
		// 200.
		float thumbY = Dimens.screenHeight - y;
		if (x < this.button.getRight() && x > this.button.getX() && thumbY < this.button.getTop()
				&& thumbY > (this.button.getY())) {
			// launch nuclear bomb if not already running
			if (!arena.isEffectActive()) {
				// A tap on the button during an active effect does nothing and does not fall
				// through to a bounce.
				arena.launchNuclear();
			}

		} else {
			// make the core bounce
			if (!frozen) {
				// Taps outside the button are ignored while frozen.
				SoundManager.instance.play(Assets.instance.sounds.tapSound);
				arena.speedUp();
				arena.applyImpulse();

			}
		}
		// Always returns true, marking every tap as handled.
		return true;
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		// doing nothing
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		// doing nothing
	}

	@Override
	public void beginContact(Contact contact) {
		Body a = contact.getFixtureA().getBody();
		Body b = contact.getFixtureB().getBody();
		// keep track of the ball collisions to remove them off the screen
		if (arena.getBody().equals(a)) {
			// Fixture order in a contact is not fixed, so both sides are checked; the non-arena
			// body gets user data 1, and contacts not touching the arena body change nothing.
			b.setUserData(1);
		} else if (arena.getBody().equals(b)) {
			a.setUserData(1);
		}
	}

	@Override
	public void endContact(Contact contact) {
		// doing nothing
	}

	public final World getWorld() {
		return world;
	}

	public final void stopFreeze() {
		// Does nothing unless frozen; it resets the countdown from the last freeze duration and
		// restores the arena's color.
		if (frozen) {
			frozen = false;
			freezeStartTime = 0;
			freezeSecondsLeft = freezeDuration / 1000;
			arena.restoreColor();
		}
	}

	@Override
	public void dispose() {

		// world stays null until initGame runs, so disposing before that skips the world.
		if (null != world) {
			world.dispose();
		}

	}

	public final boolean isFrozen() {
		return frozen;
	}

	public final void endGame() {

		// The ended guard makes repeat calls no-ops, so the round is ended and the animations are
		// queued only once.
		if (!ended) {

			// end the game
			ended = true;

			state.endRound();

			stopFreeze();

			// set labels
			RunnableAction runnableAction = Actions.run(new ResetLabelTask(GameScreen.this));
			// The label fades out over 0.5 s, ResetLabelTask swaps its text while it is invisible,
			// and it then fades back in over 1 s; clearing first drops any earlier animation.
			SequenceAction alphaAction = Actions.sequence(Actions.alpha(0.0f, 0.5f), runnableAction,
					Actions.alpha(1.0f, 1.0f));

			scoreLabel.clearActions();
			scoreLabel.addAction(alphaAction);

			// set buttons
			MoveByAction translateAction = Actions.moveBy(0.0f, -200.0f, 0.3f);
			// Slides the button 200 units down over 0.3 s; clearing first drops any earlier
			// movement.
			button.clearActions();
			button.addAction(translateAction);

			arena.showHint();

			for (Orb ball : balls) {
				ball.deactivate();
			}

			for (Bubble bomb : bombs) {
				bomb.markHit();

			}

		}
	}

	public final boolean isEnded() {
		return ended;
	}

	/* HELPERS */

	// creating balls... better improve this...
	protected void spawnBalls() {
		// SpawnRates.ballSpawnCount() is re-evaluated on each loop test, and each Orb is built
		// against the same arena and world.
		for (int i = 0; i < SpawnRates.ballSpawnCount(); i++) {
			balls.add(new Orb(arena, world));
		}
	}

	// creating bombs... better improve this...
	protected void spawnBombs() {
		for (int i = 0; i < SpawnRates.bombSpawnCount(); i++) {
			bombs.add(new Bubble(this));
		}
	}

	// better improve this...
	protected void removeDeadBalls() {
		if (balls != null && balls.size > 0) {

			for (int i = 0; i < balls.size; i++) {
				Orb ball = balls.get(i);
				if (ball != null) {
					// An orb leaves the list when it is finished or out of bounds; its physics
					// body is destroyed first, then that exact instance is removed by identity, as
					// the true flag requests.
					if (ball.isFinished() || ball.isOutOfBounds()) {

						// remove the ball from the dead body bin
						ball.destroyBody();

						balls.removeValue(ball, true);
					}
				}
			}
		}
	}

	// better improve this...
	protected void removeDeadBombs() {
		if (bombs != null && bombs.size > 0) {

			for (int i = 0; i < bombs.size; i++) {
				Bubble bomb = bombs.get(i);
				if (bomb != null) {
					// Same rule as for orbs: the body is destroyed before the identity-based
					// removal from the list.
					if (bomb.isFinished() || bomb.isOutOfBounds()) {

						// remove the bomb from the dead body bin
						bomb.destroyBody();

						bombs.removeValue(bomb, true);
					}
				}
			}
		}
	}

	public final int getMassCount() {
		// Returns 0 before initGame creates the arena, and otherwise the arena's countdown.
		return arena != null ? arena.getCountdown() : 0;
	}

}
