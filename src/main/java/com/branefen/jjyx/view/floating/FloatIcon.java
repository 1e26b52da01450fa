/*
 * Image view with a fixed 47 dp square size that shows the drawable named
 * ic_float_no_transparent_jjyx, centered inside. FloatWindowManager places one over the floating
 * view while a popup is open, and a click on it closes the popup.
 */
package com.branefen.jjyx.view.floating;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;

import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;

public class FloatIcon extends ImageView {
    private FloatPrefs prefs           = null;
    private boolean    selected        = false;
    private int iconRes;
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;

    public FloatIcon(Context mContext) {
        super(mContext);
        context = mContext;
        iconRes = ResourceIds.getDrawableId(mContext, "ic_float_no_transparent_jjyx");
        setScaleType(ScaleType.CENTER_INSIDE);
        setImageResource(iconRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is forced to dpToPx(47) on both axes whatever specs the parent passed,
        // so WRAP_CONTENT window params still give a 47 dp square.
        setMeasuredDimension(SdkUtils.dpToPx(context, 47), SdkUtils.dpToPx(context, 47));
    }

}
