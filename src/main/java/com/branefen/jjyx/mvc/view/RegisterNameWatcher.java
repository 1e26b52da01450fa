/*
 * Keeps RegisterView's name state current. The clear button shows whenever the name is non-empty.
 * The register button is enabled once the name has at least 5 characters and the password is
 * already valid, and it is disabled again below 5.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;
import android.view.View;

import com.branefen.jjyx.view.SimpleTextWatcher;

class RegisterNameWatcher extends SimpleTextWatcher {
   final RegisterView owner;

   RegisterNameWatcher(RegisterView registerView) {
      this.owner = registerView;
   }

   @Override
   public void afterTextChanged(Editable s) {
      String content = s.toString();
      if (content.length() > 0) {
         this.owner.clearButton.setVisibility(View.VISIBLE);
      } else {
         this.owner.clearButton.setVisibility(View.GONE);
      }
      if (content.length() >= 5) {
         this.owner.nameValid = true;
         if (this.owner.passwordValid) {
            this.owner.registerButton.setEnabled(true);
         }
      } else {
         this.owner.registerButton.setEnabled(false);
         this.owner.nameValid = false;
      }
   }
}
