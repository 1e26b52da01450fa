/*
 * Holds the shared state that links the game layer to the WqGamesApi SDK: the logged-in uid, the
 * user listener, the pending pay callback and an exit callback. init starts the SDK and registers
 * one event listener, which turns SDK login, payment and logout events into SGResult calls on
 * those stored callbacks. The calls must come in order: setUserListener before any login event,
 * and payFixed, which stores its callback, before the SDK reports a payment result.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.bean.SDKConfig;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.constant.JConstant;
import com.branefen.jjyx.interfaces.OnInitSdkListener;
import com.branefen.jjyx.interfaces.OnSDKEventListener;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;

import java.util.Map;

public class JIUJIUWrapper {
	/**
	 * Set only by a successful SDK login, and read by payFixed and by the role reports in
	 * JIUJIUUserManagerImpl. It stays null until then.
	 */
	public String uid = null;

	private static JIUJIUWrapper uniqueInstance = null;
	public static SGUserListenerInf muserListener;
	public void setExitCallBack(SGExitCallbackInf exitCallBack) {
		this.exitCallBack = exitCallBack;
	}

	private SGPayCallBackInf payBack = null;
	private SGExitCallbackInf exitCallBack = null;
	boolean isExit =false;
	

	public static void setUserListener(SGUserListenerInf userListener) {
		muserListener = userListener;
	}

	public static synchronized JIUJIUWrapper instance() {
		if (uniqueInstance == null)
			uniqueInstance = new JIUJIUWrapper();
		return uniqueInstance;
	}
	
	void init(final Activity act) {
		// The SDK configuration is the "config" entry of the proxy's properties, passed whole to
		// SDKConfig.
		String config = SGGameProxy.instance().mProperties.getProperty("config");
		try {
			Log.e("=======****appId******====", "************"+ config);
			WqGamesApi.getInstance().initSdk(act, new SDKConfig(config), new OnInitSdkListener() {

				@Override
				public void onEvent(int moduleType, int code) {
					// Only the init success and init failure codes reach initCallBack, and any
					// other code is ignored.
					switch (code) {
					// 初始化成功
					case ISDKEventCode.CODE_INIT_SUCCESS:
						SGGameProxy.instance().initCallBack(
								SGResult.succ);
						break;

					// 初始化失败
					case ISDKEventCode.CODE_INIT_FALL:
						SGGameProxy.instance().initCallBack(
								SGResult.unknown);
						break;
					}
				}
			});

			WqGamesApi.getInstance().reCallBack(new OnSDKEventListener() {
				@Override
				public void onEvent(int state, Bundle params) {
					switch (state) {
					// 登录成功，获取用户账号和登录令牌
					case ISDKEventCode.CODE_LOGIN_SUCCESS:
						// Repackages the SDK's user key and token as userId and token so
						// SGGameProxy can build the login string, which is then passed twice to
						// withCodeMsg.
						Bundle mBundle = new Bundle();
						uid = params.getString(JConstant.USERKEY);
						String token = params.getString(JConstant.TOKENKEY);
						mBundle.putString("userId", uid);
						mBundle.putString("token", token);
						String succString = SGGameProxy.instance().getLoginSuccString(mBundle);
						SGResult result = SGResult.withCodeMsg(SGResult.CODE_OK, succString, succString);
						muserListener.onLogin(result);
						Log.e("succString", "login success");
						break;

					// 登录失败
					case ISDKEventCode.CODE_LOGIN_FAIL:
						muserListener.onLogin((SGResult.unknown));
						break;

					// 支付成功
					case ISDKEventCode.CODE_PAY_COMPLETE:
						// payBack holds the callback saved by the latest payFixed, so each result
						// goes to the most recent order.
						payBack
								.onPay(SGResult.succ);
						break;
					// 支付失败
					case ISDKEventCode.CODE_PAY_CANCEL:

						payBack
								.onPay(SGResult.unknown);
						break;

					// 注销账号
					case ISDKEventCode.CODE_LOGOUT:
						muserListener
								.onLogout(SGResult.succ);
						break;

					// Handled the same way as CODE_LOGOUT.
					case ISDKEventCode.CODE_SWITCH:
						muserListener
								.onLogout(SGResult.succ);
						break;

					}
				}

			});

			Log.e("sdk init", "init start");
		} catch (Exception e) {
			e.printStackTrace();
			SGGameProxy.instance().initCallBack(SGResult.unknown);
		}
	}
	
	
	public void payFixed(Context context, SGPayParam param) {
		payBack = param.getPayCallback();
		Map<String, String> roleMap = SGGameProxy.instance().getRoleMap();

        PayData payData = new PayData(); 
        payData.setUid(uid); 
        payData.setCporder(param.getOrderId()); 	//订单号 
        payData.setSid(roleMap.get("zoneId")); 	//服务器id
        payData.setAmount(param.getMoney().valueOfRMBFen().toString()); 	//金额，以分为单位 
        payData.setItem_id(param.getItemId());	 	//商品id 
        payData.setItem_name(param.getItemName());		 //商品名称 
        payData.setExtra(param.getOrderId()); //备注，传订单号 
        // The cast requires the given Context to be an Activity. The order id is sent both as
        // cporder and as extra.
        WqGamesApi.getInstance().pay((Activity) context, payData); 
	}
}
