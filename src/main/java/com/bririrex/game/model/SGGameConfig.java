/*
 * Plain holder of the game's settings, filled through setters; only the debug flag and the
 * orientation can be read back.
 */
package com.bririrex.game.model;

/**
 * The game's settings for the aggregator, given once to SGGameProxy.initWithConfig.
 */
public class SGGameConfig {
	boolean debugState;
	String location;
	/**
	 * Stays 0 until setorientation is called, which is neither of the documented values 1 and 2.
	 */
	int orientation;
	String productId;
	String signKey;

	public void setDebugState(boolean debugState) {
		this.debugState = debugState;
	}

	public boolean isDebugState() {
		return debugState;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/** 1 portrait, 2 landscape. */
	public void setorientation(int orientation) {
		this.orientation = orientation;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}
}
