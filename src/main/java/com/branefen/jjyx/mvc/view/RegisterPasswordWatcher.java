/*
 * Marks RegisterView's password valid at 6 or more characters, counting spaces, and enables the
 * register button if the name is also valid. Shorter input disables the button.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class RegisterPasswordWatcher extends SimpleTextWatcher {
   final RegisterView owner;

   RegisterPasswordWatcher(RegisterView registerView) {
      this.owner = registerView;
   }

   @Override
   public void afterTextChanged(Editable s) {
      if (s.toString().length() >= 6) {
         this.owner.passwordValid = true;
         if (this.owner.nameValid) {
            this.owner.registerButton.setEnabled(true);
         }
      } else {
         this.owner.registerButton.setEnabled(false);
         this.owner.passwordValid = false;
      }
   }
}
