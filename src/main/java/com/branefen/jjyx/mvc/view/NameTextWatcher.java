/*
 * Tracks the user name field of UserUpView. It shows the clear button while text exists and keeps
 * nameValid in step with a six-character minimum.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;
import android.view.View;

import com.branefen.jjyx.view.SimpleTextWatcher;

class NameTextWatcher extends SimpleTextWatcher {
    NameTextWatcher(UserUpView host) {
        this.owner = host;
    }

    final UserUpView owner;

    @Override
    public void afterTextChanged(Editable editable) {
        String name = editable.toString();
        if (name.length() > 0) {
            owner.clearNameButton.setVisibility(View.VISIBLE);
        }
        else {
            owner.clearNameButton.setVisibility(View.GONE);
        }
        if (name.length() >= 6) {
            owner.nameValid = true;
            // Enabling needs both flags, and PasswordTextWatcher does the mirror check, so
            // whichever field reaches six characters last enables the button.
            if (owner.passwordValid) {
                owner.goButton.setEnabled(true);
            }
        } else {
            owner.goButton.setEnabled(false);
            owner.nameValid = false;
        }
    }
}
