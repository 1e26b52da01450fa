/*
 * Declares the account, floating-menu, user-center and role-report calls a channel supplies. Each
 * action takes the calling Activity. setUserListener registers the SGUserListenerInf whose onLogin
 * and onLogout carry login and logout results. The two boolean queries let the game ask whether a
 * user center and account switching exist.
 */
package com.bririrex.game.interf;

import android.app.Activity;
import android.os.Bundle;

import com.bririrex.game.model.SGRoleParam;

/** A channel's account and role calls. */
public interface SGUserManagerInf {
	void changeAccount(Activity activity, Bundle bundle);

	void login(Activity activity, Bundle bundle);

	void logout(Activity activity, Bundle bundle);

	void setUserListener(Activity activity, SGUserListenerInf listener);

	void showFloatMenu(Activity activity);

	void hideFloatMenu(Activity activity);

	boolean isHasUserCenter();

	boolean isSupportChangeAccount();

	void reportOptData(Activity activity, SGRoleParam roleParam);

	void roleCreate(Activity activity, SGRoleParam roleParam);

	void roleUpgrade(Activity activity, SGRoleParam roleParam);

	void submitExtendData(Activity activity, Bundle param);

	void userCenter(Activity activity);
}
