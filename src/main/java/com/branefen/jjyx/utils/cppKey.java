/*
 * Loads the native library jiujiu once, when the class initializes, and declares the native
 * methods aes_de, aes_en and dhost, each in a two-argument and a one-argument form.
 */
package com.branefen.jjyx.utils;

/**
 * c++ 加密
 */
public class cppKey {
    static {
        try {
            // A failed load is only printed, so the class still loads, and its native methods then
            // throw UnsatisfiedLinkError when called.
            System.loadLibrary("jiujiu");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    public native String aes_de(String cipher, String key);

    public native String aes_en(String cipher, String key);


    public native String aes_de(String cipher);

    public native String aes_en(String cipher);


    public native String dhost(String host, String count);

    public native String dhost(String count);
}
