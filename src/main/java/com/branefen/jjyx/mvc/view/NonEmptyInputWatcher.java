/*
 * Enables PhoneRegisterView's register button once the watched field has any text and phoneValid
 * is already set, and disables it when the field is emptied, keeping canRegister in step with the
 * text.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;

import com.branefen.jjyx.view.SimpleTextWatcher;

class NonEmptyInputWatcher extends SimpleTextWatcher {
   final PhoneRegisterView owner;

   NonEmptyInputWatcher(PhoneRegisterView phoneRegisterView) {
      this.owner = phoneRegisterView;
   }

   @Override
   public void afterTextChanged(Editable s) {
      if (s.toString().length() >= 1) {
         this.owner.canRegister = true;
         if (this.owner.phoneValid) {
            this.owner.registerBtn.setEnabled(true);
         }
      } else {
         this.owner.registerBtn.setEnabled(false);
         this.owner.canRegister = false;
      }
   }
}
