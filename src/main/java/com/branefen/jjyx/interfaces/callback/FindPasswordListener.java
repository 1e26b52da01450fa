package com.branefen.jjyx.interfaces.callback;

import java.util.List;

public interface FindPasswordListener {
    void onBack();
    void onShowPhones(List<String> list);
    /**
     * The verified phone is passed with the code the server returned.
     */
    void onVerified(String phone, int code);
    void onClose();
}
