package com.branefen.jjyx.view;

/**
 * Receives the password strength level that SafetyView shows.
 */
public interface LevelListener {
    void onLevelChanged(int level);
}
