/*
 * Reacts to the READ_PHONE_STATE request made with code 10: a grant resumes initialization via
 * initsdk, a denial sends event code -4 with CODE_INIT_FALL to the init listener and toasts, and a
 * rationale request reuses the shared permission dialog, whose confirm repeats the request.
 */
package com.branefen.jjyx;

import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.utils.PermissionListener;

class PhoneStatePermissionCallback implements PermissionListener {
    final WqGamesApi api;

    PhoneStatePermissionCallback(WqGamesApi api) {
        this.api = api;
    }

    @Override
    public void onGranted(int requestCode) {
        if (requestCode == 10) {
            api.initsdk();
        }
    }

    @Override
    public void onDenied(int requestCode) {
        if (requestCode == 10) {
            if (api.mOnInitSdkListener != null) {
                api.mOnInitSdkListener.onEvent(-4, ISDKEventCode.CODE_INIT_FALL);
            }
            api.toastShow("手机状态权限被禁用，请在权限管理修改,请重启游戏并授权手机状态权限");
        }
    }

    @Override
    public void onRationaleNeeded(int requestCode) {
        api.mPermissionsConfirmDialog.setMessage("获取手机状态是为了您完整地体验游戏!不对您的隐私产生影响！");
        api.mPermissionsConfirmDialog.setListener(new PhoneStatePermissionDialogListener(this));
        api.mPermissionsConfirmDialog.show();
    }
}
