package com.branefen.jjyx.interfaces.callback;

import java.util.List;

public interface FindPasswordListener {
    void onStart();
    void onList(List<String> list);
    /**
     * Each item is passed with a pageCount int alongside its value.
     */
    void onItem(String value, int pageCount);
    void onFinish();
}
