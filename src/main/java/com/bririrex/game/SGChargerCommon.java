package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.model.SGPayParam;

/** A channel's payment: fixed-amount orders and orders whose amount the player picks. */
public abstract class SGChargerCommon {
	public abstract void payFixed(Context context, SGPayParam param);

	public abstract void payUnFixed(Context context, SGPayParam param);
}
