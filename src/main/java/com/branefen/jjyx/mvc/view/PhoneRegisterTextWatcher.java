/*
 * Updates the register screen's buttons as the phone input changes, after removing the input's
 * format tag. Eleven or more remaining characters count as valid. The code button also needs a
 * finished countdown, and the register button needs canRegister; a shorter number disables both
 * and clears phoneValid.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class PhoneRegisterTextWatcher extends SimpleTextWatcher {

    final PhoneRegisterView view;

    PhoneRegisterTextWatcher(PhoneRegisterView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String originText = editable.toString().replace(view.phoneInput.getFormatTag(), "");
        if ((originText.length() >= 11) && (view.countDownTimer.finished)) {
            view.codeBtn.setEnabled(true);
        } else {
            view.codeBtn.setEnabled(false);
        }
        if (originText.length() >= 11) {
            view.phoneValid = true;
            if (view.canRegister) {
                view.registerBtn.setEnabled(true);
            }
        } else {
            view.registerBtn.setEnabled(false);
            view.phoneValid = false;
        }
    }
}
