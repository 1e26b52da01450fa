/*
 * Reports a payment outcome as two strings: result text and status.
 */
package com.branefen.jjyx.interfaces;

public interface PayCallback {
    void payBack(String result, String resultStatus);
}
