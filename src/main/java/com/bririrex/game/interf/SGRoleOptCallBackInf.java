/*
 * Callback with one SGResult method for each role event: upgrade and creation.
 */
package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

public interface SGRoleOptCallBackInf {
	void onUpgrade(SGResult result);

	void onCreate(SGResult result);
}
