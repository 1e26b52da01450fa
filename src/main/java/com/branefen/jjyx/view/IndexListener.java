package com.branefen.jjyx.view;

/**
 * Receives the index the user picked.
 */
public interface IndexListener {
    void onIndexSelected(int index);
}
