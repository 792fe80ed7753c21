/*
 * Holds screen-derived sizes computed once when the class is first loaded, so the graphics backend
 * must already be running at that point.
 */
package com.sellarel.mass.config;

import com.badlogic.gdx.Gdx;

/**
 * This defines the dimension settings
 */
public final class Dimens {

    public static final float screenWidth      = Gdx.graphics.getWidth(); 
    public static final float screenHeight     = Gdx.graphics.getHeight();
    public static       float density          = Gdx.graphics.getDensity();
    /**
     * Three times density truncated to an integer, e.g. density 1.5 gives 4.
     */
    public static       float baseUnit         = (int) (3 * density); 
    public static       float borderWidth      = 5f;
    public static       float lineWidth        = 2f;
    public static       float aspectRatio      = 2.2f;

    public static       int   smallMargin      = 0; 
    public static       int   margin           = 0; 
    public static       int   largeMargin      = 0;
    public static       int   xLargeMargin     = 0;

    public static       int   topOffset        = 0;
    public static       int   bottomOffset     = 0;

    static {
	smallMargin   = (int) (20 * density);
	margin        = (int) (25 * density);
	largeMargin   = (int) (40 * density);
	xLargeMargin  = (int) (60 * density);

	// The offsets are 10% and 15% of the screen height; on a 1920-pixel-tall screen that is 192
	// and 288.
	topOffset     = (int)(screenHeight * 0.1); 
	bottomOffset  = (int)(screenHeight * 0.15);
    }
}
