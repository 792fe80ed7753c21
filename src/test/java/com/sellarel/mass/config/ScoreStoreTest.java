/*
 * Runs ScoreStore off the device by pointing Gdx.app at a proxy whose getPreferences returns an
 * in-memory Preferences proxy. Put calls write into a HashMap, get calls return the stored value
 * or a default, and other calls return null. The store is built once and shared, so each test
 * reads its starting values instead of assuming zero.
 */
package com.sellarel.mass.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The store's rules, on preferences kept in memory; the tests share the one store.
 */
public class ScoreStoreTest {

	private static ScoreStore store;

	@BeforeClass
	public static void preferencesInMemory() {
		Map<String, Object> values = new HashMap<String, Object>();
		ClassLoader loader = ScoreStoreTest.class.getClassLoader();
		// A get with a default argument returns that default for a missing key; without one,
		// getBoolean gives false and the other gets give 0.
		Preferences prefs = (Preferences) Proxy.newProxyInstance(loader, new Class<?>[] { Preferences.class }, (proxy, method, args) -> {
			String name = method.getName();
			if (name.startsWith("put")) {
				values.put((String) args[0], args[1]);
				// Returning the proxy keeps chained puts working.
				return proxy;
			}
			if (name.startsWith("get")) {
				return values.getOrDefault(args[0], args.length > 1 ? args[1] : name.equals("getBoolean") ? (Object) false : (Object) 0);
			}
			return null;
		});
		Gdx.app = (Application) Proxy.newProxyInstance(loader, new Class<?>[] { Application.class },
				(proxy, method, args) -> method.getName().equals("getPreferences") ? prefs : null);
		store = ScoreStore.getInstance();
	}

	@Test
	public void aRoundStoresAHigherBestAndAlwaysAddsItsScoreToTheSum() {
		int best = store.getBest();
		int sum = store.getPoints();
		store.resetRound();
		// The asserts imply one point per ten whole taps: with a best of 0, 57 taps score 5, and
		// 19 taps score 1.
		store.addTaps((best + 5) * 10 + 7);
		store.endRound();
		assertTrue(store.isEnded());
		assertEquals(best + 5, store.getBest());
		assertEquals(sum + best + 5, store.getPoints());

		store.resetRound();
		store.addTaps(19);
		store.endRound();
		// The second round scores 1, below the best, so the best stays the same while the sum
		// still grows by 1.
		assertEquals(best + 5, store.getBest());
		assertEquals(sum + best + 6, store.getPoints());
	}

	@Test
	public void twoHundredPointsAreSpentOnlyWhenHeld() {
		// Tops the shared sum up to exactly 200, whatever earlier tests left in it.
		store.addPoints(200 - store.getPoints());
		assertTrue(store.trySpendPoints(200));
		assertEquals(0, store.getPoints());
		store.addPoints(199);
		assertFalse(store.trySpendPoints(200));
		assertEquals(199, store.getPoints());
	}

	@Test
	public void theFirstRunGrantsThreeNuclearOnce() {
		// Only this test calls initFirstRun, so this first call is the store's first.
		assertTrue(store.initFirstRun());
		assertEquals(3, store.getNuclear());
		store.useNuclear();
		assertEquals(2, store.getNuclear());
		assertFalse(store.initFirstRun());
		assertEquals(2, store.getNuclear());
	}
}
