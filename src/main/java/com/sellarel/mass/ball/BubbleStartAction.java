/*
 * Runnable queued after a bubble's intro scale-and-fade; running it finishes the bubble.
 */
package com.sellarel.mass.ball;

final class BubbleStartAction implements Runnable {
    private Bubble bubble;

    BubbleStartAction(Bubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void run() {
        bubble.finish(true);
    }
}
