/*
 * Click handler that clears focus from the InputDialog's editText and then dismisses that dialog.
 */
package com.branefen.jjyx.view;

import android.view.View;

class ClearFocusDismissListener
  implements View.OnClickListener
{
  final InputDialog dialog;
  
  ClearFocusDismissListener(InputDialog paramInputDialog)
  {
    this.dialog = paramInputDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.dialog.editText.clearFocus();
    this.dialog.dismiss();
  }
}
