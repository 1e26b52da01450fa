/*
 * Wraps android.util.Base64 with NO_WRAP; decode turns the malformed-input
 * IllegalArgumentException into a checked IOException.
 */
package com.bririrex.sdk.utils;

import android.util.Base64;

import java.io.IOException;

/** Base64 without line breaks. */
public class SGBase64 {
	public static byte[] decode(String s) throws IOException {
		try {
			return Base64.decode(s, Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}

	public static String encodeBytes(byte[] source) {
		return Base64.encodeToString(source, Base64.NO_WRAP);
	}
}
