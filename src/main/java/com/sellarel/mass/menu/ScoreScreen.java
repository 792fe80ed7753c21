/*
 * Shows the score screen as a FitViewport stage of three overlaid tables. The top one, from
 * buildTable, shows best and total points; a centre row holds the bomb count and a 200-point buy
 * label; a bottom row has share, play and back icons. Each listener holds this screen and reaches
 * back into its package-private fields and methods. The shared ScoreStore supplies every number.
 * resume re-reads it, for example when the app comes back from the store activity that openStore
 * starts. shareScore sends the screenshot the game screen saved.
 */
package com.sellarel.mass.menu;

import android.app.Activity;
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
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.sellarel.mass.MassGame;
import com.sellarel.mass.activity.BuyActivity;
import com.sellarel.mass.android.R;
import com.sellarel.mass.game2.Assets;
import com.sellarel.mass.config.Dimens;
import com.sellarel.mass.config.ScoreStore;
import com.sellarel.mass.transition.SlideTransition;
import com.sellarel.mass.util.Analytics;
import com.sellarel.mass.util.NumberFormat;
import com.sellarel.mass.shapes.CapsuleDrawable;
import com.sellarel.mass.shapes.LineDrawable;

public class ScoreScreen extends AbstractScreen {

	static String logTag = ScoreScreen.class.getName();
	
	/**
	 * A singleton shared with the listeners, which read and change points and bombs through it.
	 */
	ScoreStore gameState = ScoreStore.getInstance();

	private BitmapFont smallFont = Assets.instance.smallFont;
	LabelStyle smallStyle = new LabelStyle( smallFont, Color.valueOf("000000") );
	BitmapFont mediumFont = Assets.instance.mediumFont;
	LabelStyle mediumStyle = new LabelStyle( mediumFont, Color.valueOf("000000") );

	BitmapFont largeFont = Assets.instance.largeFont;
	private LabelStyle largeStyle = new LabelStyle( largeFont, Color.valueOf("41a8b9") );
	private BitmapFont accentFont = Assets.instance.accentFont;
	LabelStyle accentStyle = new LabelStyle( accentFont, Color.valueOf("41a8b9") );

	private Stage stage;

	/**
	 * Assigned by buildTable, in subclasses too, and by the constructor. BuyBombListener and
	 * resume later rewrite their text and style.
	 */
	Label pointsLabel;
	Label coinsLabel;
	Label buyLabel;

	public ScoreScreen(MassGame game) {
		super(game);
		Gdx.app.log( logTag, "----nuclear----" + gameState.getNuclear() );
		Gdx.app.log( logTag, "----dencity----" + Dimens.density );

		stage = new Stage( new FitViewport(Dimens.screenWidth, Dimens.screenHeight) );

		stage.clear();
		// buildTable runs inside the constructor after this class's field initialisers, so the
		// styles and gameState it uses are ready. An override, though, runs before its own class's
		// constructor body.
		stage.addActor( buildTable() );


		Table layer = new Table();
		layer.setFillParent(true);
		layer.center();

		layer.row();
		layer.add( new Image( Assets.instance.bombIcon.texture ) ).padTop(40).padLeft(40f).uniform().expandX();
		LabelStyle style = new LabelStyle( mediumFont, Color.valueOf("000000") );
		coinsLabel = new Label( "x " + gameState.getNuclear(), style );
		layer.add( coinsLabel ).padTop(40).uniform().expandX();
		LabelStyle style3 = new LabelStyle( largeFont, Color.valueOf("ffffff") );
		// The buy capsule is light grey when fewer than 200 points remain and coloured otherwise.
		// BuyBombListener and resume repeat this rule and must stay in step with it.
		if( gameState.getPoints() < 200 ) {
			style3.background = new CapsuleDrawable( Color.valueOf("dddddd") );	
		} else {
			style3.background = new CapsuleDrawable( Color.valueOf("41a8b9") );
		}
		buyLabel = new Label("200", style3);
		buyLabel.addListener( new BuyBombListener(this) );
		layer.add( buyLabel ).padTop(40).padRight(20f).uniform().expandX();

		stage.addActor(layer);

		Table layer3 = new Table();
		layer3.setFillParent(true);
		layer3.bottom().padBottom(Dimens.bottomOffset);
		layer3.row();
		Image shareIcon = new Image( Assets.instance.shareIcon.texture );
		shareIcon.addListener( new ShareListener(this) );
		layer3.add( shareIcon ).uniform().expandX();
		Image playIcon = new Image( Assets.instance.playIcon.texture );
		// Putting the origin at the centre makes the 0.8 scale shrink the icon around its middle.
		playIcon.setScale(0.8f);
		playIcon.setOrigin(Align.center);
		playIcon.addListener( new PlayListener(this) );
		layer3.add( playIcon ).uniform().expandX();
		Image backIcon = new Image( Assets.instance.backIcon.backgroundTexture );
		backIcon.addListener( new BackListener(this) );
		layer3.add( backIcon ).uniform().expandX();

		stage.addActor( layer3 );

		// Takes input from whatever processor the previous screen had set.
		Gdx.input.setInputProcessor(stage);

	}

	private void shareText() {
		// A text-only share through the system chooser, used when the screenshot cannot be sent.
		Intent intent = new Intent( Intent.ACTION_SEND );
		String sharebody = "<Mass balls> http://twitter.example/maker ";
		intent.putExtra( Intent.EXTRA_TEXT, sharebody );
		intent.setType( "text/plain" );
		game.getContext().startActivity( Intent.createChooser( intent, "Share" ) );
	}

	protected Table buildTable() {
		Table layer2 = new Table();
		layer2.setFillParent(true);
		layer2.top().padTop(Dimens.topOffset);

		layer2.row();
		layer2.add( new Label( "BEST", mediumStyle ) ).padTop(40).expandX();
		layer2.add( new Label( "SUM", mediumStyle ) ).padTop(40).expandX();
		layer2.row();
		layer2.add( new Label( NumberFormat.format(gameState.getBest()), mediumStyle ) ).padTop(40).expandX();
		pointsLabel = new Label( NumberFormat.format(gameState.getPoints()), mediumStyle );
		layer2.add( pointsLabel ).padTop(40).expandX();

		layer2.row().colspan(2).spaceTop(20);
		LabelStyle style = new LabelStyle( mediumFont, Color.valueOf("ffffff") );
		style.background = new CapsuleDrawable( Color.valueOf("41a8b9") );
		Label morePoints = new Label( "more points", style );
		morePoints.addListener( new IdleClickListener(this) );
		layer2.add( morePoints ).padTop(40).expandX();
		layer2.setBackground( new LineDrawable() );

		return layer2;
	}

	protected void returnToMenu() {
		// Menu mode 1 makes the menu's goBack return to PointsScreen, even from this base class.
		SlideTransition transition = SlideTransition.create(0.15f, 1, true, Interpolation.linear);
		game.showScreenWithTransition( new MenuScreen(game, 1), transition );
	}

	@Override
	public void hide() {
		if( stage != null ) {
			stage.dispose();
		}
	}

	@Override
	public void render(float deltaTime) {
        Gdx.gl.glClearColor(244f / 255f, 244f / 255f, 237f / 255f, 243f / 255f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act( Gdx.graphics.getDeltaTime() );
        stage.draw();
	}

	@Override
	public void resume() {
		// Points may change while the app is away, so the label and the buy button are rebuilt
		// from the store.
		pointsLabel.setText( NumberFormat.format(gameState.getPoints()) );
		pointsLabel.invalidate();
		
		LabelStyle style = new LabelStyle( largeFont, Color.valueOf("ffffff") );
		if( gameState.getPoints() < 200 ) {
			style.background = new CapsuleDrawable( Color.valueOf("dddddd") );	
		} else {
			style.background = new CapsuleDrawable( Color.valueOf("41a8b9") );
		}
		buyLabel.setStyle(style);
		buyLabel.invalidate();

		
	}


	protected final void openStore() {
		Intent intent = new Intent();

		// An explicit intent to BuyActivity. The cast needs the game context to be an Activity,
		// and overridePendingTransition must follow startActivity directly for its animations to
		// apply.
		intent.setClass( game.getContext(), BuyActivity.class);
		game.getContext().startActivity(intent);
		((Activity) game.getContext()).overridePendingTransition( R.anim.in_from_left, R.anim.hold );
	}



	protected final void shareScore() {
		// This is the path GameScreen.saveScreenshot writes, built once as a file URI for the
		// intent stream and once as a plain path for the existence check.
		String file = "file://" + Gdx.files.getExternalStoragePath() + "mymassrecord.png";
		String localfile = Gdx.files.getExternalStoragePath() + "mymassrecord.png";

		Gdx.app.log( logTag, "----file exist: " + Gdx.files.absolute(localfile).file().exists() );
		Gdx.app.log( logTag, "----local file: " + localfile );
		try {
			// Without external storage or the saved file, only text is shared, and any exception
			// on the image path also falls back to text.
			if (Gdx.files.isExternalStorageAvailable() && Gdx.files.absolute(localfile).exists()) {
				Uri uri = Uri.parse(file);
				if (uri != null) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					String sharebody = "<Mass balls> http://twitter.example/maker ";
					intent.putExtra(Intent.EXTRA_TEXT, sharebody);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					// Grants the receiving app read access to the stream URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setType("image/*");
					game.getContext().startActivity(Intent.createChooser(intent, "Share"));
				}
			} else {
				shareText();
			}
		} catch (Exception e) {
			shareText();
		}

		// Logged after either share path.
		Analytics.logEvent("Action", "share", game.getContext());

	}

}
