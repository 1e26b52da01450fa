/*
 * Passes account and role events from the game to the WqGamesApi SDK. Login, logout and the float
 * ball are forwarded directly, and the user listener is stored in JIUJIUWrapper, whose login
 * handling also fills the uid that role reports send. Role data is sent in two ways: on level-up,
 * using the shared role map in SGGameProxy, and through submitExtendData, using a Bundle. Both
 * paths turn the zone id into a numeric server id with GetSeverId.
 */
package com.bririrex.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.GameRoleData;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.SGRoleParam;
import com.bririrex.game.utils.SGLog;

import java.util.Map;

public class JIUJIUUserManagerImpl implements SGUserManagerInf {
	
	private static JIUJIUUserManagerImpl uniqueInstance = null;
	
	Long time; 
	
	
	public static JIUJIUUserManagerImpl instance() {
		if (uniqueInstance == null)
			uniqueInstance = new JIUJIUUserManagerImpl();
		return uniqueInstance;
	}
	
	@Override
	public void changeAccount(Activity activity, Bundle bundle) {
		
	}

	@Override
	public void login(Activity activity, Bundle bundle) {
		WqGamesApi.getInstance().login(activity);
	}

	@Override
	public void logout(Activity activity, Bundle bundle) {
		WqGamesApi.getInstance().logout();
	}

	@Override
	public void setUserListener(Activity activity, SGUserListenerInf listener) {
		JIUJIUWrapper.instance().setUserListener(listener);
	}

	@Override
	public void showFloatMenu(Activity context) {
		WqGamesApi.getInstance().showFloatball(context);
	}

	@Override
	public void hideFloatMenu(Activity context) {
		WqGamesApi.getInstance().hideFloatball(context);
	}

	@Override
	public boolean isHasUserCenter() {
		return false;
	}

	@Override
	public boolean isSupportChangeAccount() {
		return false;
	}
	
	boolean isCreat = false,upGrade = false;

	@Override
	public void reportOptData(Activity activity, final SGRoleParam roleParam) {

	}

	@Override
	public void roleCreate(Activity activity, final SGRoleParam roleParam) {
		isCreat = true;
	}

	@Override
	public void roleUpgrade(Activity activity, final SGRoleParam roleParam) {
		// Zone, role id and role name come from the proxy's cached role map, and only the level
		// comes from roleParam. parseInt throws NumberFormatException if that level is not a whole
		// number.
		Map<String, String> roleMap = SGGameProxy.instance().getRoleMap();
        GameRoleData gameRoleData = new GameRoleData(); 
        gameRoleData.setUid(JIUJIUWrapper.instance().uid); 
        gameRoleData.setSid(GetSeverId(roleMap.get("zoneId")));
        gameRoleData.setSname(roleMap.get("zoneName")); 
        gameRoleData.setRole_id(roleMap.get("roleId"));
        gameRoleData.setRole_name(roleMap.get("roleName"));
        gameRoleData.setRole_level(Integer.parseInt(roleParam.getLevel())); 
        // 角色创建时间（毫秒）
        gameRoleData.setRole_ctime(System.currentTimeMillis());      
        // 上报角色更新数据 
        WqGamesApi.getInstance().synchroniGameData(activity, gameRoleData);	
	}

	@Override
	public void submitExtendData(Activity activity, Bundle param) {
		GameRoleData gameRoleData = new GameRoleData();
		gameRoleData.setUid(JIUJIUWrapper.instance().uid);
		// Sets the same fields as roleUpgrade, but reads them from the Bundle keys zoneId,
		// zoneName, roleId, roleName and roleLevel. If roleLevel is missing, parseInt throws.
		gameRoleData.setSid(GetSeverId(param.getString("zoneId")));
		Log.e("zid=============》", GetSeverId(param.getString("zoneId")));

		gameRoleData.setSname(param.getString("zoneName"));
		gameRoleData.setRole_id(param.getString("roleId"));
		gameRoleData.setRole_name(param.getString("roleName"));
		gameRoleData.setRole_level(Integer.parseInt(param.getString("roleLevel")));
		gameRoleData.setRole_ctime(System.currentTimeMillis());
		WqGamesApi.getInstance().synchroniGameData(activity, gameRoleData);
		SGLog.e("===submitExtendData==sid:" + param.getString("zoneId"));
		Log.e("===submitExtendData==Sname:", this.time+"");
	}

	@Override
	public void userCenter(Activity activity) {
		
	}

	// 将区服id的各字符编码累加得到数字区服id
	public String GetSeverId(String serverid) {
	    // Starts at 1 and adds each character's code. Null or empty input gives "1", and "ab"
	    // gives 1 + 97 + 98 = 196. Different ids whose characters add up to the same sum give the
	    // same result.
	    int zId = 1;

	    if (!(serverid == null || serverid == null || serverid.equalsIgnoreCase(""))) {
	        for (int i = 0; i < serverid.length(); i++) {
	            zId += serverid.charAt(i);
	        }
	    }

	    return zId + "";
	}
	
}
