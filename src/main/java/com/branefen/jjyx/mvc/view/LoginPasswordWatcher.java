/*
 * Counterpart to LoginNameWatcher for the password field: six or more characters set passwordValid
 * and enable login when the name is also valid, and anything shorter disables the button. Setting
 * the password in code, for example from a saved user, runs this too.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class LoginPasswordWatcher extends SimpleTextWatcher {
    final LoginView loginView;

    LoginPasswordWatcher(LoginView loginView) {
        super();
        this.loginView = loginView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String pass = s.toString();

        if (pass.length() >= 6) {
            loginView.passwordValid = true;
            if (loginView.phoneValid) {
                loginView.loginButton.setEnabled(true);
            }
        } else {
            loginView.loginButton.setEnabled(false);
            loginView.passwordValid = false;
        }
    }
}
