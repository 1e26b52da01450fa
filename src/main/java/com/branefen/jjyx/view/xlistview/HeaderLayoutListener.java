package com.branefen.jjyx.view.xlistview;

import android.view.ViewTreeObserver;

// reads the header content height once the header has been laid out
final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

      final XListView owner;

      HeaderLayoutListener(XListView owner) {
            this.owner = owner;
      }

      @SuppressWarnings("deprecation")
      @Override
      public void onGlobalLayout() {
            owner.headerHeight = owner.headerContent.getHeight();
            // Unregisters after the first layout, so headerHeight is captured once and later size
            // changes are ignored.
            owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
}
