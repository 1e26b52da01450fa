/*
 * Sends fixed-amount payments to JIUJIUWrapper and rejects every other kind at once.
 */
package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;

public class JIUJIUCharger extends SGChargerCommon{
	private static JIUJIUCharger uniqueInstance;
	
	public static JIUJIUCharger instance() {
		if (uniqueInstance == null)
			uniqueInstance = new JIUJIUCharger();
		return uniqueInstance;
	}
	
	@Override
	public void payFixed(Context context, SGPayParam param) {
		JIUJIUWrapper.instance().payFixed(context, param);
	}

	@Override
	public void payUnFixed(Context context, SGPayParam param) {
		// Replies at once through the caller's pay callback with code -990000 and a message that
		// non-fixed payments are not supported, making no SDK call.
		param.getPayCallback().onPay(SGResult.withCodeMsg(-990000, "不支持非定额支付"));
	}
}
