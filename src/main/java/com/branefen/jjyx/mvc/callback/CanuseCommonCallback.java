package com.branefen.jjyx.mvc.callback;

import android.content.Context;

import com.branefen.jjyx.bean.CanuseCommonBean;

/**
 * 可用回馈数据相关接口
 */
public interface CanuseCommonCallback {
    void hideLoading();
    /**
     * Receives a Context and the retry text rather than a parsed result bean.
     */
    void showRetryMessage(Context context, String msg);
    void showVouchers(CanuseCommonBean canuseCommonBean);
    void showMessage(String msg);
    void showEmpty();
    void enableClose();

}
