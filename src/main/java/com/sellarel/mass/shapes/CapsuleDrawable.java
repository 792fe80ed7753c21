package com.sellarel.mass.shapes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.sellarel.mass.config.Dimens;

/**
 * A filled capsule in one colour: a bar with round ends, padded around the text it sits behind.
 * The second argument is the capsule's least width.
 */
public class CapsuleDrawable extends BaseDrawable {

	/**
	 * Shared by every capsule and line; each texture is made on first use and then kept.
	 */
	private static Texture circle;
	private static Texture pixel;

	private final Color color;

	public CapsuleDrawable(Color color) {
		this(color, 0);
	}

	public CapsuleDrawable(Color color, float minWidth) {
		this.color = color;
		// Padding around the content: smallMargin left and right, baseUnit above and below.
		setMinWidth(minWidth);
		setLeftWidth(Dimens.smallMargin);
		setRightWidth(Dimens.smallMargin);
		setTopHeight(Dimens.baseUnit);
		setBottomHeight(Dimens.baseUnit);
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		// Copied, since the batch's colour object changes with setColor and the old tint must be
		// restored.
		Color old = batch.getColor().cpy();
		// The capsule's alpha is multiplied by the batch alpha, so it fades with its parent.
		batch.setColor(color.r, color.g, color.b, color.a * old.a);
		// d is the end diameter: for 200 by 40, the circles sit at x and x + 160 and the bar runs
		// from x + 20, 160 wide.
		float d = Math.min(width, height);
		if (circle == null) {
			Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			// A radius of 31 around 32 keeps the edge inside the 64-pixel square.
			pixmap.fillCircle(32, 32, 31);
			circle = new Texture(pixmap);
			pixmap.dispose();
		}
		batch.draw(circle, x, y, d, d);
		batch.draw(circle, x + width - d, y, d, d);
		batch.draw(pixel(), x + d / 2, y, width - d, height);
		batch.setColor(old);
	}

	/**
	 * A white texel, tinted by the batch colour to draw bars and lines.
	 */
	static Texture pixel() {
		if (pixel == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			pixel = new Texture(pixmap);
			pixmap.dispose();
		}
		return pixel;
	}
}
