/*
 * Single-method callback that delivers an int exit status to the game.
 */
package com.branefen.jjyx.interfaces;

/**
 * 游戏退出回调
 */
public interface OnGameExitListener {
    void onEvent(int status);
}
