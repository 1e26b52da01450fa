package com.branefen.jjyx.interfaces;

/**
 * 游戏接口回调
 */
public interface GameCallback {
    /*
    成功时回调
    */
    void showToast(String response);
    /*
    开始时回调
    */
    void showLoading();
    /*
    结束时回调
    */
    void hideLoading();
}
