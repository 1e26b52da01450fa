/*
 * Handles clicks on the bind-phone form of PhoneBindView: clearing the phone field, requesting a
 * bind code, submitting phone and code for verification, and closing. Input is trimmed and checked
 * for emptiness first, and a blank field gives a toast instead of a request. Before each request
 * it shows the owner's loading dialog and leaves the network work to the owner's presenter.
 */
package com.branefen.jjyx.mvc.view;

import android.text.TextUtils;
import android.view.View;

import com.branefen.jjyx.WqGamesApi;

class PhoneBindClickListener implements View.OnClickListener {

    final PhoneBindView owner;

    PhoneBindClickListener(PhoneBindView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == owner.clearPhoneIcon.getId()) {
            // Clearing the text also hides the clear icon, through PhoneBindTextWatcher.
            owner.phoneInput.setText("");
        } else if (view.getId() == owner.sendCodeText.getId()) {
            String phone = owner.phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                WqGamesApi.getInstance().toastShow("请输入手机号码");
            } else {
                owner.loadingDialog.show();
                // 发送绑定验证码
                owner.presenter.sendBindCode(phone, "bind");
            }
        } else if (view.getId() == owner.commitButton.getId()) {
            String phone = owner.phoneInput.getText().toString().trim();
            String code = owner.codeInput.getText().toString().trim();
            // The phone is checked before the code, so when both are empty only the phone prompt
            // appears.
            if (TextUtils.isEmpty(phone)) {
                WqGamesApi.getInstance().toastShow("请输入手机号码");
            } else if (TextUtils.isEmpty(code)) {
                WqGamesApi.getInstance().toastShow("验证码不能为空");
            } else {
                owner.loadingDialog.show();
                owner.presenter.verifyPhoneCode(phone, code);
            }
        } else if (view.getId() == owner.closeLayout.getId()) {
            if (owner.callback != null) {
                owner.callback.onClose();
            }
        }
    }
}
