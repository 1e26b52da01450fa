/*
 * Untitled progress dialog that shows an optional message beside a looping frame animation. The
 * animation starts in the constructor, so the image's background must be an AnimationDrawable or
 * the cast fails. Touching outside does not cancel it. setTag stores an arbitrary object on the
 * instance.
 */
package com.branefen.jjyx.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIds;

public class LoadingDialog
  extends Dialog
{
  private DialogInterface.OnDismissListener dismissListener;
  private TextView messageView;
  private Object tag;
  
  public LoadingDialog(Context paramContext)
  {
    super(paramContext, ResourceIds.getStyleId(paramContext, "jjyx_style_LoadingprogressDialog"));
    requestWindowFeature(1);
    setContentView(ResourceIds.getLayoutId(paramContext, "jjyx_loadingprogressdialog"));
    setCanceledOnTouchOutside(false);
    this.messageView = ((TextView)findViewById(ResourceIds.getViewId(paramContext, "tv_loadingImageView_message_jjyx")));
    ((AnimationDrawable)((ImageView)findViewById(ResourceIds.getViewId(paramContext, "image_loadingImageView_jjyx"))).getBackground()).start();
  }
  
  public void setMessage(String paramString)
  {
    // A null message keeps the layout's default text.
    if (paramString != null) {
      this.messageView.setText(paramString);
    }
  }
  
  public void setTag(Object paramObject)
  {
    this.tag = paramObject;
  }
}
