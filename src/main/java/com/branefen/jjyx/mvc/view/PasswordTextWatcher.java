/*
 * Keeps UserUpView's passwordValid flag in step with a six-character minimum, and enables or
 * disables the go button together with NameTextWatcher's flag.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class PasswordTextWatcher extends SimpleTextWatcher {
    PasswordTextWatcher(UserUpView host) {
        this.owner = host;
    }

    final UserUpView owner;

    @Override
    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        if (s.length() >= 6) {
            owner.passwordValid = true;
            if (owner.nameValid) {
                owner.goButton.setEnabled(true);
            }
        } else {
            // Dropping below six characters disables the button at once, whatever state the name
            // is in.
            owner.goButton.setEnabled(false);
            owner.passwordValid = false;
        }
    }
}
