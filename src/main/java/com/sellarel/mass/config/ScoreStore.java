package com.sellarel.mass.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * Keeps points, best score and nuclear count in the preferences.
 *
 */
public class ScoreStore {

    private static String TAG = ScoreStore.class.getName();
    /**
     * The instance is created eagerly, so the class must not load before Gdx.app exists.
     */
    private static ScoreStore instance = new ScoreStore();

    private Preferences 	 prefs = Gdx.app.getPreferences("Mass");

    // Record the score in real-time
    private AtomicInteger 	 taps  = new AtomicInteger();

    private boolean 	 ended = false;

    /**
     * can only be called within class.
     */
    private ScoreStore() {
    }

    /**
     * get score store instance
     */
    public static ScoreStore getInstance() {
	return instance;
    }

    /**
     * add to the tap count of the current round
     */
    public synchronized void addTaps(int amount) {
	// The tap count lives only in memory and is not saved to preferences.
	taps.addAndGet(amount);
    }

    /**
     * get times of nuclear which player hasn't used yet. 
     */
    public int getNuclear() {
	// This returns 0 until initFirstRun has stored a value.
	return prefs.getInteger("nuclear");
    }

    /**
     * add points into the holded sum
     * @param amount
     */
    public void addPoints(int amount) {
	// The read and the write are separate steps and the method is not synchronized, so concurrent
	// callers can lose an update.
	int cur = getPoints();
	prefs.putInteger("sum", cur+amount);
	prefs.flush();
    }

    public void useNuclear() {
	int cur = getNuclear();
	// There is no lower bound, so calling this at zero stores -1.
	prefs.putInteger("nuclear", cur-1);
	prefs.flush();
    }

    /**
     * Spends 200 points if enough are held.
     * @return whether the points were spent
     */
    public boolean trySpendPoints(int amount) {
	// The amount argument is ignored; the cost is always a fixed 200 points.
	int cur = getPoints();
	if(cur >= 200) {
	    prefs.putInteger("sum", cur - 200);
	    prefs.flush();
	    return true;
	}
	else
	    return false;
    }

    /**
     * add nuclear once which is consumed by points
     */
    public void addNuclear() {
	int cur = getNuclear();
	prefs.putInteger("nuclear", cur+1);
	prefs.flush();
    }

    /**
     * After first calling, first boolean is false, and only nuclear is granted at the initial time.
     */
    public boolean initFirstRun() {
	// The key defaults to true, so a fresh install gets 3 nuclear exactly once.
	boolean firstRun = prefs.getBoolean("firsttime",true);
	Gdx.app.log(TAG, "first: " + firstRun);
	Gdx.app.log(TAG, "nuclear: " + prefs.getInteger("nuclear"));
	if(firstRun) {
	    prefs.putBoolean("firsttime", false);
	    prefs.putInteger("nuclear", 3);
	    prefs.flush();
	}
	return firstRun;
    }

    /**
     * reset the number of round
     */
    public void resetRound() {
	ended = false;
	taps.set(0);
    }

    /**
     * when time is out, ended 
     */
    public void endRound() {
	ended = true;
	// The points earned equal the score, which is taps divided by 10; 57 taps give 5 points.
	int cur = getScore();
	int best = getBest();
	if(best < cur) {
	    prefs.putInteger("best", cur);
	    prefs.flush();
	}
	// Every call adds the round's score to the sum again, so calling this twice for one round
	// credits it twice.
	addPoints(cur);
    }

    /**
     * check whether time is out.
     * @return ended
     */
    public boolean isEnded() {
	return ended;
    }

    /**
     * the score is the tap count divided by 10
     */
    public int getScore() {
	return taps.get() / 10;
    }

    /**
     * 
     * @return holded points
     */
    public int getPoints() {
	return prefs.getInteger("sum", 0);
    }

    /**
     * get recorded points
     * @return record points
     */
    public int getBest() {
	return prefs.getInteger("best", 0);
    }
}
