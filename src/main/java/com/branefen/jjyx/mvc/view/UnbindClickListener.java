/*
 * Handles clicks on the unbind form of PhoneBindView: requesting an unbind code for the bound
 * phone, submitting that phone with the typed code, and closing. The phone comes from the owner
 * rather than from an input field. The loading dialog is shown before each presenter call.
 */
package com.branefen.jjyx.mvc.view;

import android.text.TextUtils;
import android.view.View;

import com.branefen.jjyx.WqGamesApi;

class UnbindClickListener implements View.OnClickListener {

    final PhoneBindView owner;

    UnbindClickListener(PhoneBindView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == owner.unbindSendCodeView.getId()) {
            // 获取验证码
            if (TextUtils.isEmpty(owner.phone)) {
                WqGamesApi.getInstance().toastShow("请输入手机号码");
            } else {
                owner.loadingDialog.show();
                // 发送解绑验证码
                owner.presenter.sendBindCode(owner.phone, "unbind");
            }
        } else if (view.getId() == owner.commitButton.getId()) {
            // The code is trimmed for this check and trimmed again when sent, so spaces around it
            // are ignored.
            if (TextUtils
                    .isEmpty(owner.unbindCodeInput.getText().toString()
                            .trim())) {
                WqGamesApi.getInstance().toastShow("验证码不能为空");
            } else {
                owner.loadingDialog.show();
                String verifyCode = owner.unbindCodeInput.getText().toString().trim();
                owner.presenter.unbindPhone(owner.phone, verifyCode);
            }
        } else if (view.getId() == owner.closeLayout.getId()) {
            if (owner.callback != null) {
                owner.callback.onClose();
            }
        }
    }
}
