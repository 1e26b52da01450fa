/*
 * Same flow as the phone-state handler but for ACCESS_WIFI_STATE under request code 11: a grant
 * calls initsdk, a denial sends -4 with CODE_INIT_FALL and toasts, and a rationale request shows
 * the shared dialog wired to WifiPermissionDialogListener.
 */
package com.branefen.jjyx;

import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.utils.PermissionListener;

class WifiPermissionCallback implements PermissionListener {
    final WqGamesApi api;

    WifiPermissionCallback(WqGamesApi api) {
        this.api = api;
    }

    @Override
    public void onGranted(int requestCode) {
        // initsdk still checks READ_PHONE_STATE, so this grant alone does not get past that check.
        if (requestCode == 11) {
            api.initsdk();
        }
    }

    @Override
    public void onDenied(int requestCode) {
        if (requestCode == 11) {
            if (api.mOnInitSdkListener != null) {
                api.mOnInitSdkListener.onEvent(-4, ISDKEventCode.CODE_INIT_FALL);
            }
            api.toastShow("手机WIFI状态权限被禁用，请在权限管理修改,请重启游戏并授权手机状态权限");
        }
    }

    @Override
    public void onRationaleNeeded(int requestCode) {
        api.mPermissionsConfirmDialog.setMessage("获取手机WIFI状态是为了您完整地体验游戏!不对您的隐私产生影响！");
        api.mPermissionsConfirmDialog.setListener(new WifiPermissionDialogListener(this));
        api.mPermissionsConfirmDialog.show();
    }
}
