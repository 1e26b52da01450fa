/*
 * On each phone edit, strips the field's format tag and counts what remains. At eleven or more
 * characters it marks the phone valid, enables get-code only if the countdown has finished, and
 * enables OK only when codeRequested is set. Shorter input disables both buttons and marks the
 * phone invalid.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

/**
 * 监听输入更改
 */
class UpdatePhoneTextWatcher extends SimpleTextWatcher{

    final UpdatePhoneView rv;

    UpdatePhoneTextWatcher(UpdatePhoneView rv){
        this.rv = rv;
    }

    @Override
    public void afterTextChanged(Editable s){
        String raw = s.toString().replace(rv.phoneEdit.getFormatTag(), "");
        // 避开倒计时重叠点击
        if(raw.length() >= 11 && rv.countDownTimer.finished){
            rv.getCodeButton.setEnabled(true);
        }else{
            rv.getCodeButton.setEnabled(false);
        }
        if(raw.length() >= 11){
            rv.phoneValid = true;
            if(rv.codeRequested){
                rv.okButton.setEnabled(true);
            }
        }else{
            rv.okButton.setEnabled(false);
            rv.phoneValid = false;
        }
    }
}
