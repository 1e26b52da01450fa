package com.branefen.jjyx.mvc.callback;

import android.content.Context;

import com.branefen.jjyx.bean.CanuseCommonBean;

/**
 * 可用回馈数据相关接口
 */
public interface CanuseCommonCallback {
    void onStart();
    /**
     * Receives a Context and a token rather than a parsed result bean.
     */
    void onOpen(Context context, String token);
    void onResult(CanuseCommonBean canuseCommonBean);
    void onFailure(String msg);
    void onFinish();
    void onCancel();

}
