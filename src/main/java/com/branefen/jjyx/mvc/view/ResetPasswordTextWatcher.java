/*
 * Keeps ResetPasswordView in step with the new-password field on each edit. It feeds the raw text
 * to the strength meter and swaps the default hint for the strength description only when the
 * field changes between empty and non-empty. It enables OK only while the trimmed text has at
 * least six characters.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;
import android.view.View;

import com.branefen.jjyx.view.SimpleTextWatcher;

/**
 * 密码输入文字监听
 */
class ResetPasswordTextWatcher extends SimpleTextWatcher{

    final ResetPasswordView rv;

    ResetPasswordTextWatcher(ResetPasswordView rv){
        this.rv = rv;
    }
    @Override
    public void afterTextChanged(Editable s){
        // Untrimmed text for the strength display; the length gate below counts the trimmed text
        // that submit sends.
        String password = s.toString();

        // 变更密码强度
        rv.safetyView.setPasswrod(password);

        // 有输入时显示强度说明，无输入时显示默认说明
        if(password.length() > 0 && rv.describeContainer.getVisibility() == View.GONE){
            rv.describeText.setVisibility(View.GONE);
            rv.describeContainer.setVisibility(View.VISIBLE);
        }else if(password.length() <= 0 && rv.describeText.getVisibility() == View.GONE){
            rv.describeText.setVisibility(View.VISIBLE);
            rv.describeContainer.setVisibility(View.GONE);
        }

        // For example, "  abc  " has length 7 but trims to 3, so the OK button stays disabled.
        if(password.trim().length() >= 6){
            rv.okButton.setEnabled(true);
        }else{
            rv.okButton.setEnabled(false);
        }
    }
}
