/*
 * Modal notice with a message and a single OK button. Touching outside does not close it, and
 * neither does any key. Only OK closes it: OK dismisses the dialog and then calls the OkCallback
 * set through setListener.
 */
package com.branefen.jjyx.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIds;

public class ForcedOfflineDialog
  extends Dialog
  implements View.OnClickListener
{
  private OkCallback listener;
  private TextView messageView;
  private TextView okButton;
  
  public ForcedOfflineDialog(Context paramContext)
  {
    super(paramContext, ResourceIds.getStyleId(paramContext, "jjyx_style_LoadingprogressDialog"));
    // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
    requestWindowFeature(1);
    setContentView(ResourceIds.getLayoutId(paramContext, "jjyx_forced_offline_dialog_layout"));
    setCanceledOnTouchOutside(false);
    this.messageView = ((TextView)findViewById(ResourceIds.getViewId(paramContext, "tv_message")));
    this.okButton = ((TextView)findViewById(ResourceIds.getViewId(paramContext, "tv_ok_jjyx")));
    this.okButton.setOnClickListener(this);
    // BackKeyBlockListener consumes key events, including back.
    setOnKeyListener(new BackKeyBlockListener(this));
  }
  
  @Override
  public void onClick(View paramView)
  {
    dismiss();
    if (this.listener != null) {
      this.listener.onOk();
    }
  }
  
  public void setListener(OkCallback paramOkCallback)
  {
    this.listener = paramOkCallback;
  }
  
  public void setMessage(String paramString)
  {
    if (paramString != null) {
      this.messageView.setText(paramString);
    }
  }
}
