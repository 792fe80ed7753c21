/*
 * Runnable queued after a bubble's burst animation; running it finishes the bubble.
 */
package com.sellarel.mass.ball;

final class BubbleEndAction implements Runnable {
    private Bubble bubble;

    BubbleEndAction(Bubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void run() {
        bubble.finish(true);
    }
}
