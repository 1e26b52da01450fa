/*
 * Sends one game role record to the game-data endpoint as the string fields uid, sid, sname,
 * role_id, role_name, role_level and role_ctime; the reply goes to SdkEventForwarder.
 */
package com.branefen.jjyx.utils;

import com.branefen.jjyx.bean.GameRoleData;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报游戏角色数据
 */
public class RoleDataReporter {
    public static void reportRoleData(GameRoleData data) {
        // Logged through Logger.error, so this appears only when JConstant.DEBUG is on.
        Logger.error("uid:" + data.getUid() + "..sid:" + data.getSid() + "..sname:" + data.getSname() + "..role_id:" + data.getRole_id() + "..role_name:" + data.getRole_name() + "..role_level:" + data.getRole_level() + "..role_ctime:" + data.getRole_ctime());
        Map<String, String> map = new HashMap<>();
        map.put("uid", data.getUid());
        map.put("sid", data.getSid());
        map.put("sname", data.getSname());
        map.put("role_id", data.getRole_id());
        map.put("role_name", data.getRole_name());
        // Level and creation time are turned into strings by concatenating with "", since the map
        // holds only strings.
        map.put("role_level", data.getRole_level() + "");
        map.put("role_ctime", data.getRole_ctime() + "");
        HttpClient.getInstance().post(ApiConfig.gameDataPath, map, null, new SdkEventForwarder());
    }

}
