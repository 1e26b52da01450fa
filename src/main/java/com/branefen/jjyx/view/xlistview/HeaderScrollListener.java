/*
 * Scroll listener that XListView also calls, passing itself, while its header or footer resizes.
 */
package com.branefen.jjyx.view.xlistview;

import android.view.View;
import android.widget.AbsListView;

public interface HeaderScrollListener extends AbsListView.OnScrollListener {
  void onScrollHeader(View header);
}
