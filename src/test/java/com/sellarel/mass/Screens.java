/*
 * Gives tests a view into the running game. prefs reads the same preferences file the game writes.
 * label and image search the stage that currently takes input. tap turns an actor's centre into
 * screen pixels and sends it through the Device. field reads private fields by reflection.
 */
package com.sellarel.mass;

import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sellarel.mass.device.Device;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.Predicate;

/**
 * Test helpers: finding what the shown screen's stage holds, tapping it as a finger would, and
 * reading the game's own state.
 */
public final class Screens {

	private Screens() {
	}

	/** The game's stored preferences, as the device keeps them. */
	public static SharedPreferences prefs() {
		// The tests rely on the game storing its values under this name, mode 0 being private.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Mass", 0);
	}

	public static boolean showing(Device device, Class<?> screen) {
		return screen.isInstance(device.game().getScreen());
	}

	public static Label label(String text) {
		// Casts the input processor to Stage, so the current screen must have installed a Stage.
		// Returns null when no label has exactly this text.
		return (Label) find(((Stage) Gdx.input.getInputProcessor()).getRoot(),
				actor -> actor instanceof Label && ((Label) actor).getText().toString().equals(text));
	}

	public static Image image(Texture texture) {
		// Textures are compared by identity, so the same loaded Texture object must be passed in.
		return (Image) find(((Stage) Gdx.input.getInputProcessor()).getRoot(), actor -> actor instanceof Image
				&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == texture);
	}

	/**
	 * Searches depth first in child order, so when several actors match, the first in draw order
	 * wins. A matching Group is returned before its children are searched. Returns null when
	 * nothing matches.
	 */
	private static Actor find(Group group, Predicate<Actor> wanted) {
		for (Actor actor : group.getChildren()) {
			if (wanted.test(actor)) {
				return actor;
			}
			if (actor instanceof Group) {
				Actor found = find((Group) actor, wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the middle of the actor, once the screen has laid it out. */
	public static void tap(Device device, Actor actor) {
		// The actor's centre is read only after this run, so it reflects the latest layout.
		device.runFor(100);
		// Stage-to-screen conversion flips y, giving pixels from the top left as Device.tap
		// expects.
		Vector2 point = actor.getStage().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		device.tap(point.x, point.y);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the owner's own class, not its superclasses.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			// A reflection failure becomes a test failure.
			throw new AssertionError(e);
		}
	}
}
