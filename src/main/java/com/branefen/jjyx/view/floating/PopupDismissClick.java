/*
 * Debounced click on the overlay icon that closes the open popup through the manager. Cleanup then
 * follows from the popup's dismiss listener.
 */
package com.branefen.jjyx.view.floating;

import android.view.View;

class PopupDismissClick extends DebouncedClickListener {
    final PopupShowClick parent;

    PopupDismissClick(PopupShowClick parent) {
        this.parent = parent;
    }

    @Override
    public void onSingleClick(View view) {
        parent.manager.dismissPopup();
    }
}
