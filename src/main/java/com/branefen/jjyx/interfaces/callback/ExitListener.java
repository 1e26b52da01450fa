package com.branefen.jjyx.interfaces.callback;

/**
 * 退出回调
 */
public interface ExitListener {
    /**
     * onExit confirms leaving the game; onClose keeps playing.
     */
    void onExit();
    void onClose();
}
