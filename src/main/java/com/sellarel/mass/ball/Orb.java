/*
 * An orb is a collectible ball: a Box2D circle with a randomly tinted Image, launched from the orb
 * spawn point in a direction derived from its position. respawn builds a fresh body with a new
 * random size and restarts the grow-and-fade animation, and it can be called again on the same
 * object. Each step, update writes the stored velocity back to the body and bends it near a
 * spinning launcher the way Bubble does, without Bubble's 0.9 factor or drop zone. collect awards
 * taps to the ScoreStore once, when the body carries code 1.
 */
package com.sellarel.mass.ball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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
import com.sellarel.mass.game2.SignatureUtil;
import com.sellarel.mass.util.Positions;

public class Orb {
    private Body body; // reference to main body of this orb
    private float radius = 0.5f; // radius regardless of state
    private boolean finished = false; // has this ball been finished playing
    /**
     * Copy of the radius taken in respawn; collect computes the tap award from it.
     */
    private float baseRadius = 0; // starter radius
    /**
     * Written back to the body on every update.
     */
    private Vector2 velocity = null;
    private Image image;

    private Launcher launcher;
    private ScoreStore state;
    private World world;
    /**
     * Set by the first successful collect, so this object adds taps at most once.
     */
    private boolean collected;

    /**
     * The image must exist before respawn, which sets its origin, colour and actions.
     */
    public Orb(Launcher arena, World world) {
        image = new Image(Assets.instance.orb.texture);
        state = ScoreStore.getInstance();
        collected = false;
        this.launcher = arena;
        this.world = world;
        respawn();
    }

    protected Vector2 launchVelocity(Vector2 position) {
        Vector2 oppositePoint = Positions.toCenter(position);
        oppositePoint.rotate(SignatureUtil.angleDegrees((radius + launcher.getRadius()) * Dimens.lineWidth, oppositePoint.len()));
        oppositePoint.nor();
        return oppositePoint;
    }

    /**
     * Each call creates a new body and points body at it, with code 0 in its user data.
     */
    public final void respawn() {
        finished = false;
        velocity = null;
        baseRadius = 0;
        radius = MathUtils.random(0.5f, Dimens.borderWidth / 3);
        baseRadius = radius;
        Vector2 position = spawnPosition();
        // A unit direction from launchVelocity, scaled below to 24 to 25 world units per second.
        Vector2 velocity = launchVelocity(position);
        float speed = randomSpeed();
        velocity.x *= speed;
        velocity.y *= speed;
        this.velocity = velocity;
        BodyDef orbDef = new BodyDef();
        orbDef.type = BodyType.DynamicBody;
        orbDef.angularDamping = 0;
        orbDef.position.set(position);
        CircleShape shape =  new CircleShape();
        shape.setRadius(radius);
        FixtureDef orbFixtureDef = new FixtureDef();
        orbFixtureDef.shape = shape;
        orbFixtureDef.restitution = 0;
        orbFixtureDef.density = 3;
        body = world.createBody(orbDef);
        body.createFixture(orbFixtureDef);
        shape.dispose();
        body.setUserData(0);
        // Origin at the centre in pixels, radius times 24.
        image.setOrigin(radius * 24f, radius * 24f);
        image.setColor(SignatureUtil.randomColor());

        RunnableAction removeAction = Actions.run(new OrbEndAction(this));
        // Doubles the size and fades out over 1 s, waits 1 s more, then OrbEndAction sets
        // finished; it progresses only while render calls act.
        SequenceAction orbAction = Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(2f, 2f, 1f),
                        Actions.fadeOut(1f)),
                Actions.delay(1),
                removeAction);
        image.clearActions();
        image.addAction(orbAction);
    }

    public final void render(SpriteBatch sb) {
        image.act(Gdx.graphics.getDeltaTime());
        image.draw(sb, 1f);
    }

    public final void finish(boolean destroyBody) {
        finished = true;
    }

    protected float randomSpeed() {
        return MathUtils.random(24f, 25f);
    }

    /**
     * Draws at 0.6 alpha whenever a body exists, whether or not the orb is finished, and without
     * rotation.
     */
    public final void draw(SpriteBatch sb) {
        if (body != null) {
            image.setBounds(body.getPosition().x * 24f - radius * 24f, body.getPosition().y * 24f - radius * 24f,
                    radius * 24f * 2, radius * 24f * 2);
            image.draw(sb, .6f);
        }
    }

    protected Vector2 spawnPosition() {
        return Positions.orbSpawnPoint();
    }

    /**
     * Clears body so update and draw skip the orb; deactivate, collect and isOutOfBounds read body
     * without a null check.
     */
    public final void destroyBody() {
        world.destroyBody(body);
        body = null;
    }

    public final void update() {
        if (body != null) {
            Vector2 position = Positions.toCenter(new Vector2(body.getWorldCenter().x, body.getWorldCenter().y));
            float distance = position.len();
            float boundary = (this.radius + launcher.getRadius()) * Dimens.aspectRatio;
            // Boundary is (radius + launcher radius) * aspectRatio, as in Bubble.
            if (distance < boundary) {
                float length = position.len();
                if (launcher.getSpin() != 0) {
                    // length equals distance, so the factor is |spin| * 100; a spin of 0.5 gives
                    // 50, where Bubble would use 45.
                    float factor = distance * (Math.abs(launcher.getSpin()) * 100) / length;
                    position.x *= factor;
                    position.y *= factor;
                    Vector2 normal = new Vector2(position);
                    normal.rotate(90);
                    // gets normalized vector and make it the same length as strength vector
                    normal.nor();
                    normal.x *= length;
                    normal.y *= length;
                    position.add(normal);
                    body.applyForce(position, body.getWorldCenter(), true);
                    // The stored velocity takes the normal, with the normal's length, only when
                    // isClockwise accepts the pair.
                    if (SignatureUtil.isClockwise(this.velocity, normal)) {
                        this.velocity = normal;
                    }
                }
                body.setLinearVelocity(this.velocity);
            } else {
                body.setLinearVelocity(this.velocity);
            }
        }
    }

    public final void deactivate() {
        body.setActive(false);
    }

    /**
     * While the code is 1, every call disables the body and returns true, but taps are added only
     * the first time; baseRadius 1.0 adds 11 and 0.5 adds round(5.5) = 6. Any other Integer code
     * returns false.
     */
    public final boolean collect() {
        if ((Integer) body.getUserData() == 1) {
            body.setActive(false);
            if (!collected) {
                state.addTaps(MathUtils.round(baseRadius * 11));
                collected = true;
            }
            return true;
        }
        return false;
    }

    /**
     * Out means farther from Positions.center() than 1.6 times that centre's length; unlike
     * Bubble, this needs a live body.
     */
    public final boolean isOutOfBounds() {
        Vector2 actualArenaRadiusVector = new Vector2(body.getWorldCenter().x, body.getWorldCenter().y);
        actualArenaRadiusVector.sub(Positions.center());
        return actualArenaRadiusVector.len() > Positions.center().len() * 1.6f;
    }

    public final boolean isFinished() {
        return finished;
    }
}
