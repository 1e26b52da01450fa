/*
 * Handles a tap on a list row. The adapter first moves the highlight, then the listener gets the
 * position, read from the row's view id, and the entry taken from either the share list or the
 * user list, depending on the adapter's mode.
 */
package com.branefen.jjyx.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final UserListPanel panel;
    ItemClickListener(UserListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.adapter.updateSelection(view, view.getId(), panel.listView);
        if (panel.listener != null) {
            int position = view.getId();
            if (panel.adapter.shareMode) {
                panel.listener.onShareUserSelected(position, panel.shareUsers.get(position));
            } else {
                panel.listener.onUserSelected(position, panel.users.get(position));
            }
        }
    }
}
