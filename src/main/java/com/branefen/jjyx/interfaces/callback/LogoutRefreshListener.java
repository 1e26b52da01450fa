/*
 * Listener with one no-argument hook, onRefresh, asking the implementer to refresh.
 */
package com.branefen.jjyx.interfaces.callback;

public interface LogoutRefreshListener {
    void onRefresh();
}
