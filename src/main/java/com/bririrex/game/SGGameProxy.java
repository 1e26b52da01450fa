/*
 * Builds one shared proxy that holds the channel's lifecycle, user, payment and exit adapters.
 * onCreate loads the settings asset before the lifecycle reaches the channel, and the later
 * lifecycle calls forward one to one. initWithConfig stores the result callback that initCallBack
 * fires later. User, role and report calls go to the user manager, and the last submitted role
 * data is kept for the channel.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGReportDataBackInf;
import com.bririrex.game.interf.SGRoleOptCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGRoleParam;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.utils.SGUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The aggregator API the game calls; it hands each call to the channel adapter (JIUJIU).
 */
public class SGGameProxy extends SGGameProxyCommon {
	/** The aggregator's settings file, an asset; its "config" is the channel's app id. */
	static final String CONFIG_FILE = "sg_config.properties";

	/**
	 * Created lazily by instance(); the lock keeps concurrent first calls from building two
	 * proxies.
	 */
	private static SGGameProxy uniqueInstance;

	/**
	 * Filled once by onCreate; while it stays empty, each onCreate tries the load again.
	 */
	final Properties mProperties = new Properties();
	/**
	 * All four adapters are fetched when the proxy is built, so instance() must come before any
	 * forwarded call.
	 */
	private final SGActivityStubBase activityStub = JIUJIUActivityStubImpl.instance();
	private final SGUserManagerInf userManager = JIUJIUUserManagerImpl.instance();
	private final SGChargerCommon charger = JIUJIUCharger.instance();
	private final SGExiterInf exiter = new JIUJIUExiter();
	/**
	 * Stays null until initWithConfig runs, and until then initCallBack does nothing.
	 */
	SGCommonResult initResult;
	/** The role the game last submitted; the channel reads zoneId, zoneName, roleId and roleName. */
	private Map<String, String> roleMap = new HashMap<String, String>();

	public static synchronized SGGameProxy instance() {
		if (uniqueInstance == null)
			uniqueInstance = new SGGameProxy();
		return uniqueInstance;
	}

	/** Loads the settings, then starts the channel (splash, then SDK init). */
	public void onCreate(Activity activity) {
		if (mProperties.isEmpty()) {
			try {
				InputStream in = activity.getAssets().open(CONFIG_FILE);
				mProperties.load(in);
				in.close();
			} catch (IOException e) {
				// A missing asset is only logged, and the channel still starts with empty
				// settings.
				SGLog.e("no " + CONFIG_FILE);
			}
		}
		activityStub.onCreate(activity);
	}

	public void initWithConfig(Activity activity, SGGameConfig config, SGCommonResult result) {
		// Nothing is reported here; the result fires only when initCallBack is called.
		this.initResult = result;
		SGLog.isDebug = config.isDebugState();
		SGVar.orientation = config.getOrientation();
	}

	void initCallBack(SGResult result) {
		if (initResult != null) {
			// Always passes a new empty Bundle, so the result carries no extra data.
			initResult.onComplete(result, new Bundle());
		}
	}

	public void applicationInit(Activity activity) {
		SGUtils.initStaticInfo(activity);
	}

	public void setUserListener(Activity activity, SGUserListenerInf listener) {
		userManager.setUserListener(activity, listener);
	}

	/** The login the game receives: the channel's user id and token, as JSON. */
	String getLoginSuccString(Bundle data) {
		// An absent key reads as null and org.json drops it, so the JSON may lack userId or token.
		JSONObject login = new JSONObject();
		try {
			login.put("userId", data.getString("userId"));
			login.put("token", data.getString("token"));
		} catch (JSONException e) {
			SGLog.e(e.toString());
		}
		return login.toString();
	}

	public void login(Activity activity, Bundle bundle) {
		userManager.login(activity, bundle);
	}

	public void logout(Activity activity, Bundle bundle) {
		userManager.logout(activity, bundle);
	}

	public void showFloatMenu(Activity activity) {
		userManager.showFloatMenu(activity);
	}

	public void hideFloatMenu(Activity activity) {
		userManager.hideFloatMenu(activity);
	}

	/** price in fen, for each of count items. */
	public void payFixed(Activity activity, String itemName, String itemId, int price, int count, String orderId,
			SGPayCallBackInf callback) {
		// The channel gets only the total: 600 fen times 2 items sends 1200.
		charger.payFixed(activity, new SGPayParam(itemName, itemId, price * count, orderId, callback));
	}

	public void exit(Activity activity, SGExitCallbackInf callback) {
		// Without a channel exit view, the game is told to show its own.
		if (exiter.has3rdExitView(activity)) {
			exiter.exit(activity, callback);
		} else {
			callback.onNo3rdExiterProvide();
		}
	}

	/** The player's uid the game knows, used by the channel's role reports and payments. */
	public void setUid(String uid) {
		// Stored on the wrapper singleton, not on this proxy.
		JIUJIUWrapper.instance().uid = uid;
	}

	public void createRole(Activity activity, Map<String, String> map, SGRoleOptCallBackInf callback) {
		// Only roleLevel reaches the channel, or null if the map lacks it. Success is reported
		// right after the call.
		userManager.roleCreate(activity, new SGRoleParam(map.get("roleLevel")));
		callback.onCreate(SGResult.succ);
	}

	public void upgradeRole(Activity activity, Map<String, String> map, SGRoleOptCallBackInf callback) {
		// Same as createRole: only roleLevel is forwarded and success is reported at once.
		userManager.roleUpgrade(activity, new SGRoleParam(map.get("roleLevel")));
		callback.onUpgrade(SGResult.succ);
	}

	public void submitExtendData(Activity activity, Map<String, String> map) {
		// Copies the map so later changes by the game do not alter it, and each call replaces the
		// whole role.
		roleMap = new HashMap<String, String>(map);
		Bundle param = new Bundle();
		for (Map.Entry<String, String> e : map.entrySet()) {
			param.putString(e.getKey(), e.getValue());
		}
		userManager.submitExtendData(activity, param);
	}

	/**
	 * Returns the stored copy itself, which is empty until submitExtendData runs.
	 */
	Map<String, String> getRoleMap() {
		return roleMap;
	}

	/** event: 1 start, 2 exit, 3 level up, 4 role created. */
	public void reportOptData(Activity activity, String roleName, String roleId, String roleLevel, String event,
			String extra1, String extra2, SGReportDataBackInf callback) {
		// The event, names, id and extras are only logged; the channel receives just roleLevel.
		SGLog.i("report " + event + " " + roleId + " " + roleName + " " + roleLevel);
		userManager.reportOptData(activity, new SGRoleParam(roleLevel));
		// Success is reported whatever the channel does with the report.
		callback.onCallBack(SGResult.succ);
	}

	/**
	 * Each lifecycle method below forwards unchanged to the activity stub.
	 */
	public void onStart(Activity activity) {
		activityStub.onStart(activity);
	}

	public void onResume(Activity activity) {
		activityStub.onResume(activity);
	}

	public void onRestart(Activity activity) {
		activityStub.onRestart(activity);
	}

	public void onPause(Activity activity) {
		activityStub.onPause(activity);
	}

	public void onStop(Activity activity) {
		activityStub.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		activityStub.onDestroy(activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		activityStub.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		activityStub.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/** No channel adapter needs the new intent. */
	public void onNewIntent(Intent intent) {
	}
}
