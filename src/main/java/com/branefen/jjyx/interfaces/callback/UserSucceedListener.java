package com.branefen.jjyx.interfaces.callback;

public interface UserSucceedListener {
    /**
     * No child index is passed; the chosen child is already set on the session's user.
     */
    void onChangeAccount();
    void onAddChild();
    void onEnterGame();
}
