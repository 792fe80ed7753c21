/*
 * Owns the spinning centre piece: a Box2D sensor circle at the middle of the screen, with a tinted
 * sprite, a pooled particle effect and two labels. Each frame, update() starts any requested
 * effect, syncs the sprite to the body, and ticks a once-per-second countdown from 60; render()
 * then draws everything. The spin comes from applyImpulse, with angular damping set by slowDown
 * and speedUp. getSpin exposes the angular velocity that Bubble and Orb read to bend their paths.
 * launchNuclear only spends a charge and raises a flag, so the particles begin at the next update.
 */
package com.sellarel.mass.ball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.sellarel.mass.config.Dimens;
import com.sellarel.mass.config.ScoreStore;
import com.sellarel.mass.game2.Assets;
import com.sellarel.mass.game2.SignatureUtil;
import com.sellarel.mass.util.NumberFormat;
import com.sellarel.mass.util.SoundManager;

public class Launcher {
    private static String tag = Launcher.class.getName();

    /**
     * Null until the first launch; afterwards the same pooled effect is restarted.
     */
    private ParticleEffect sparks; // effect started when a nuclear is launched
    /**
     * Replaced by Dimens.baseUnit in the constructor.
     */
    protected float radius = 0.5f; // radius of this launcher body

    private Circle bounds = new Circle();
    /**
     * Refreshed each update to whether sparks exists and is still playing.
     */
    private boolean effectActive = false;
    /**
     * Wall-clock millis at the last start of sparks; getEffectProgress measures from it.
     */
    private long launchTime = 0;
    /**
     * Raised by launchNuclear and cleared by the next update.
     */
    private boolean launchRequested = false;

    private ScoreStore state;
    /**
     * Value shown next; update decrements it once per tickInterval milliseconds.
     */
    private int countdown;
    /**
     * Starts at 0 so the very first update ticks and shows 60.
     */
    private long lastTick;
    private long tickInterval;

    protected Body body;
    private Color tint;
    protected Sprite sprite;
    private ParticleEffect particleTemplate;
    private ParticleEffectPool particlePool;
    private BitmapFont font;
    private Label.LabelStyle labelStyle;
    private BitmapFont smallFont;
    private Label countLabel;
    private Label hintLabel;

    public Launcher(World world) {

        state = ScoreStore.getInstance();
        countdown = 60;
        lastTick = 0;
        tickInterval = 1000;

        radius = Dimens.baseUnit;

        float colorRadius = radius;

        BodyDef def = new BodyDef();
        def.type = BodyType.DynamicBody;
        def.angularDamping = 0f;
        // The screen centre divided by 24, the pixels-per-world-unit scale used wherever sprites
        // follow bodies.
        def.position.set(Dimens.screenWidth / 24f / 2,  Dimens.screenHeight / 24f / 2);
        CircleShape shape =  new CircleShape();
        shape.setRadius(radius);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.restitution = 0;
        fixtureDef.density = 5;
        // As a sensor, the body reports overlaps but does not push the balls.
        fixtureDef.isSensor = true;
        body = world.createBody(def);
        body.createFixture(fixtureDef);
        shape.dispose();
        // User data holds the Launcher itself, while the balls store integer codes in theirs.
        body.setUserData(this);
        float size = radius * 24f;

        tint = SignatureUtil.randomColor();
        bounds.set(Dimens.screenWidth / 2, Dimens.screenHeight / 2, colorRadius * 24f);
        sprite = new Sprite(Assets.instance.launcher.texture);
        sprite.setOrigin(colorRadius * 24f, colorRadius * 24f);
        sprite.setColor(tint);
        particleTemplate = new ParticleEffect();
        // Denser screens load particle3.p and others particle2.p; the second handle is the images
        // directory.
        if (Dimens.density >= 3.0f) {
            particleTemplate.load(Gdx.files.internal("images/particle3.p"), Gdx.files.internal(""));
        } else {
            particleTemplate.load(Gdx.files.internal("images/particle2.p"), Gdx.files.internal(""));
        }
        // Pool with an initial capacity of 5 that keeps at most 10 free effects.
        particlePool = new ParticleEffectPool(particleTemplate, 5, 10);
        font = Assets.instance.bigFont;
        labelStyle = new Label.LabelStyle(font, Color.valueOf("123456"));
        smallFont = Assets.instance.smallFont;
        countLabel = new Label("60", labelStyle);
        countLabel.setAlignment(Align.center);
        countLabel.setWidth(size * 2);
        // A size-by-size box centred on the screen; this replaces the width set just above.
        countLabel.setBounds(Dimens.screenWidth / 2 - size / 2, Dimens.screenHeight / 2 - size / 2, size, size);
        Label.LabelStyle pointStyle = new Label.LabelStyle(font, Color.valueOf("a1c9d1"));
        hintLabel = new Label("", pointStyle);
        hintLabel.setAlignment(Align.center);
        hintLabel.setOrigin(hintLabel.getWidth() / 2, hintLabel.getHeight() / 2);
        // Sized and centred from the label while its text is still empty.
        hintLabel.setBounds(Dimens.screenWidth / 2 - hintLabel.getWidth() / 2, Dimens.screenHeight / 2 - hintLabel.getHeight() / 2, hintLabel.getWidth(), hintLabel.getHeight());

    }

    /**
     * Greys the sprite when Bubble scores; restoreColor brings back the random tint.
     */
    public final void dim() {
        if (sprite != null) sprite.setColor(Color.valueOf("dddddd"));
    }

    /**
     * Drawing sparks with a delta also advances the effect, and hintLabel.act advances the
     * showHint fade.
     */
    public void render(SpriteBatch sb) {
        if (sparks != null) sparks.draw(sb, Gdx.graphics.getDeltaTime());
        sprite.draw(sb, 0.8f);
        hintLabel.act(Gdx.graphics.getDeltaTime());
        hintLabel.draw(sb, 1.0f);
        countLabel.draw(sb, .8f);
    }

    public final void restoreColor() {
        if (sprite != null) sprite.setColor(tint);
    }

    /**
     * Does nothing without a charge; otherwise it spends one charge and plays the sound at once.
     */
    public final void launchNuclear() {
        if (state.getNuclear() > 0) {
            Gdx.app.log(tag, "---launchNuclear---");
            launchRequested = true;
            state.useNuclear();
            SoundManager.instance.play(Assets.instance.sounds.waveSound);
        }
    }

    public final void update() {
        // The first request takes an effect from the pool and places it at the screen centre in
        // pixels. A later request restarts it only if the last run is complete, so a request made
        // during a running effect is cleared without a restart.
        if (launchRequested) {
            launchRequested = false;
            if (sparks == null) {
                sparks = particlePool.obtain();
                sparks.setPosition(Dimens.screenWidth / 2, Dimens.screenHeight / 2);
                launchTime = System.currentTimeMillis();
                sparks.start();
            } else if (sparks.isComplete()) {
                launchTime = System.currentTimeMillis();
                sparks.start();
            }
        }
        if (sparks != null && !sparks.isComplete()) {
            effectActive = true;
        } else {
            effectActive = false;
        }
        sprite.setBounds(body.getPosition().x * 24f - radius * 24f, body.getPosition().y * 24f - radius * 24f,
                radius * 24f * 2, radius * 24f * 2);
        // Angular velocity is in radians per second; times 20, it turns the sprite by that many
        // degrees each update, not to the body's angle.
        sprite.rotate(body.getAngularVelocity() * 20f);
        long tickTime = TimeUtils.millis();
        // The display runs 60, 59 and so on; at 0 the text is blanked and countdown becomes -1,
        // after which ticking stops and getCountdown stays at -1.
        if (tickTime - lastTick > tickInterval) {
            if (countdown >= 0) {
                lastTick = tickTime;
                countLabel.setText(String.valueOf(countdown));
                if (countdown <= 0) {
                    countLabel.setText("");
                }
                --countdown;
            }
        }
    }

    public final int getCountdown() {
        return countdown;
    }

    /**
     * Shows the formatted score: alpha drops to 0, holds for 1 s, then fades in over 0.5 s while
     * render calls act.
     */
    public final void showHint() {
        hintLabel.setText(NumberFormat.format(state.getScore()));
        SequenceAction action = Actions.sequence(
                Actions.alpha(0),
                Actions.delay(1),
                Actions.alpha(1, .5f));
        hintLabel.addAction(action);
    }

    public final boolean isEffectActive() {
        return effectActive;
    }

    public final float getEffectProgress() {
        // Grows by 95/24, about 3.96, per second; 1.2 s after a launch it returns 4.75.
        return effectActive ? (System.currentTimeMillis() - launchTime) / 1000f * 95 / 24f : 0;
    }

    public final void slowDown() {
        // Damping 1 brakes the spin harder than the 0.3 set by speedUp.
        body.setAngularDamping(1f);
    }

    public final void speedUp() {
        body.setAngularDamping(0.3f);
    }

    /**
     * The impulse adds to the current spin rather than replacing it, and damping then decays it.
     */
    public final void applyImpulse() {
        float impulse = computeImpulse();
        body.applyAngularImpulse(impulse, true);
        Gdx.app.log(tag, "----impulse: " + impulse);
    }

    protected float computeImpulse() {
        // Negative values turn the body clockwise, harder on denser screens. For example, density
        // 2.6 fails the 2.75 test and passes 2.5, giving -900; anything under 2 gives -100.
        return Dimens.density >= 3.0f ? -1800 : (Dimens.density >= 2.75f ? -1300 : (Dimens.density >= 2.5f ? -900 : (Dimens.density >= 2.0f ? -500 : -100)));
    }

    public final float getSpin() {
        // Signed; the balls bend their paths only when this is non-zero and use its absolute
        // value.
        return body.getAngularVelocity();
    }

    public final float getRadius() {
        return radius;
    }

    public final Body getBody() {
        return body;
    }
}
