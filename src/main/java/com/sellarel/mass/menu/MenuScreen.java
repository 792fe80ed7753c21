/*
 * Builds the menu as a FitViewport stage of three full-screen tables, each clickable element
 * carrying its own listener. The top holds the title logo at top left, the middle two capsule
 * labels and two lines of text, and the bottom a version label. The stage takes input once built.
 * The screen also offers methods to go back according to its mode and to open the two social pages
 * through Android intents.
 */
package com.sellarel.mass.menu;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.sellarel.mass.MassGame;
import com.sellarel.mass.game2.Assets;
import com.sellarel.mass.config.Dimens;
import com.sellarel.mass.transition.SlideTransition;
import com.sellarel.mass.util.Analytics;
import com.sellarel.mass.shapes.CapsuleDrawable;

public final class MenuScreen extends AbstractScreen {

	private static final String logTag2 = ScoreScreen2.class.getName();

	private Stage stage;

	private BitmapFont smallFont;
	private BitmapFont subFont;
	private BitmapFont largeFont;
	private BitmapFont accentFont;

	/**
	 * Records which screen the menu came from: goBack sends 1 to PointsScreen and any other value
	 * to ScoreScreen2.
	 */
	int mode;

	public MenuScreen(MassGame game, int sourceMode) {
		super(game);
		this.mode = sourceMode;

		smallFont = Assets.instance.smallFont;
		subFont = Assets.instance.mediumFont;
		largeFont = Assets.instance.largeFont;
		accentFont = Assets.instance.accentFont;

		// Layout values below are in the virtual Dimens.screenWidth by screenHeight space that
		// FitViewport scales to the device.
		stage = new Stage( new FitViewport(Dimens.screenWidth, Dimens.screenHeight) );

		stage.clear();

		Table layer1 = new Table();
		// setFillParent makes each table cover the whole stage, so the three layers overlap and
		// are placed only by their alignment and padding.
		layer1.setFillParent(true);
		layer1.top().left().padTop(50f);

		layer1.row().padLeft(50f);
		Image logo = new Image( Assets.instance.titleLogo.texture );
		logo.addListener( new PlayClickListener(this) );
		layer1.add( logo );

		stage.addActor( layer1 );


		Table layer2 = new Table();
		layer2.setFillParent(true);
		layer2.top().padTop(400f);

		layer2.row();
		LabelStyle style = new LabelStyle( subFont, Color.valueOf("ffffff") );
		style.background = new CapsuleDrawable( Color.valueOf("123456"), 100f * Dimens.density );
		Label facebook = new Label( "Facebook", style );
		facebook.addListener( new ResetClickListener(this) );
		// uniform() gives every uniform cell in this table the same size, so the capsule rows and
		// text rows match.
		layer2.add( facebook ).padTop(40).uniform().expandX();

		layer2.row();
		LabelStyle style2 = new LabelStyle( subFont, Color.valueOf("ffffff") );
		style2.background = new CapsuleDrawable( Color.valueOf("41a8b9"), 100f * Dimens.density );
		Label twitter = new Label( "Twitter", style2 );
		twitter.addListener( new ShopClickListener(this) );
		layer2.add( twitter ).padTop(40).uniform().expandX();

		layer2.row();
		LabelStyle style3 = new LabelStyle( subFont, Color.valueOf("123456") );
		Label rightHere = new Label( "Right here", style3 );
		layer2.add( rightHere ).padTop(150).uniform().expandX();

		layer2.row();
		LabelStyle style4 = new LabelStyle( subFont, Color.valueOf("123456") );
		Label msg = new Label( "waiting for you", style4 );
		layer2.add( msg ).uniform().expandX();

		stage.addActor(layer2);
		
		Table layer3 = new Table();
		layer3.setFillParent(true);
		layer3.bottom().padBottom(100f);
		layer3.row();
		
		LabelStyle versionStyle = new LabelStyle( largeFont, Color.valueOf("000111") );
		Label version = new Label("Mass balls v0.1.4", versionStyle);
		version.addListener( new ExitClickListener(this) );
		layer3.add( version ).uniform().expandX();
		
		stage.addActor( layer3 );
		
		// Takes input from whatever processor the previous screen had set.
		Gdx.input.setInputProcessor(stage);
	}

	// returns to the screen this menu was opened from
	final void goBack() {
		// Both destinations slide in with the same 0.35 s linear transition.
		SlideTransition transition = SlideTransition.create(0.35f, 2, true, Interpolation.linear);
		if( mode == 1 ) {
			game.showScreenWithTransition( new PointsScreen(game), transition );
		} else {
			game.showScreenWithTransition( new ScoreScreen2(game), transition );
		}
	}

	// tries the Facebook app first, falls back to the browser
	final void openFacebook() {
		// If starting the app link throws, for example because nothing handles that scheme, the
		// catch opens the web address instead. The analytics event is logged after either path.
		try {
			Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000") );
			game.getContext().startActivity(intent);
		} catch (Exception e) {
			game.getContext().startActivity( new Intent( Intent.ACTION_VIEW,
					Uri.parse("http://facebook.example/maker") ) );
		}
		Analytics.logEvent("Visit", "facebook", game.getContext());
	}

	final void openTwitter() {
		// There is no fallback here: a failure to start the activity propagates, and the analytics
		// call is then skipped.
		Intent intent = new Intent( Intent.ACTION_VIEW );
		intent.setData( Uri.parse("http://twitter.example/maker") );
		game.getContext().startActivity(intent);
		Analytics.logEvent("Visit", "twitter", game.getContext());
	}


	@Override
	public final void hide() {
		if( stage != null ) {
			stage.dispose();
		}
	}

	@Override
	public final void render(float deltaTime) {
        Gdx.gl.glClearColor(244f / 255f, 244f / 255f, 237f / 255f, 243f / 255f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act( Gdx.graphics.getDeltaTime() );
        stage.draw();
	}
	
}
