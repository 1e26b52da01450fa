/*
 * Buttons of the phone-state rationale dialog: confirm asks for READ_PHONE_STATE again with code
 * 10 on the SDK's current activity, so the result comes back to PhoneStatePermissionCallback;
 * cancel only toasts, and initialization stops there.
 */
package com.branefen.jjyx;

import android.Manifest;

import com.branefen.jjyx.utils.PermissionHelper;
import com.branefen.jjyx.view.ConfirmCancelListener;

class PhoneStatePermissionDialogListener implements ConfirmCancelListener {
    final PhoneStatePermissionCallback callback;

    PhoneStatePermissionDialogListener(PhoneStatePermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        PermissionHelper.requestPermissions(callback.api.mActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, 10);
    }

    @Override
    public void onCancel() {
        callback.api.toastShow("手机状态权限被禁用，请在权限管理修改,请重启游戏并授权手机状态权限");
    }
}
