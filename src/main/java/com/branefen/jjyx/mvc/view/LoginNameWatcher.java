/*
 * Checks the login name field as it changes: it shows the clear button when the field is non-empty
 * and marks the name valid at five or more characters. The login button is enabled only when this
 * watcher and LoginPasswordWatcher both hold their flags, and it is disabled as soon as either
 * field drops below its minimum.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;
import android.view.View;

import com.branefen.jjyx.view.SimpleTextWatcher;

class LoginNameWatcher extends SimpleTextWatcher {
    final LoginView loginView;

    LoginNameWatcher(LoginView loginView) {
        super();
        this.loginView = loginView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String userName = s.toString();
        if (userName.length() > 0) {
            loginView.clearButton.setVisibility(View.VISIBLE);
        } else {
            loginView.clearButton.setVisibility(View.GONE);
        }

        // A 4-character name disables login even with a valid password; typing a fifth character
        // re-enables it only if passwordValid is already true.
        if (userName.length() >= 5) {
            loginView.phoneValid = true;
            if (loginView.passwordValid) {
                loginView.loginButton.setEnabled(true);
            }
        } else {
            loginView.loginButton.setEnabled(false);
            loginView.phoneValid = false;
        }
    }
}
