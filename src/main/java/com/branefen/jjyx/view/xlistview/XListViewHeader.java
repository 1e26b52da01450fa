package com.branefen.jjyx.view.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIds;

/**
 * Pull-down header of XListView. Its visible height is the height of its layout, 0 when hidden;
 * the content sits at the bottom, so pulling reveals it from below. States: 0 normal, 1 ready to
 * refresh, 2 refreshing.
 */
public class XListViewHeader extends LinearLayout {

    private final ImageView arrow;
    private final View progressBar;
    private final TextView hintText;

    public XListViewHeader(Context context) {
        super(context);
        View content = View.inflate(context, ResourceIds.getLayoutId(context, "jjyx_xlistview_header"), null);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        arrow = (ImageView) findViewById(ResourceIds.getViewId(context, "xlistview_header_arrow_jjyx"));
        progressBar = findViewById(ResourceIds.getViewId(context, "xlistview_header_progressbar_jjyx"));
        hintText = (TextView) findViewById(ResourceIds.getViewId(context, "xlistview_header_hint_textview_jjyx"));
    }

    public void setState(int state) {
        arrow.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
        arrow.setRotation(state == 1 ? 180 : 0);
        hintText.setText(state == 0 ? "下拉刷新" : state == 1 ? "松开刷新数据" : "正在加载...");
    }

    public void setVisiableHeight(int height) {
        // The list swaps in its own params type, so only the generic height is used.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = Math.max(height, 0);
        setLayoutParams(params);
    }

    public int getVisiableHeight() {
        return getLayoutParams().height;
    }
}
