/*
 * Hosts the SDK's LoginView, GiftView, LogoutView and related pages, and reports login results to
 * the game. The intent_type extra picks the first page in onCreate. Page callbacks are built on
 * this activity and reach its private handlers through the static callNotifyEvent and
 * callOnLoginSuccess. After a user is loaded, onUserLoaded either completes login directly or
 * pushes a UserSucceedView. onLoginSuccess then notifies the SDK listener, shows the floating
 * views, stores the chosen child id and closes the activity.
 */
package com.branefen.jjyx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.ShareUser;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.constant.JConstant;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.OnSDKEventListener;
import com.branefen.jjyx.interfaces.callback.OnGiftActionListener;
import com.branefen.jjyx.interfaces.callback.LogoutRefreshListener;
import com.branefen.jjyx.interfaces.callback.OnLoginActionListener;
import com.branefen.jjyx.interfaces.callback.OnRegisterActionListener;
import com.branefen.jjyx.mvc.view.AddChildView;
import com.branefen.jjyx.mvc.view.AgreementView;
import com.branefen.jjyx.mvc.view.GameExitView;
import com.branefen.jjyx.mvc.view.GiftView;
import com.branefen.jjyx.mvc.view.LoginView;
import com.branefen.jjyx.mvc.view.LogoutView;
import com.branefen.jjyx.mvc.view.QuickLoginView;
import com.branefen.jjyx.mvc.view.UserSucceedView;
import com.branefen.jjyx.mvc.view.UserUpView;
import com.branefen.jjyx.share.ShareUserStore;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.view.LoadingDialog;
import com.branefen.jjyx.view.floating.FloatWindowManager;

import java.util.List;

public class ContainerActivity extends BaseActivity implements GameCallback {

	/**
	 * showLoading and hideLoading use this with no null check, so onCreate builds it before
	 * handleIntent shows any page.
	 */
	LoadingDialog loadingDialog;
	
	/**
	 * Each callback holds this activity, which is how the pages reach back into it.
	 */
	OnLoginActionListener loginListener = new ContainerLoginCallback(this);
	OnGiftActionListener giftListener = new ContainerGiftCallback(this);
	OnRegisterActionListener registerListener = new ContainerRegisterCallback(this);
	
	/**
	 * Static, so every instance shares one listener and it can be set before any activity exists.
	 */
	static LogoutRefreshListener logoutRefreshListener;
	
	private void notifyEvent(int type) {
		OnSDKEventListener listnener = WqGamesApi.getInstance().getOnSDKEventListener();
		if (listnener != null) {
			Bundle result = new Bundle();
			result.putInt(JConstant.CODE, type);
			// The event code sent is always CODE_LOGIN_FAIL; the type argument travels only inside
			// the bundle under JConstant.CODE.
			listnener.onEvent(ISDKEventCode.CODE_LOGIN_FAIL, result);
		}
	}
	
	// Let the page callbacks reach the private event and login handlers.
	static void callNotifyEvent(ContainerActivity activity, int type) {
		activity.notifyEvent(type);
	}

	static void callOnLoginSuccess(ContainerActivity activity, User user) {
		activity.onLoginSuccess(user);
	}

	/**
	 * 成功登录回调
	 */
	private void onLoginSuccess(User user) {
		// The init helper's checked flag is cleared and the helper is marked initialized whether
		// or not a game listener is set.
		WqGamesApi.getInstance().getmSdkInitHelp().checked = false;
		WqGamesApi.getInstance().getmSdkInitHelp().setInitialized(true);
		OnSDKEventListener l = WqGamesApi.getInstance().getOnSDKEventListener();
		// The float views and the childid preference are updated only when a game listener is
		// registered. Without one, only the exit, the background task and the shared-user save
		// run.
		if (l != null) {
			Bundle result = new Bundle();
			result.putInt(JConstant.CODE, user.code);
			result.putString(JConstant.USERKEY, "" + user.getLastChildUser().getSuid());
			result.putString(JConstant.TOKENKEY, user.getToken());
			l.onEvent(ISDKEventCode.CODE_LOGIN_SUCCESS, result);
			
			// The display name is the mobile number when userType is above 1 and getmName
			// otherwise; e.g. userType 2 shows the mobile and userType 1 shows the name.
			WqGamesApi.getInstance().getmTopFloatviewManager().show(
					(user.getUserType()> 1? user.getMobile():user.getmName()), 
					user.getUserType());
			Activity mActivity = WqGamesApi.getInstance().getmActivity();		    
		    FloatWindowManager.getInstance(mActivity).show();
		    FloatWindowManager.getInstance(mActivity).updateMode(user.getUserType());
		    
		    SharedPreferences sp = getSharedPreferences("jjyx", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = sp.edit();
            // onUserLoaded reads this saved child id back to pick an account when a user has
            // several child users.
            e.putString("childid", user.getLastChildUser().getSuid());
            e.commit();
		}
		exitActivity();
		startBackgroundTask();
		// Users of type 0 are not saved to ShareUserStore.
		if (user.getUserType() != 0) {
			ShareUser su = new ShareUser();
			su.setName(user.getUserType() > 1? user.getMobile() : user.getmName());
			su.setType(user.getUserType());
			ShareUserStore.getInstance(this).saveUser(su);
		}
	}
	
	private void handleIntent() {
		// Maps 1 to login, 2 to quick login, 3 to logout, 14 to UserUpView, 11 to game exit and 18
		// to gift. A missing extra defaults to 0, which matches no case, so no page is shown.
		int type = getIntent().getIntExtra("intent_type", 0);
		if(type == 1) {
			showAccountPage();
		} else if (type == 2) {
			showQuickLoginPage();
		} else if (type == 3) {
			showLogoutPage();
		} else if (type == 14) {
			showUserUpPage();
		} else if (type == 11) {
			showGameExitPage();
		} else if (type == 18) {
			showGiftPage();
		}
	}

	private void startBackgroundTask() {
		new FirstRunPrefsWriter(this).start();
	}
	
	final void showAgreementPage() {
		AgreementView page = new AgreementView(this, new ContainerAgreementCallback(this));
		// pushPage sets the content first, and the slide-in animation is then attached to the
		// page's content view.
		pushPage(page);		
		Animation in = AnimationUtils.loadAnimation(this, ResourceIds.getAnimId(this, "jjyx_rightin"));
		page.getContentView().setAnimation(in);
	}
	
	final void handleBack() {
		popPage();
	}
	
	public void onUserLoaded(User user) {
		// updateUser runs first, so the later getUser and setLastChildUser calls act on this user.
		WqGamesApi.getInstance().getmSdkInitHelp().updateUser(user);
		//在用户登录过程中，用于选择显示那种页面
		List<User.ChildUser> cusers = user.getChildUsers();
		SharedPreferences sp = getSharedPreferences("jjyx", Context.MODE_PRIVATE);
		String childid = sp.getString("childid", null);
		User.ChildUser choseOne = null;
		// Picks a child user without asking. With exactly one child, it is used only if its status
		// is 1. With several, the only candidate is the one whose suid equals the saved childid
		// and whose status is 1. E.g. children a and b, both with status 1, and saved childid "b"
		// picks b; with no saved childid nothing is picked.
		if(cusers != null && cusers.size()>0){
			if(cusers.size()==1){
				for (User.ChildUser userItem : cusers) {
					if (userItem.getStatus() == 1) {
						choseOne = userItem;
						break;
					}
				}
			}else if(cusers.size()>1){
				if(!TextUtils.isEmpty(childid)){
					for (User.ChildUser cuItem : cusers) {
						if (childid.equals(cuItem.getSuid()) && cuItem.getStatus() == 1) {
							choseOne = cuItem;
							break;
						}
					}
				}
			}
		}
		// With no pick (no children, a lone child whose status is not 1, or no saved match), a
		// UserSucceedView is pushed. Otherwise the chosen child becomes the last child user and
		// login completes at once.
		if (choseOne == null) {
			UserSucceedView page = new UserSucceedView(this, new ContainerUserSucceedCallback(this), this);
			pushPage(page);
			Animation in = AnimationUtils.loadAnimation(this, ResourceIds.getAnimId(this, "jjyx_rightin"));
			page.getContentView().setAnimation(in);
		} else {
			WqGamesApi.getInstance().getmSdkInitHelp().getUser().setLastChildUser(choseOne);
			onLoginSuccess(WqGamesApi.getInstance().getmSdkInitHelp().getUser());
		}
	}
	
	@Override
	public void showToast(String msg) {
		WqGamesApi.getInstance().toastShow(msg);
	}
	
	/**
	 * show login page
	 */
	public void showAccountPage() {
		LoginView page = new LoginView(this, loginListener, this);
		pushPage(page);
		Animation in = AnimationUtils.loadAnimation(this, ResourceIds.getAnimId(this, "jjyx_rightin"));
		page.getContentView().setAnimation(in);
	}
	
	public void showGiftPage() {
		GiftView page = new GiftView(this, giftListener, this);
		pushPage(page);
		Animation in = AnimationUtils.loadAnimation(this, ResourceIds.getAnimId(this, "jjyx_rightin"));
		page.getContentView().setAnimation(in);
	}

	public void showRecordPage() {
		AddChildView page = new AddChildView(this, new ContainerChildUserCallback(this), this);
		pushPage(page);
		Animation in = AnimationUtils.loadAnimation(this, ResourceIds.getAnimId(this, "jjyx_rightin"));
		page.getContentView().setAnimation(in);
	}

	/**
	 * show logout page
	 */
	public void showLogoutPage() {
		LogoutView page = new LogoutView(this, new ContainerLogoutCallback(this), this);
		pushPage(page);
		Animation in = AnimationUtils.loadAnimation(this, ResourceIds.getAnimId(this, "jjyx_rightin"));
		page.getContentView().setAnimation(in);
	}
	
	public void showUserUpPage() {
		UserUpView page = new UserUpView(this, new ContainerUserUpCallback(this), this);
		pushPage(page);
		Animation in = AnimationUtils.loadAnimation(this, ResourceIds.getAnimId(this, "jjyx_rightin"));
		page.getContentView().setAnimation(in);
	}
	
	/**
	 * show quick login page without pushing it on the stack
	 */
	public void showQuickLoginPage() {
		QuickLoginView page = new QuickLoginView(this, new ContainerQuickLoginCallback(this) , 
				WqGamesApi.getInstance().getmSdkInitHelp().getUser(), this);
		// The stack is left as it was, so a back press goes through popPage on whatever is
		// stacked; when this page was opened by intent with an empty stack, back does nothing.
		showPage(page);
		Animation in = AnimationUtils.loadAnimation(this, ResourceIds.getAnimId(this, "jjyx_rightin"));
		page.getContentView().setAnimation(in);
	}
	
	/**
	 * show game exit page without pushing it on the stack
	 */
	public void showGameExitPage() {
		GameExitView page = new GameExitView(this, new GameExitCallback(this));
		// As with quick login, the stack is untouched, so back cannot pop this page.
		showPage(page);
		Animation in = AnimationUtils.loadAnimation(this, ResourceIds.getAnimId(this, "jjyx_rightin"));
		page.getContentView().setAnimation(in);
	}
	
	@Override
	public void showLoading() {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	@Override
	public void hideLoading() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	

	public static void setLogoutRefreshListener(LogoutRefreshListener listener) {
		ContainerActivity.logoutRefreshListener = listener;
	}
	
	@Override
	public void onBackPressed() {
		// Back goes through handleBack to popPage, so the page stack decides what happens.
		handleBack();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fullscreen and no-title are set before super.onCreate and before any content view, since
		// requestWindowFeature must come before content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onCreate(savedInstanceState);		
		loadingDialog = new LoadingDialog(this);
		handleIntent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and returns true even when popPage has nothing to pop; other keys get
		// the default handling.
		boolean t = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handleBack();
			break;
		default:
			t = super.onKeyDown(keyCode, event);
		}
		return t;
	}
}
