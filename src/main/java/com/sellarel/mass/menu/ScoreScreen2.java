/*
 * Score screen that lays out a three-column table of best score, current score and point sum, with
 * a more points label beneath that opens the store. buildTable reads the values from gameState and
 * stores the sum label in pointsLabel. returnToMenu opens MenuScreen with argument 2, sliding over
 * 0.35 s.
 */
package com.sellarel.mass.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.sellarel.mass.MassGame;
import com.sellarel.mass.shapes.CapsuleDrawable;
import com.sellarel.mass.shapes.LineDrawable;
import com.sellarel.mass.transition.SlideTransition;
import com.sellarel.mass.util.NumberFormat;

public class ScoreScreen2 extends ScoreScreen {

	public static final String	TAG			= ScoreScreen2.class.getName();

	public ScoreScreen2(MassGame game) {
		super(game);
	}

	@Override
	protected Table buildTable() {
		Table table = new Table();
		table.setFillParent(true);
		table.top().padTop(100f);

		table.row();
		// NOW uses the small style and 30 of top padding, against 40 for the side columns, so the
		// middle column sits higher than BEST and SUM.
		table.add(new Label("BEST" , mediumStyle)).padTop(40f).uniformX().expandX();
		table.add(new Label("NOW" , smallStyle)).padTop(30f).uniformX().expandX();
		table.add(new Label("SUM" , mediumStyle)).padTop(40f).uniformX().expandX();

		table.row();
		table.add(new Label(NumberFormat.format(gameState.getBest()) , mediumStyle)).padTop(40f).uniformX().expandX();
		table.add(new Label(NumberFormat.format(gameState.getScore()) , accentStyle)).padTop(30f).uniformX().expandX();
		// The sum label is kept in pointsLabel rather than added unnamed, so the screen can refer
		// to it after the table is built.
		pointsLabel = new Label(NumberFormat.format(gameState.getPoints()) , mediumStyle);
		table.add(pointsLabel).padTop(40f).uniformX().expandX();

		// colspan(3) lets the button row span all three columns above it.
		table.row().colspan(3).spaceTop(20);
		Label.LabelStyle capsuleStyle = new Label.LabelStyle(mediumFont , Color.valueOf("ffffff"));
		capsuleStyle.background = new CapsuleDrawable(Color.valueOf("41a8b9"));
		Label morePoints = new Label("more points" , capsuleStyle);
		morePoints.addListener(new MorePointsListener2(this));
		table.add(morePoints).padTop(40f).expandX();

		// -- set table background
		table.setBackground(new LineDrawable());

		return table;
	}

	@Override
	protected void returnToMenu() {
		SlideTransition transition = SlideTransition.create(0.35f , 1 , false , Interpolation.linear);
		game.showScreenWithTransition(new MenuScreen(game , 2) , transition);
	}
}
