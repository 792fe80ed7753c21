/*
 * Draws light horizontal lines from the top of the area downward, spaced xLargeMargin apart, and
 * stops before the bottom edge; for example, height 100, lineWidth 2 and a margin of 40 give lines
 * at y+98, y+58 and y+18.
 */
package com.sellarel.mass.shapes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.sellarel.mass.config.Dimens;

/**
 * Thin light ruled lines across the area behind a table.
 */
public class LineDrawable extends BaseDrawable {

	private static final Color LINE = Color.valueOf("dddddd");

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		Color old = batch.getColor().cpy();
		batch.setColor(LINE.r, LINE.g, LINE.b, old.a);
		for (float lineY = y + height - Dimens.lineWidth; lineY > y; lineY -= Dimens.xLargeMargin) {
			batch.draw(CapsuleDrawable.pixel(), x, lineY, width, Dimens.lineWidth);
		}
		batch.setColor(old);
	}
}
