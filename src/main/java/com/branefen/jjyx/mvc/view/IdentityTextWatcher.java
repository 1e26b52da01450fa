/*
 * Shows IdentityView's clear button while the id field holds any text and hides it when the field
 * is empty, so clearing the field through the button also hides the button.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;
import android.view.View;

import com.branefen.jjyx.view.SimpleTextWatcher;

class IdentityTextWatcher extends SimpleTextWatcher {
    final IdentityView identityView;

    IdentityTextWatcher(IdentityView identityView) {
        super();
        this.identityView = identityView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        if (content.length() > 0) {
            identityView.clearButton.setVisibility(View.VISIBLE);
        } else {
            identityView.clearButton.setVisibility(View.GONE);
        }
    }
}
