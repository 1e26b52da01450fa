/*
 * Makes a footer click start loading more; startLoadMore ignores the click while a load is already
 * running.
 */
package com.branefen.jjyx.view.xlistview;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {

  final XListView owner;

  FooterClickListener(XListView owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    owner.startLoadMore();
  }
}
