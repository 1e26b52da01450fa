/*
 * Callback receiving a payment's outcome as an SGResult; isOK marks success.
 */
package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

public interface SGPayCallBackInf {
	void onPay(SGResult result);
}
