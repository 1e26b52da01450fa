/*
 * Wraps the native aes_en and aes_de calls of the cppKey held by the API singleton. Some variants
 * use the current user's secret from getSecrect, some a caller-given key, and the raw pair uses
 * the one-argument native calls. Keyed encryption URL-encodes its output and keyed decryption
 * URL-decodes its input first, so those pairs round-trip. encryptWithSecret and
 * encryptWithSecretEncoded share one body, as do the three key-taking encrypt methods and the two
 * secret decrypt methods.
 */
package com.branefen.jjyx.utils;

import com.branefen.jjyx.WqGamesApi;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 通信加密工具
 */
public class UrlCipher {
    public static String encryptWithSecret(String url) {
        // A current user must exist, since getUser() is dereferenced.
        String secret = WqGamesApi.getInstance().getmSdkInitHelp().getUser().getSecrect();
        String encrypted = WqGamesApi.getInstance().getmCppKey().aes_en(url, secret);
        // URLEncoder.encode with no charset uses the default charset and escapes characters such
        // as +, / and = so the text can sit in a query string.
        return URLEncoder.encode(encrypted);
    }

    public static String encryptWithKey(String url, String key) {
        String encrypted = WqGamesApi.getInstance().getmCppKey().aes_en(url, key);
        return URLEncoder.encode(encrypted);
    }

    public static String encryptWithSecretEncoded(String url) {
        String secret = WqGamesApi.getInstance().getmSdkInitHelp().getUser().getSecrect();
        String encrypted = WqGamesApi.getInstance().getmCppKey().aes_en(url, secret);
        return URLEncoder.encode(encrypted);
    }

    public static String encryptWithKeyEncoded(String url, String key) {
        String encrypted = WqGamesApi.getInstance().getmCppKey().aes_en(url, key);
        return URLEncoder.encode(encrypted);
    }


    public static String encryptRaw(String url) {
        // No URL encoding here; the native one-argument form gets no key from Java.
        return WqGamesApi.getInstance().getmCppKey().aes_en(url);
    }

    public static String encryptWithKeyEncodedAlt(String url, String key) {
        String encrypted = WqGamesApi.getInstance().getmCppKey().aes_en(url, key);
        return URLEncoder.encode(encrypted);
    }


    public static String decryptRaw(String url) {
        return WqGamesApi.getInstance().getmCppKey().aes_de(url);
    }

    public static String decryptWithKey(String url, String key) {
        // Decoding first undoes the escaping that the keyed encrypt methods add; URLDecoder also
        // turns + into a space.
        String decoded = URLDecoder.decode(url);
        return WqGamesApi.getInstance().getmCppKey().aes_de(decoded, key);
    }

    public static String decryptWithSecret(String url) {
        String secret = WqGamesApi.getInstance().getmSdkInitHelp().getUser().getSecrect();
        String decoded = URLDecoder.decode(url);
        return WqGamesApi.getInstance().getmCppKey().aes_de(decoded, secret);
    }

    public static String decryptWithSecretAlt(String url) {
        String secret = WqGamesApi.getInstance().getmSdkInitHelp().getUser().getSecrect();
        String decoded = URLDecoder.decode(url);
        return WqGamesApi.getInstance().getmCppKey().aes_de(decoded, secret);
    }
}
