package com.lanbevex.jyjh;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity base: the Unity scripts call these methods, and the role the game is playing is
 * kept in the fields below for the SDK reports of the subclass.
 */
public class CommonBaseActivity extends UnityPlayerActivity {
	private static final String TAG = "Unity";

	protected String zoneId;
	protected String zoneName;
	protected String roleId;
	protected String roleName;
	protected String roleCTime;
	protected String roleLevel;

	public void Init() {
		Print("Init");
	}

	public void Login() {
		Print("Login");
	}

	/** payInfo: "yuan extra orderId". */
	public void Pay(String payInfo) {
		Print("Pay " + payInfo);
	}

	public void LoginOut() {
		Print("LoginOut");
	}

	public void Exit() {
		Print("Exit");
	}

	/** playerInfo: "zoneId zoneName roleId roleName roleLevel roleCTime prefix_uid". */
	public void UpdatePlayerInfo(String playerInfo) {
		Print("UpdatePlayerInfo " + playerInfo);
		String[] arr = playerInfo.split(" ");
		zoneId = arr[0];
		zoneName = arr[1];
		roleId = arr[2];
		roleName = arr[3];
		roleLevel = arr[4];
		roleCTime = arr[5];
	}

	/** roleData: "zoneId zoneName roleId roleName roleCTime"; a new role starts at level 1. */
	public void CreateRole(String roleData) {
		Print("CreateRole " + roleData);
		String[] arr = roleData.split(" ");
		zoneId = arr[0];
		zoneName = arr[1];
		roleId = arr[2];
		roleName = arr[3];
		roleCTime = arr[4];
		roleLevel = "1";
	}

	public void UpdateLevel(int lv) {
		Print("UpdateLevel " + lv);
		roleLevel = String.valueOf(lv);
	}

	public void Print(String msg) {
		Log.i(TAG, msg);
	}
}
