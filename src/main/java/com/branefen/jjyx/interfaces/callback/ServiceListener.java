/*
 * Two hooks with no arguments, so neither choice passes any data to the implementer.
 */
package com.branefen.jjyx.interfaces.callback;

/**
 * 确认回调
 */
public interface ServiceListener {
    void onConfirm();
    void onClose();
}
