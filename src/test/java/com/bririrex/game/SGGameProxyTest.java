/*
 * Drives the game's MainActivity through Robolectric, making the calls the Unity scripts make, and
 * checks what it does for each. It covers the splash and the SDK init with its permission request,
 * and login and logout events passed to Unity as strings collected in UnityPlayer.received. It
 * also covers the float ball window, payment, role reports and the exit page. Most tests call
 * start, run the splash out with run(SplashDialog.SHOW_MS), and fake an SDK login with loginOnSdk
 * before the call under test. SDK requests fail on their own threads, so await mixes real sleeps
 * with looper time, and SentRequests.install captures request bodies where a test checks them.
 */
package com.bririrex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.activity.ContainerActivity;
import com.branefen.jjyx.activity.PayActivity;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.constant.JConstant;
import com.branefen.jjyx.net.SentRequests;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGReportDataBackInf;
import com.bririrex.game.model.SGResult;
import com.example.sgjiujiu.R;
import com.lanbevex.ttxy.linyou.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The game's jobs, played through MainActivity as the Unity scripts call it. */
@RunWith(RobolectricTestRunner.class)
public class SGGameProxyTest {
	/**
	 * Space-separated player info as UpdatePlayerInfo takes it; the tests expect s1 as the pay
	 * sid, Hero and 12 as role name and level, and 12345 as the uid taken from jj_12345.
	 */
	private static final String PLAYER = "s1 Zone1 r9 Hero 12 1700000000 jj_12345";
	private ActivityController<MainActivity> controller;
	private MainActivity game;

	/** Starts the game (its splash shows); with the permission granted the SDK init runs when the splash ends. */
	private void start(boolean phoneStateGranted) {
		// UnityPlayer.received is a static list that outlives each test, so it is emptied first;
		// tests read its last entry as the latest message sent to Unity.
		UnityPlayer.received.clear();
		if (phoneStateGranted) {
			// Granting before setup lets the check at the end of the splash find the permission
			// and go on to the SDK init instead of asking for it.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		}
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		game = controller.get();
	}

	private static void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main thread until the condition holds (SDK requests fail on their own threads). */
	private static void await(Callable<Boolean> condition) throws Exception {
		// Up to 1500 rounds of 10 ms real sleep plus 10 ms of looper time, about 15 s; the sleep
		// lets background threads finish and post back, the idle runs what they posted, and the
		// final assert fails the test if the condition never held.
		for (int i = 0; i < 1500 && !condition.call(); i++) {
			Thread.sleep(10);
			run(10);
		}
		assertTrue(condition.call());
	}

	/** The session the SDK keeps after its login page succeeded, and its login event 1. */
	private void loginOnSdk() {
		User user = new User();
		user.setmName("player");
		// Marks the SDK helper initialized with a named user, then fires CODE_LOGIN_SUCCESS
		// through the listener the game registered, with user id 77 and token tk, which the game
		// passes to Unity as OnLogin JSON.
		WqGamesApi.getInstance().getmSdkInitHelp().updateUser(user);
		WqGamesApi.getInstance().getmSdkInitHelp().setInitialized(true);
		Bundle b = new Bundle();
		b.putString(JConstant.USERKEY, "77");
		b.putString(JConstant.TOKENKEY, "tk");
		WqGamesApi.getInstance().getOnSDKEventListener().onEvent(ISDKEventCode.CODE_LOGIN_SUCCESS, b);
	}

	private static String toastText() {
		View view = ShadowToast.getLatestToast().getView();
		// A custom toast carries its own view holding tv_toast_jjyx; a plain text toast has no
		// view, so its text is read from the shadow instead.
		return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.tv_toast_jjyx)).getText().toString();
	}

	private boolean floatBallShown() {
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
			// The float ball is matched by its simple class name; a window that is attached but
			// not visible does not count.
			if (v.getClass().getSimpleName().equals("FloatView") && v.getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	@After
	public void end() {
		// A test that already destroyed the activity must not drive its lifecycle a second time.
		if (controller != null && !game.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void applicationStartTurnsTheLogOn() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof SGApplication);
		// The first log line under tag SGLog must be the application's startup message, which also
		// shows SGApplication ran its start.
		assertEquals("初始化SGApplication", ShadowLog.getLogsForTag("SGLog").get(0).msg);
	}

	@Test
	public void startShowsSplashThenInitAsksPermissionAndReportsToTheGame() throws Exception {
		start(false);
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		final List<SGResult> results = new ArrayList<SGResult>();
		final SGCommonResult gameCallback = SGGameProxy.instance().initResult;
		// Wraps the game's own init callback so each result is recorded and still passed on,
		// keeping the game's handling as usual.
		SGGameProxy.instance().initResult = new SGCommonResult() {
			@Override
			public void onComplete(SGResult result, Bundle data) {
				results.add(result);
				gameCallback.onComplete(result, data);
			}
		};
		run(SplashDialog.SHOW_MS);
		assertFalse(splash.isShowing());
		// Without the permission, the end of the splash asks for READ_PHONE_STATE with request
		// code 10 instead of running init.
		assertEquals(10, shadowOf(game).getLastRequestedPermission().requestCode);

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Robolectric does not answer permission requests itself, so the granted result is
		// delivered by hand with the same code 10.
		game.onRequestPermissionsResult(10, new String[] {Manifest.permission.READ_PHONE_STATE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		await(() -> !results.isEmpty());
		assertFalse(results.get(0).isOK()); // no channel server here
	}

	@Test
	public void splashShowsTheLandscapePictureForLandscapeGames() {
		start(true);
		final boolean[] done = {false};
		// 2 equals Configuration.ORIENTATION_LANDSCAPE, so the splash must pick the landscape
		// picture, and after SHOW_MS it must both run the callback and close.
		SplashDialog.show(game, 2, () -> done[0] = true);
		Dialog splash = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.splash_landscape,
				shadowOf(firstImage(splash.getWindow().getDecorView()).getDrawable()).getCreatedFromResId());
		run(SplashDialog.SHOW_MS);
		assertTrue(done[0]);
		assertFalse(splash.isShowing());
	}

	/**
	 * Depth-first search of the view tree that returns the first ImageView in child order, or null
	 * if there is none.
	 */
	private static ImageView firstImage(View v) {
		if (v instanceof ImageView) {
			return (ImageView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ImageView found = firstImage(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void initAsksUnityToCheckLoginOut() {
		start(true);
		game.Init();
		// Init's last message to Unity must be CheckLoginOut(true).
		assertEquals("U3DInterface.CheckLoginOut(true)", UnityPlayer.received.get(UnityPlayer.received.size() - 1));
	}

	@Test
	public void loginRetriesTheFailedInitAndShowsItsToast() throws Exception {
		start(true);
		run(SplashDialog.SHOW_MS);
		// Init already failed at the end of the splash because no channel server answers; Login
		// retries it, and the new failure shows a toast starting with the init-failed text.
		game.Login();
		await(() -> ShadowToast.getLatestToast() != null && toastText().startsWith("初始化失败不可自行登录"));
	}

	@Test
	public void sdkLoginReachesTheGameWithFloatBallAndLogoutFollows() {
		start(true);
		run(SplashDialog.SHOW_MS);
		loginOnSdk();
		String login = UnityPlayer.received.get(UnityPlayer.received.size() - 1);
		assertEquals("U3DInterface.OnLogin(data={\"userId\":\"77\",\"token\":\"tk\"})", login);
		// A successful SDK login also puts the float ball on screen.
		assertTrue(floatBallShown());

		WqGamesApi.getInstance().getOnSDKEventListener().onEvent(ISDKEventCode.CODE_LOGOUT, null);
		assertEquals("U3DInterface.OnLogout()", UnityPlayer.received.get(UnityPlayer.received.size() - 1));
	}

	@Test
	public void payHandsTheOrderInFenToTheSdkPayPage() {
		start(true);
		run(SplashDialog.SHOW_MS);
		loginOnSdk();
		game.UpdatePlayerInfo(PLAYER);
		// Pay takes amount in yuan, extra data and order id: 6 yuan reaches the pay page as 600
		// fen, the cp order joins ext1 and ORD42 with |, and the item is id 6 with the fixed name
		// 元宝.
		game.Pay("6 ext1 ORD42");
		Intent pay = shadowOf(game).getNextStartedActivity();
		// Other activities may have been started first, so started intents are skipped until the
		// PayActivity one; pay is null if there is none.
		while (pay != null && !pay.getComponent().getClassName().equals(PayActivity.class.getName())) {
			pay = shadowOf(game).getNextStartedActivity();
		}
		assertEquals(5, pay.getIntExtra("intent_type", 0));
		PayData data = (PayData) pay.getSerializableExtra("pay_data");
		assertEquals("600", data.getAmount());
		assertEquals("ext1|ORD42", data.getCporder());
		assertEquals("6", data.getItem_id());
		assertEquals("元宝", data.getItem_name());
		assertEquals("12345", data.getUid());
		assertEquals("s1", data.getSid());
	}

	@Test
	public void logoutAsksTheSdkServer() {
		start(true);
		run(SplashDialog.SHOW_MS);
		loginOnSdk();
		// Records requests sent from here on, so the test can look one up by its path.
		SentRequests sent = SentRequests.install(true);
		game.LoginOut();
		assertNotNull(sent.post(ApiConfig.logoutPath));
	}

	@Test
	public void exitPageOkEndsTheGameAfterHalfASecondAndCloseKeepsIt() {
		start(true);
		run(SplashDialog.SHOW_MS);
		game.Exit();
		// Intent type 11 is the exit page shown inside ContainerActivity.
		Activity page = openStarted(11);
		page.findViewById(R.id.image_gameexit_close_jjyx).performClick();
		run(1000);
		assertFalse(game.isFinishing());

		game.Exit();
		page = openStarted(11);
		page.findViewById(R.id.bt_gameexit_ok_jjyx).performClick();
		// OK finishes the game after a 500 ms delay: at 499 ms it is still running, and one more
		// millisecond ends it.
		run(499);
		assertFalse(game.isFinishing());
		run(1);
		assertTrue(game.isFinishing());
	}

	private Activity openStarted(int intentType) {
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(intentType, intent.getIntExtra("intent_type", 0));
		// A started intent is only recorded, so the page is built here from that intent to click
		// its buttons.
		return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
	}

	@Test
	public void playerInfoSetsTheUidAndReportsTheRole() {
		start(true);
		run(SplashDialog.SHOW_MS);
		loginOnSdk();
		SentRequests sent = SentRequests.install(true);
		game.UpdatePlayerInfo(PLAYER);
		// The uid is the part of jj_12345 after its prefix; the posted role report is form-encoded
		// and carries sid=165, not s1, along with the level 12 from the player info.
		assertEquals("12345", JIUJIUWrapper.instance().uid);
		String role = sent.body(ApiConfig.gameDataPath);
		assertTrue(role, role.contains("sid=165") && role.contains("role_level=12"));
	}

	@Test
	public void createRoleSubmitsTheNewRoleAtLevelOne() {
		start(true);
		run(SplashDialog.SHOW_MS);
		loginOnSdk();
		SentRequests sent = SentRequests.install(true);
		game.CreateRole("s2 Zone2 r10 Mage 1700000100");
		// CreateRole sets the user manager's isCreat flag and reports the role at level 1, since
		// its string carries no level.
		assertTrue(JIUJIUUserManagerImpl.instance().isCreat);
		String role = sent.body(ApiConfig.gameDataPath);
		assertTrue(role, role.contains("role_name=Mage") && role.contains("role_level=1"));
	}

	@Test
	public void levelUpReportsTheRole() {
		start(true);
		run(SplashDialog.SHOW_MS);
		loginOnSdk();
		game.UpdatePlayerInfo(PLAYER);
		SentRequests sent = SentRequests.install(true);
		game.UpdateLevel(13);
		String role = sent.body(ApiConfig.gameDataPath);
		assertTrue(role, role.contains("role_name=Hero") && role.contains("role_level=13"));
	}

	@Test
	public void reportOptDataAnswersItsCallback() {
		start(true);
		final List<SGResult> got = new ArrayList<SGResult>();
		SGGameProxy.instance().reportOptData(game, "Hero", "r9", "12", "3", "", "", new SGReportDataBackInf() {
			@Override
			public void onCallBack(SGResult res) {
				got.add(res);
			}
		});
		// The callback is read right after the call without running the looper, so it must be
		// answered at once with an OK result.
		assertTrue(got.get(0).isOK());
	}

	@Test
	public void destroyingTheGameRemovesTheFloatBall() {
		start(true);
		run(SplashDialog.SHOW_MS);
		loginOnSdk();
		assertTrue(floatBallShown());
		// Destroying the activity must take the float ball off screen.
		controller.pause().stop().destroy();
		assertFalse(floatBallShown());
	}
}
