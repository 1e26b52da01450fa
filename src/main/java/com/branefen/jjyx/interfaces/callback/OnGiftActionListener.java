/*
 * Listener with one no-argument hook, onClose, and no data.
 */
package com.branefen.jjyx.interfaces.callback;

public interface OnGiftActionListener {
    void onClose();
}
