/*
 * Drives the points screen on the Device, starting from 450 points, one nuclear bomb and the
 * first-run flag cleared. Each tap on the "200" label buys a bomb while the sum covers the price,
 * and each step checks the stored sum, the bomb count, the shown labels and the analytics hits. It
 * then taps the share icon twice, first with no screenshot on external storage and then with an
 * empty one there, and checks the chooser intent started each time.
 */
package com.sellarel.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.analytics.Tracker;
import com.sellarel.mass.android.MassApp;
import com.sellarel.mass.device.Device;
import com.sellarel.mass.game2.Assets;
import com.sellarel.mass.menu.PointsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ScoreScreenTest {

	@Test
	public void bombsAreBoughtWithPointsWhileEnoughAreLeftAndTheScoreIsShared() throws IOException {
		// The preferences are written before Device.start so the game reads them when it starts.
		Screens.prefs().edit().putBoolean("firsttime", false).putInt("nuclear", 1).putInt("sum", 450).commit();
		Device device = Device.start();
		device.runUntil(() -> Screens.showing(device, PointsScreen.class), 8000);
		Tracker tracker = MassApp.getTracker();

		Screens.tap(device, Screens.label("200"));
		assertEquals(250, Screens.prefs().getInt("sum", 0));
		assertEquals(2, Screens.prefs().getInt("nuclear", 0));
		assertNotNull(Screens.label("x 2"));
		assertNotNull(Screens.label("250"));
		// The first buy is hit 0 and the second is hit 1, so a refused third tap leaves two hits.
		assertEquals("buybomb", tracker.getHits().get(0).get("&ea"));

		// The second buy takes 250 down to 50, below the price, so the next tap is refused.
		Screens.tap(device, Screens.label("200"));
		assertNotNull(Screens.label("50"));
		// With fewer than 200 points nothing changes.
		Screens.tap(device, Screens.label("200"));
		assertEquals(50, Screens.prefs().getInt("sum", 0));
		assertEquals(3, Screens.prefs().getInt("nuclear", 0));
		assertNotNull(Screens.label("x 3"));
		assertEquals(2, tracker.getHits().size());

		// Without the screenshot the text is shared, with it the image.
		Screens.tap(device, Screens.image(Assets.instance.shareIcon.texture));
		// started keeps intents in start order, so index 0 is the first share and index 1 the
		// second; the chooser carries the actual share intent in EXTRA_INTENT.
		Intent text = device.started.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, device.started.get(0).getAction());
		assertEquals("text/plain", text.getType());
		assertNull(text.getParcelableExtra(Intent.EXTRA_STREAM));
		// Hit 2 is the share, coming after the two buys.
		assertEquals("share", tracker.getHits().get(2).get("&ea"));

		File shot = new File(Gdx.files.getExternalStoragePath(), "mymassrecord.png");
		shot.getParentFile().mkdirs();
		// An empty file is enough, since only its existence is checked.
		new FileOutputStream(shot).close();
		Screens.tap(device, Screens.image(Assets.instance.shareIcon.texture));
		Intent image = device.started.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", image.getType());
		assertEquals(Uri.parse("file://" + shot.getPath()), image.getParcelableExtra(Intent.EXTRA_STREAM));
		device.stop();
	}
}
