package com.bririrex.game.model;

/** Settings shared by the aggregator's parts. */
public class SGVar {
	/** Screen orientation of the game: 1 portrait, 2 landscape. */
	public static int orientation;
}
