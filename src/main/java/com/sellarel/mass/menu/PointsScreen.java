/*
 * A ScoreScreen variant that replaces the top table so its "more points" label opens the store,
 * and that returns to the menu with its own slide transition.
 */
package com.sellarel.mass.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.sellarel.mass.MassGame;
import com.sellarel.mass.config.Dimens;
import com.sellarel.mass.transition.SlideTransition;
import com.sellarel.mass.util.NumberFormat;
import com.sellarel.mass.shapes.CapsuleDrawable;
import com.sellarel.mass.shapes.LineDrawable;

public final class PointsScreen extends ScoreScreen {

	public static final String logTag2 = ScoreScreen2.class.getName();

	public PointsScreen(MassGame game) {
		super(game);
	}

	@Override
	protected final Table buildTable() {
		Table layer2 = new Table();
		layer2.setFillParent(true);
		layer2.top().padTop(Dimens.topOffset);

		layer2.row();
		// Unlike the base table, these header cells are uniform, so the two columns share one
		// size.
		layer2.add( new Label( "BEST", mediumStyle ) ).padTop(40).uniform().expandX();
		layer2.add( new Label( "SUM", mediumStyle ) ).padTop(40).uniform().expandX();
		layer2.row();
		layer2.add( new Label( NumberFormat.format(gameState.getBest()), mediumStyle ) ).padTop(40).expandX();
		pointsLabel = new Label( NumberFormat.format(gameState.getPoints()), mediumStyle );
		layer2.add( pointsLabel ).padTop(40).expandX();

		layer2.row().colspan(2).spaceTop(20);
		LabelStyle style = new LabelStyle( mediumFont, Color.valueOf("ffffff") );
		style.background = new CapsuleDrawable( Color.valueOf("41a8b9") );
		Label morePoints = new Label( "more points", style );
		morePoints.addListener( new MorePointsListener(this) );
		layer2.add( morePoints ).padTop(40).expandX();
		layer2.setBackground( new LineDrawable() );

		return layer2;
	}

	@Override
	protected final void returnToMenu() {
		// Uses the same menu mode as the base, but takes 0.35 s instead of 0.15 s and passes the
		// third flag as false.
		SlideTransition transition = SlideTransition.create(0.35f, 1, false, Interpolation.linear);
		game.showScreenWithTransition( new MenuScreen(game, 1), transition );
	}

}
