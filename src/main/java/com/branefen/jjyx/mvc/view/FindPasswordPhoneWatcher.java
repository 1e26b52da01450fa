/*
 * Watches the phone field on the password-reset screen and counts its characters after removing
 * the field's format tag. That count drives both the get-code button and the confirm button.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class FindPasswordPhoneWatcher extends SimpleTextWatcher {
	
	final FindPasswordView view;
	
	FindPasswordPhoneWatcher(FindPasswordView view) {
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every occurrence of the format tag is stripped, so only the remaining characters count
		// toward the 11-character threshold.
		String str = s.toString().replace(view.phoneEdit.getFormatTag(), "");
		// Get-code also requires the countdown to have finished, so typing cannot re-enable it
		// during the resend wait.
		if (str.length() >= 11 && view.countDownTimer.finished) {
			view.getCodeButton.setEnabled(true);
		} else {
			view.getCodeButton.setEnabled(false);
		}

		if (str.length() >= 11) {
			view.phoneValid = true;
			if (view.codeValid)
				view.okButton.setEnabled(true);
		} else {
			view.okButton.setEnabled(false);
			view.phoneValid = false;
		}
	}
}
