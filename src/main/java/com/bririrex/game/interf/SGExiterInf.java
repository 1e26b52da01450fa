/*
 * Contract a channel implements to offer its own exit page.
 */
package com.bririrex.game.interf;

import android.app.Activity;

/** A channel's exit page. */
public interface SGExiterInf {
	void exit(Activity activity, SGExitCallbackInf callback);

	boolean has3rdExitView(Activity activity);
}
