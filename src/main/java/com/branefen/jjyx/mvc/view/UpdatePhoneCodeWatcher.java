/*
 * Watches the verification code field of UpdatePhoneView and sets codeRequested whenever any text
 * is present.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class UpdatePhoneCodeWatcher extends SimpleTextWatcher {
    UpdatePhoneCodeWatcher(UpdatePhoneView host) {
        this.owner = host;
    }

    final UpdatePhoneView owner;

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // One character is enough. okButton is enabled only when phoneValid is also set, and
        // emptying the field disables it.
        if (text.length() >= 1) {
            owner.codeRequested = true;
            if (owner.phoneValid) {
                owner.okButton.setEnabled(true);
            }
        } else {
            owner.okButton.setEnabled(false);
            owner.codeRequested = false;
        }
    }
}
