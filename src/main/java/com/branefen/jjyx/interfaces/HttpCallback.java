package com.branefen.jjyx.interfaces;

/**
 * 实现该接口以处理网络请求后的操作
 */
public interface HttpCallback {
    /*
      请求成功时回调
     */
    void onSuccess(String body);

    /*
      请求失败时回调
     */
    void onFailure(String msg);
}
