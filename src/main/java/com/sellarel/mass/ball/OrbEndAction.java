/*
 * Runnable queued after an orb's grow-and-fade animation; running it finishes the orb.
 */
package com.sellarel.mass.ball;

final class OrbEndAction implements Runnable {
    private Orb orb;

    OrbEndAction(Orb orb) {
        this.orb = orb;
    }

    @Override
    public final void run() {
        orb.finish(true);
    }
}
