/*
 * Builds the footer by inflating its layout into itself and finding the content, spinner and hint
 * views. XListView then changes the footer's look by state and by the content's bottom margin and
 * height.
 */
package com.branefen.jjyx.view.xlistview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIds;

/**
 * Load-more footer of XListView. Pulling up past the last row grows its bottom margin. States: 0
 * normal, 1 ready to load, 2 loading.
 */
public class XListViewFooter extends LinearLayout {

    private final View content;
    private final View progressBar;
    private final TextView hintText;

    public XListViewFooter(Context context) {
        super(context);
        View layout = View.inflate(context, ResourceIds.getLayoutId(context, "jjyx_xlistview_footer"), null);
        // Must come before the findViewById calls, which search only this view's children.
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content = findViewById(ResourceIds.getViewId(context, "xlistview_footer_content_jjyx"));
        progressBar = findViewById(ResourceIds.getViewId(context, "xlistview_footer_progressbar_jjyx"));
        hintText = (TextView) findViewById(ResourceIds.getViewId(context, "xlistview_footer_hint_textview_jjyx"));
    }

    public void setState(int state) {
        // State 2 shows the spinner and makes the hint INVISIBLE, so it keeps its space. State 1
        // shows the release prompt, and 0 or any other value shows the default hint.
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        hintText.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
        hintText.setText(state == 1 ? "松开载入更多" : "查看更多");
    }

    public void setBottomMargin(int margin) {
        // Assumes the content's params are MarginLayoutParams; any other type throws
        // ClassCastException.
        MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
        // Negative margins clamp to zero: -20 becomes 0, and 35 stays 35.
        params.bottomMargin = Math.max(margin, 0);
        content.setLayoutParams(params);
    }

    public int getBottomMargin() {
        // Returns what setBottomMargin last stored, which is never negative.
        return ((MarginLayoutParams) content.getLayoutParams()).bottomMargin;
    }

    /** Collapses the footer to nothing, so the list shows no load-more row. */
    public void hide() {
        // hide and show change only the height and visibility; the bottom margin is kept.
        MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
        params.height = 0;
        content.setLayoutParams(params);
        content.setVisibility(View.GONE);
    }

    public void show() {
        MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
        // Reverses hide: the content gets WRAP_CONTENT height and becomes visible again.
        params.height = MarginLayoutParams.WRAP_CONTENT;
        content.setLayoutParams(params);
        content.setVisibility(View.VISIBLE);
    }
}
