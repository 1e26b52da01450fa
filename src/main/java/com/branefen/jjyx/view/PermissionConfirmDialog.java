/*
 * Two-button confirmation dialog with a settable message. Clicks on the cancel or OK text view go
 * through one onClick, which dismisses the dialog and then calls onCancel or onConfirm on the
 * ConfirmCancelListener, if one is set. Touching outside does not close it.
 */
package com.branefen.jjyx.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIds;

public class PermissionConfirmDialog
  extends Dialog
  implements View.OnClickListener
{
  private TextView cancelButton;
  private ConfirmCancelListener listener;
  private TextView messageView;
  private TextView okButton;
  
  public PermissionConfirmDialog(Context paramContext)
  {
    super(paramContext, ResourceIds.getStyleId(paramContext, "jjyx_style_LoadingprogressDialog"));
    setContentView(View.inflate(paramContext, ResourceIds.getLayoutId(paramContext, "jjyx_permissions_confirm_layout"), null));
    setCanceledOnTouchOutside(false);
    this.cancelButton = ((TextView)findViewById(ResourceIds.getViewId(paramContext, "tv_cancel_jjyx")));
    this.okButton = ((TextView)findViewById(ResourceIds.getViewId(paramContext, "tv_ok_jjyx")));
    this.messageView = ((TextView)findViewById(ResourceIds.getViewId(paramContext, "tv_message")));
    this.cancelButton.setOnClickListener(this);
    this.okButton.setOnClickListener(this);
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Buttons are told apart by view id, with cancel checked first; a click whose id matches
    // neither button is ignored.
    int i = paramView.getId();
    if (i == this.cancelButton.getId())
    {
      dismiss();
      if (this.listener != null) {
        this.listener.onCancel();
      }
    }
    else if (i == this.okButton.getId())
    {
      dismiss();
      if (this.listener != null) {
        this.listener.onConfirm();
      }
    }
  }
  
  public void setListener(ConfirmCancelListener paramConfirmCancelListener)
  {
    this.listener = paramConfirmCancelListener;
  }
  
  public void setMessage(String paramString)
  {
    // A null message keeps the layout's default text.
    if (paramString != null) {
      this.messageView.setText(paramString);
    }
  }
}
