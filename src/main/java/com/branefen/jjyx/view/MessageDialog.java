/*
 * Dialog with a title, info text and an OK button, built from one layout. Each setter ignores
 * null, so the layout's text stays. Clicking OK dismisses the dialog and then calls the
 * OnConfirmListener, if one is set. The one-argument constructor applies the SDK's shared dialog
 * style; the two-argument one lets callers choose the theme.
 */
package com.branefen.jjyx.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branefen.jjyx.mvc.callback.OnConfirmListener;
import com.branefen.jjyx.utils.ResourceIds;

public class MessageDialog
  extends Dialog
  implements View.OnClickListener
{
  Context context;
  OnConfirmListener listener;
  TextView titleView;
  TextView infoView;
  TextView okView;
  
  public MessageDialog(Context paramContext)
  {
    this(paramContext, ResourceIds.getStyleId(paramContext, "jjyx_style_LoadingprogressDialog"));
  }
  
  public MessageDialog(Context paramContext, int paramInt)
  {
    super(paramContext, paramInt);
    setContentView(View.inflate(paramContext, ResourceIds.getLayoutId(paramContext, "jjyx_message_popupwindow_layout"), null));
    this.context = paramContext;
    this.titleView = ((TextView)findViewById(ResourceIds.getViewId(paramContext, "tv_message_popupwindow_title")));
    this.infoView = ((TextView)findViewById(ResourceIds.getViewId(paramContext, "tv_message_popupwindow_info")));
    this.okView = ((TextView)findViewById(ResourceIds.getViewId(paramContext, "tv_message_popupwindow_ok")));
    this.okView.setOnClickListener(this);
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Dismissing first means the listener runs with the dialog already closed.
    dismiss();
    if (this.listener != null) {
      this.listener.onConfirm();
    }
  }
  
  public void setInfo(String paramString)
  {
    if (paramString != null) {
      this.infoView.setText(paramString);
    }
  }
  
  public void setListener(OnConfirmListener paramOnConfirmListener)
  {
    this.listener = paramOnConfirmListener;
  }
  
  public void setOkText(String paramString)
  {
    if (paramString != null) {
      this.okView.setText(paramString);
    }
  }
  
  /**
   * Overloads Dialog.setTitle(CharSequence). A String argument selects this version, which writes
   * to the layout's title view rather than the window title.
   */
  public void setTitle(String paramString)
  {
    if (paramString != null) {
      this.titleView.setText(paramString);
    }
  }
}
