/*
 * Holds no fields or behavior; its constructor only accepts an Assets argument.
 */
package com.sellarel.mass.game2;

public final class EmptyHolder {

	public EmptyHolder(Assets assets) {
	}
}
