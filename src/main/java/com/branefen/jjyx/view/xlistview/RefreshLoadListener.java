/*
 * Callbacks XListView fires when a pull starts a refresh, or when a pull or click starts loading
 * more.
 */
package com.branefen.jjyx.view.xlistview;

public interface RefreshLoadListener {

    void onRefresh();
    
    void onLoadMore();
}
