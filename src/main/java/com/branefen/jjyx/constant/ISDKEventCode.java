/*
 * Public event codes reported to the game; each value matches the internal code of the same
 * meaning in ApiConfig, for example 4 for pay complete and 5 for pay cancel.
 */
package com.branefen.jjyx.constant;

public final class ISDKEventCode {

    /**
     * 成功登录
     */
    public static final int CODE_LOGIN_SUCCESS = 1;

    /**
     * 登录失败
     */
    public static final int CODE_LOGIN_FAIL = 2;


    public static final int CODE_PAY_CANCEL = 5;

    public static final int CODE_PAY_COMPLETE = 4;

    public static final int CODE_LOGOUT = 8;

    public static final int CODE_EXIT_CANCEL = 6;

    public static final int CODE_EXIT_SUCCESS = 7;

    public static final int CODE_INIT_FALL = 16;

    //初始化完成
    public static final int CODE_INIT_SUCCESS = 9;

    public static final int CODE_SYNC_SUCESS = 17;

    public static final int CODE_SYNC_FAIL = 18;

    /**
     * Has no counterpart among the ApiConfig event codes.
     */
    public static final int CODE_SWITCH = 19;
}
