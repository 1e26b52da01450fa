/*
 * Keeps the clear icon of PhoneBindView's phone field visible only while the field has text;
 * spaces count, since the length is taken without trimming.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;
import android.view.View;

import com.branefen.jjyx.view.SimpleTextWatcher;

class PhoneBindTextWatcher extends SimpleTextWatcher {

    final PhoneBindView owner;

    PhoneBindTextWatcher(PhoneBindView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            owner.clearPhoneIcon.setVisibility(View.VISIBLE);
        } else {
            owner.clearPhoneIcon.setVisibility(View.GONE);
        }
    }
}
