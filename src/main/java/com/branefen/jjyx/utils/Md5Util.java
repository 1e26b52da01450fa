/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null if hashing throws.
 */
package com.branefen.jjyx.utils;

import java.security.MessageDigest;

/**
 * md5 工具
 */
public class Md5Util {
    public static final String md5(String str) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // A null str throws inside the try and so also yields null; getBytes uses the default
            // charset.
            messageDigest.update(str.getBytes());
            byte[] bytes = messageDigest.digest();
            char[] chars = new char[bytes.length * 2];
            int k = 0;
            for (byte b : bytes) {
                // High nibble first, then low, e.g. byte 0xA3 gives "a3"; the 0xf mask drops the
                // sign bits that int promotion brings in.
                chars[k++] = hexDigits[b >>> 4 & 0xf];
                chars[k++] = hexDigits[b & 0xf];
            }
            return new String(chars);
        } catch (Exception e) {
            return null;
        }
    }

}
