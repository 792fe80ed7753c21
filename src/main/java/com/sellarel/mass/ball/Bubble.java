/*
 * Models one ball worth points as a Box2D circle body paired with a scene2d Image drawn at 24
 * pixels per world unit. The constructor picks a random size, derives the points from the radius,
 * and launches the ball from a spawn point at a near-constant speed. Each step, update(dropHeight)
 * writes a stored velocity back to the body and bends that velocity when the launcher spins and
 * the ball is near it. It also tags the body's user data with an integer code, which handleContact
 * acts on, either scoring once through the GameScreen or starting a burst animation. Image actions
 * advance only in render, and when they end the ball is marked finished, so draw stops drawing it.
 */
package com.sellarel.mass.ball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sellarel.mass.config.Dimens;
import com.sellarel.mass.config.ScoreStore;
import com.sellarel.mass.game2.Assets;
import com.sellarel.mass.game2.GameScreen;
import com.sellarel.mass.game2.SignatureUtil;
import com.sellarel.mass.util.Positions;
import com.sellarel.mass.util.SoundManager;

public class Bubble {
    /**
     * World-unit radius; the constructor replaces this default with a random value.
     */
    private float radius = 0.5f;
    private GameScreen screen; // screen notified when this bubble scores
    private boolean finished = false; // has this ball been finished playing
    private int points = 0; // worth of this ball
    /**
     * Written back to the body on every update outside the drop zone, so the ball keeps this speed
     * and direction until update swaps in a new one.
     */
    private Vector2 lastVelocity = null; // last velocity for maintaining a path
    /**
     * Degrees the image turns on each draw call, from 1 to 5.
     */
    private int spinSpeed = 1; // how fast ball is rotating, cosmetic only
    /**
     * Set on the first code-1 contact, so the freeze and the point award happen only once; after
     * that, handleContact returns true at once.
     */
    private boolean scored;
    /**
     * Keeps the drop sound to a single play while update keeps running with the ball inside
     * dropHeight.
     */
    private boolean soundPlayed;

    private Launcher launcher;
    private World world;
    private Body body;
    private Image image;

    /**
     * The private constructor runs first and takes the launcher and world from the screen; screen
     * is assigned only after it returns.
     */
    public Bubble(GameScreen screen) {
        this(screen.getArena(), screen.getWorld());
        this.screen = screen;
    }

    private Bubble(Launcher arena, World world) {
        ScoreStore.getInstance();
        scored = false;
        soundPlayed = false;
        this.launcher = arena;
        this.world = world;
        radius = MathUtils.random(0.5f, Dimens.borderWidth / 3);
        // Example: a radius of 1.0 gives 5 points, and 0.8 gives round(4.0) = 4.
        points = MathUtils.round(radius * 5);
        spinSpeed = MathUtils.random(1, 5);
        Vector2 position = spawnPosition();
        // launchVelocity returns a unit direction, so the speed alone sets the magnitude, 24 to 25
        // world units per second.
        Vector2 velocity = launchVelocity(position);
        float speed = randomSpeed();
        velocity.x *= speed;
        velocity.y *= speed;
        lastVelocity = velocity;
        BodyDef bubbleDef = new BodyDef();
        bubbleDef.type = BodyType.DynamicBody;
        bubbleDef.angularDamping = 0;
        bubbleDef.position.set(position);
        CircleShape shape =  new CircleShape();
        shape.setRadius(radius);
        FixtureDef bubbleFixtureDef = new FixtureDef();
        bubbleFixtureDef.shape = shape;
        bubbleFixtureDef.restitution = 0;
        bubbleFixtureDef.density = 3;
        body = world.createBody(bubbleDef);
        body.createFixture(bubbleFixtureDef);
        // Box2D copies the shape into the fixture, so the shape can be disposed once createFixture
        // returns.
        shape.dispose();
        // Code 0 is the neutral value that handleContact ignores; update sets 3 and markHit sets
        // 2.
        body.setUserData(0);
        // Continuous collision keeps this fast body from skipping past thin bodies between steps.
        body.setBullet(true);
        image = new Image(Assets.instance.bubble.texture);
        // The origin is the centre in pixels (radius times 24), so rotateBy in draw spins the
        // image about its middle.
        image.setOrigin(radius * 24f, radius * 24f);
        image.setColor(new Color(0, 0, 0, 1));
        RunnableAction removeAction = Actions.run(new BubbleStartAction(this));
        // The image grows and fades over 0.8 s, fades for 0.2 s more, then runs BubbleStartAction,
        // which sets finished.
        SequenceAction bombAction = Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(1.5f, 1.5f, 0.8f, Interpolation.elastic),
                        Actions.fadeOut(.8f)),
                Actions.fadeOut(.2f),
                removeAction);
        image.clearActions();
        image.addAction(bombAction);
    }

    protected float randomSpeed() {
        return MathUtils.random(24f, 25f);
    }

    /**
     * Passes the spawn point through Positions.toCenter, rotates it by the angle
     * SignatureUtil.angleDegrees gives for the combined radii times lineWidth over the vector's
     * length, then normalizes it.
     */
    protected Vector2 launchVelocity(Vector2 position) {
        Vector2 oppositePoint = Positions.toCenter(position);
        oppositePoint.rotate(SignatureUtil.angleDegrees((radius + launcher.getRadius()) * Dimens.lineWidth, oppositePoint.len()));
        oppositePoint.nor();
        return oppositePoint;
    }

    /**
     * Reads body without a null check, so it must not run after destroyBody. There are three
     * cases, by the length of the centre vector: within dropHeight, within boundary, or beyond.
     */
    public final void update(float dropHeight) {
        Vector2 position = Positions.toCenter(new Vector2(body.getWorldCenter().x, body.getWorldCenter().y));
        float distance = position.len();
        float boundary = (this.radius + launcher.getRadius()) * Dimens.aspectRatio;
        // Code 3 makes the next handleContact start the burst; the body's velocity is not written
        // in this branch.
        if (distance <= dropHeight) {
            body.setUserData(3);
            if (!soundPlayed) {
                SoundManager.instance.play(Assets.instance.sounds.bubblySound);
                soundPlayed = true;
            }
        } else if (distance < boundary) {
            float length = position.len();
            if (launcher.getSpin() != 0) {
                // length equals distance, so the factor reduces to |spin| * 90; a spin of 2 gives
                // 180.
                float factor = distance * (Math.abs(launcher.getSpin()) * 100) * 0.9f / length;
                position.x *= factor;
                position.y *= factor;
                Vector2 normal = new Vector2(position);
                normal.rotate(90);
                // gets normalized vector and make it the same length as strength vector
                normal.nor();
                // Example: position (1, 0) with spin 2 scales to (180, 0). The normal (0, 180)
                // normalizes to (0, 1) and is rescaled by the unscaled length 1, so the applied
                // force is (180, 1).
                normal.x *= length;
                normal.y *= length;
                position.add(normal);
                body.applyForce(position, body.getWorldCenter(), true);
                // The stored velocity becomes the normal only when isClockwise accepts the pair,
                // and it then carries the normal's length rather than the launch speed.
                if (SignatureUtil.isClockwise(lastVelocity, normal)) {
                    lastVelocity = normal;
                }
            }
            body.setLinearVelocity(lastVelocity);
        } else {
            // Outside the boundary the stored velocity is still rewritten every call, so a
            // collision changes the course only until the next update.
            body.setLinearVelocity(lastVelocity);
        }
    }

    /**
     * Advances the image's actions by the frame delta; the intro and burst sequences progress only
     * through this call.
     */
    public final void render(SpriteBatch sb) {
        image.act(Gdx.graphics.getDeltaTime());
        image.draw(sb, 1f);
    }

    /**
     * Sets the flag that draw and isFinished read; both Runnable actions call it.
     */
    public final void finish(boolean destroyBody) {
        finished = true;
    }

    protected Vector2 spawnPosition() {
        return Positions.bubbleSpawnPoint();
    }

    /**
     * Places the image from the body position at 24 pixels per world unit, turns it clockwise by
     * spinSpeed, and draws it at 0.8 alpha; it is skipped after destroyBody or finish.
     */
    public final void draw(SpriteBatch sb) {
        if (body != null && !finished) {
            image.setBounds(body.getPosition().x * 24f - radius * 24f, body.getPosition().y * 24f - radius * 24f,
                    radius * 24f * 2, radius * 24f * 2);
            image.rotateBy(-spinSpeed);
            image.draw(sb, .8f);
        }
    }

    /**
     * Clears the reference so draw and isOutOfBounds treat the ball as gone; update, markHit and
     * handleContact read body directly.
     */
    public final void destroyBody() {
        world.destroyBody(body);
        body = null;
    }

    /**
     * Code 2 makes the next handleContact disable the body without scoring or animating.
     */
    public final void markHit() {
        body.setUserData(2);
    }

    public final boolean handleContact() {
        if (scored) return true;
        // User data must hold an Integer here, since the cast fails on any other type.
        int code = (Integer) body.getUserData();
        switch (code) {
            case 0:
                // ignore this fixture
                return false;
            case 1:
            case 2:
            case 3:
                // disable this bubble
                body.setActive(false);
                if (code == 1) {
                    // The launcher null check gates only the dim, slow and freeze calls, not the
                    // scored flag.
                    if (!scored) {
                        if (launcher != null) {
                            launcher.dim();
                            launcher.slowDown();
                            screen.startFreeze(points);
                        }
                        scored = true;
                    }
                }
                // Replaces the intro sequence with a burst that ends in BubbleEndAction.
                if (code == 3) {
                    RunnableAction removeAction = Actions.run(new BubbleEndAction(this));
                    SequenceAction bombAction = Actions.sequence(
                            Actions.parallel(
                                    Actions.scaleTo(1.5f, 1.5f, 0.8f, Interpolation.elastic),
                                    Actions.fadeOut(.8f)),
                            Actions.fadeOut(.2f),
                            removeAction);
                    image.clearActions();
                    image.addAction(bombAction);
                }
                return true;

        }
        return false;
    }

    /**
     * A missing body counts as out. Otherwise the ball is out when it lies farther from
     * Positions.center() than 1.6 times that centre's own length; a centre of length 20 gives a
     * limit of 32.
     */
    public final boolean isOutOfBounds() {
        if (body != null) {
            Vector2 actualArenaRadiusVector = new Vector2(body.getWorldCenter().x, body.getWorldCenter().y);
            actualArenaRadiusVector.sub(Positions.center());
            return actualArenaRadiusVector.len() > Positions.center().len() * 1.6f;
        }
        return true;
    }

    public final boolean isFinished() {
        return finished;
    }
}
