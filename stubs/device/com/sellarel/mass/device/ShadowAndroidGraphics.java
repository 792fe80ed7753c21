package com.sellarel.mass.device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the device stand-in: Robolectric has no EGL, so the check for OpenGL ES 2.0 answers
 * that the stand-in GPU has it.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		// Always true here, unlike libGDX, which asks EGL for an ES 2.0 config.
		return true;
	}
}
