/*
 * Tracks whether the verification code field holds any text, and enables the confirm button only
 * when the phone watcher has already marked the phone valid.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class CodeTextWatcher extends SimpleTextWatcher {
	
	final FindPasswordView view;
	
	CodeTextWatcher(FindPasswordView view) {
		this.view = view;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// One character is enough. An empty field clears the flag and disables confirm whatever
		// the phone state is.
		if (s.toString().length() >= 1) {
			view.codeValid = true;
			if (view.phoneValid)
				view.okButton.setEnabled(true);
		} else {
			view.okButton.setEnabled(false);
			view.codeValid = false;
		}
	}
}
