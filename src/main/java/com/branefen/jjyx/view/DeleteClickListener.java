/*
 * Deletes a user row when its delete icon is tapped. The row index comes from the icon's view id.
 * The adapter's highlighted position is adjusted, the panel hides when the list becomes empty, and
 * the user is then removed from storage by uid.
 */
package com.branefen.jjyx.view;

import android.view.View;

import com.branefen.jjyx.bean.User;

class DeleteClickListener implements View.OnClickListener {
    final UserListPanel panel;
    DeleteClickListener(UserListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        int position = view.getId();
        User user = panel.users.remove(position);
        // If the deleted row was selected, the selection is cleared to -1; if a later row was
        // selected, it moves up one so the same user stays highlighted. Example: selected 3,
        // delete 1, selection becomes 2.
        if (position == panel.adapter.getSelectedPosition()) {
            panel.adapter.setSelectedPosition(-1);
        } else if (panel.adapter.getSelectedPosition() > position) {
            panel.adapter.setSelectedPosition(panel.adapter.getSelectedPosition() - 1);
        }

        panel.adapter.notifyDataSetChanged();

        // After the last row goes, the host is told with false and the whole container is hidden.
        if (panel.users.size() <= 0) {
            panel.listener.onListEmptyChanged(false);
            panel.hide();
        }

        // Height is refit only while fewer than four rows remain, the same threshold addUser uses.
        if (panel.users.size() < 4) {
            panel.refreshListHeight();
        }
        panel.userDataManager.deleteUser(user.getUid() + "");
    }
}
