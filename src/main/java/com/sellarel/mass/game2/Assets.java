/*
 * Holds one shared set of sounds, texture groups and scaled fonts. init must run once before any
 * field is read, and it fills them in order: sounds first, then the texture groups (each given
 * this instance), then the fonts.
 */
package com.sellarel.mass.game2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.sellarel.mass.config.Dimens;

/**
 * Every image, sound and font the game draws or plays, loaded once by init.
 */
public final class Assets {

	/**
	 * The only instance, since the constructor is private.
	 */
	public static final Assets instance = new Assets();

	/**
	 * Each name maps to a path under audio with a .wav suffix; for example tap becomes
	 * audio/tap.wav.
	 */
	private static final String[] SOUNDS = { "bubbly", "throw", "wave", "money", "tap", "appearance", "click" };

	public CoreTextures launcher;
	public BombTextures bubble;
	public NuclearTextures bombIcon;
	public ShareTextures shareIcon;
	public PlayTextures playIcon;
	public SignatureUtil backIcon;
	public SettingsTextures gear;
	public BombIntroTextures title;
	public GestureTextures bar;
	public SampleTextures orb;
	public BombLabelTextures titleLogo;
	public HoldTextures splashLogo;
	public IntroTextures intro;

	public SoundEffects sounds;

	public BitmapFont font;
	public BitmapFont smallFont;
	public BitmapFont mediumFont;
	public BitmapFont largeFont;
	public BitmapFont accentFont;
	public BitmapFont bigFont;

	private Assets() {
	}

	public void init(AssetManager assetManager) {
		for (String name : SOUNDS) {
			assetManager.load("audio/" + name + ".wav", Sound.class);
		}
		// Blocks until every queued sound is loaded, so SoundEffects is given a manager whose
		// sounds are all ready.
		assetManager.finishLoading();
		sounds = new SoundEffects(this, assetManager);

		launcher = new CoreTextures(this);
		bubble = new BombTextures(this);
		bombIcon = new NuclearTextures(this);
		shareIcon = new ShareTextures(this);
		playIcon = new PlayTextures(this);
		backIcon = new SignatureUtil(this);
		gear = new SettingsTextures(this);
		title = new BombIntroTextures(this);
		bar = new GestureTextures(this);
		orb = new SampleTextures(this);
		titleLogo = new BombLabelTextures(this);
		splashLogo = new HoldTextures(this);
		intro = new IntroTextures(this);

		// libGDX's built-in font, scaled with the screen density for each use.
		smallFont = font(1f);
		font = font(1.5f);
		mediumFont = font(1.5f);
		largeFont = font(2f);
		accentFont = font(2.5f);
		bigFont = font(3f);
	}

	/**
	 * Each call makes a separate BitmapFont, so changing one font's scale leaves the others alone;
	 * with a density of 2, largeFont ends up at scale 4.
	 */
	private static BitmapFont font(float scale) {
		BitmapFont font = new BitmapFont();
		font.getData().setScale(scale * Dimens.density);
		return font;
	}
}
