/*
 * Unity-hosted game activity that connects the base class's game callbacks (Init, Login, Pay,
 * Exit, role and level updates) to the SGGameProxy SDK. onCreate configures and initializes the
 * SDK and registers the login listener before any login is requested. Each game callback then
 * posts its SDK call to the UI thread through UnityPlayer.currentActivity.runOnUiThread. Login and
 * logout results flow back to Unity through U3DInterface.SendMessage. Role details come from
 * inherited fields such as roleId, roleName, roleLevel, zoneId and zoneName, and the lifecycle
 * overrides at the end forward each event to the SDK.
 */
package com.lanbevex.ttxy.linyou;

import android.content.Intent;
import android.os.Bundle;

import com.bririrex.game.SGGameProxy;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGReportDataBackInf;
import com.bririrex.game.interf.SGRoleOptCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGResult;
import com.unity3d.player.UnityPlayer;
import com.lanbevex.jyjh.CommonBaseActivity;
import com.lanbevex.jyjh.MessageType;
import com.lanbevex.jyjh.U3DInterface;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends CommonBaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化
		SGGameConfig config = new SGGameConfig();
		//是否开启日志模式：true为开启 false为关闭；在上线时，必须关闭日志模式
		config.setDebugState(false);

		//请将不可修改的参数配置加入此处，请确保正确，初始化后将无法修改config的数据
		//初始化本地化:必须使用cn,不要改动
		config.setLocation("cn");
		//设置界面横竖屏:按照实际需求修改，横屏为2，竖屏为1
		config.setorientation(1);
		//设置产品标识：产品标识，由SDK方提供
		config.setProductId("YOUR_PRODUCT_ID");
		//验证登入签名密钥：由SDK方提供，请确保与提供给我方的密钥信息一致
		config.setSignKey("YOUR_SIGN_KEY");
		SGGameProxy.instance().initWithConfig(this, config, new SGCommonResult() {
					
					@Override
					public void onComplete(SGResult result, Bundle data) {
						if(result!=null){
							if(result.isOK()){
							}else{
							}
						}
					}
				});
		//SDK用户登录监听接口设置
		SGGameProxy.instance().setUserListener(this, new SGUserListenerInf() {

			@Override
			public void onLogin(SGResult ret) {
				// On success the SDK message is sent to Unity as "data=<msg>" and the floating
				// menu is shown; a failed login sends nothing to Unity.
				if (ret.isOK()) {
						String data = ret.getMsg();
					    String msg = "data=" + data;
						U3DInterface.SendMessage(MessageType.ON_LOGIN, msg);
						 SGGameProxy.instance().showFloatMenu(MainActivity.this);
				}else{
					// 登录失败
				}
				
			}

			@Override
			public void onLogout(SGResult ret) {
				// Unity receives ON_LOGOUT, with a null payload, only when logout succeeded.
				if (ret.isOK()) {
					U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
				}
			}
		});
		//上报游戏角色行为数据：启动游戏时调用，角色标识传空("")
		reportOptData("1");
		//游戏SDK Application初始化接口
		SGGameProxy.instance().applicationInit(this);

		// The SDK's onCreate hook is called last, after the config, the user listener and
		// applicationInit are in place.
		SGGameProxy.instance().onCreate(this);
	}
	
	@Override
	public void Init(){
		super.Init();	
		U3DInterface.Call("CheckLoginOut", "true");
	}
	
	@Override
	public void Login(){
		super.Login();
		// The SDK call is posted to the UI thread of Unity's current activity; each game callback
		// below follows the same pattern.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()  
		{
			@Override
			public void run()
			{
				//登录接口，在游戏初始化显示登录界面时调用(切换账号时也需要调用)。
				SGGameProxy.instance().login(MainActivity.this,null);
			}
			
		});
	}
	
	
	@Override
	public void Pay(final String payInfo){
		super.Pay(payInfo);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()  
		{
			@Override
			public void run()
			{
				// payInfo must hold at least three space-separated tokens: amount, an extra value
				// and the order id. Fewer tokens throw ArrayIndexOutOfBoundsException.
				String[] arr = payInfo.split(" ");
				// Integer.parseInt(payMoney) * 100 later turns this amount into hundredths, so it
				// must be an integer string: 6 becomes 600, while 6.5 throws
				// NumberFormatException.
				String payMoney = arr[0]; //充值金额(元)
				String orderId = arr[2];    //订单号

				// The extra info joins the second token and the order id with "|", so "6 abc 1001"
				// gives "abc|1001".
				String user_extra_info = arr[1] + "|" + orderId;
				Print(user_extra_info);

				//支付大厅
				SGGameProxy.instance().payFixed(MainActivity.this,"元宝", payMoney,Integer.parseInt(payMoney) * 100,1,user_extra_info,new SGPayCallBackInf() {
					@Override
					public void onPay(SGResult ret) {
						if (ret.isOK()) {
							//Do purchase success things
						} else {
							// Do purchase failed things
						}
					}
				});
			}
		});

	}

	@Override
	public void LoginOut(){
		super.LoginOut();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()  
		{
			@Override
			public void run()
			{
				//登出接口
				SGGameProxy.instance().logout(MainActivity.this,null);
			}
		});
	}
	
	@Override
	public void Exit(){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()  
		{
			@Override
			public void run()
			{
				//退出接口
				SGGameProxy.instance().exit(MainActivity.this,new SGExitCallbackInf() {

					@Override
					public void onNo3rdExiterProvide() {
						//由于聚合SDK没有返回退出确认窗界面接入方自定义退出界面
						reportOptData("2");
						// Runs when the SDK supplies no exit dialog: event "2" is reported, then
						// the process ends at once with status 0.
						System.exit(0);
					}

					@Override
					public void onExit() {
						//移除悬浮窗
						SGGameProxy.instance().hideFloatMenu(MainActivity.this);
						// When the SDK confirms exit, the floating menu is hidden before the
						// activity finishes.
						finish();
					}
				});
			}
		});
	}
	
	@Override
	public void UpdatePlayerInfo(final String playerInfo){
		super.UpdatePlayerInfo(playerInfo);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()  
		{
			@Override
			public void run()
			{
				// The uid is the second underscore-separated part of the last space-separated
				// token, so "x s1_9001" yields "9001". A last token without an underscore throws
				// ArrayIndexOutOfBoundsException.
				String[] arr = playerInfo.split(" ");
				//传递uid
				String uid = arr[arr.length - 1].split("\\_")[1];
				SGGameProxy.instance().setUid(uid);
				submitExtendData();
			}
		});
	}
	
	@Override
	public void CreateRole(final String roleData){
		super.CreateRole(roleData);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {

				// Event "4" is reported before the create-role upload, and submitExtendData
				// follows only if createRole succeeds.
				reportOptData("4");
			
				// 进入CreateRole，发送扩展用的参数
				Map<String, String> map = new HashMap<String, String>();
				map.put("serverId", zoneId);
				map.put("serverName", zoneName);
				map.put("roleId", roleId);
				map.put("roleName", roleName);
				map.put("roleCreateTime", String.valueOf(roleCTime));

				// 创建角色并上传扩展数据
				SGGameProxy.instance().createRole(MainActivity.this,
						map, new SGRoleOptCallBackInf() {
							@Override
							public void onUpgrade(SGResult ret) {
							}

							@Override
							public void onCreate(SGResult ret) {
								if (ret.isOK()) {
									submitExtendData();
								} else {
								}
							}
						});
			}
		});
	}
	
	@Override
	public void UpdateLevel(int lv){
		super.UpdateLevel(lv);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {

				// Event "3" is reported first, and the upgrade map reads the level from the
				// inherited roleLevel field.
				reportOptData("3");
				// 进入UpgradRole，发送扩展用的参数
				Map<String, String> map = new HashMap<String, String>();
				map.put("serverId", zoneId);
				map.put("serverName", zoneName);
				map.put("roleId", roleId);
				map.put("roleName", roleName);
				map.put("roleLevel", roleLevel);

				// 升级角色并上传扩展数据
				SGGameProxy.instance().upgradeRole(MainActivity.this, map,
						new SGRoleOptCallBackInf() {
							@Override
							public void onUpgrade(SGResult ret) {
								if (ret.isOK()) {
									// 升级扩展数据上传成功
								} else {
									// 升级扩展数据上传失败
								}
							}

							@Override
							public void onCreate(SGResult ret) {

							}
						});
			}
		});
	}
	
	/**
	 * 在创建角色/升级/登录成功后都需要上传扩展数据
	 */
	protected void submitExtendData() {
		// Uses the zoneId and zoneName keys, whereas createRole and upgradeRole send the same
		// values as serverId and serverName.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("roleId", roleId);
		map.put("roleName", roleName);
		map.put("roleCreateTime", roleCTime);
		map.put("roleLevel", roleLevel);
		map.put("zoneId", zoneId);
		map.put("zoneName", zoneName);
		SGGameProxy.instance().submitExtendData(MainActivity.this,
				map);
	}
	
	
	protected void reportOptData(String eventString)
	{
		
		// Sends the role fields as they are at call time, together with the event code. This class
		// uses 1 at startup, 2 before a forced exit, 3 on level-up and 4 on role creation.
		SGGameProxy.instance().reportOptData(this, roleName, roleId, roleLevel, eventString, "","", new SGReportDataBackInf() {
			
			@Override
			public void onCallBack(SGResult res) {
				if(res.isOK()){
				}else{
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SDK hooks run after super for activity and permission results, but before super for new
		// intents and for start, restart, resume, pause, stop and destroy.
		SGGameProxy.instance().onActivityResult(this, requestCode, resultCode, data);
	}

	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SGGameProxy.instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		SGGameProxy.instance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		SGGameProxy.instance().onResume(MainActivity.this);
		super.onResume();
	}

	@Override
	protected void onRestart() {
		SGGameProxy.instance().onRestart(MainActivity.this);
		super.onRestart();
	}

	@Override
	protected void onStart() {
		SGGameProxy.instance().onStart(MainActivity.this);
		super.onStart();
	}

	@Override
	protected void onPause() {
		SGGameProxy.instance().onPause(MainActivity.this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		SGGameProxy.instance().onStop(MainActivity.this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		SGGameProxy.instance().onDestroy(MainActivity.this);
		super.onDestroy();
	}

}
