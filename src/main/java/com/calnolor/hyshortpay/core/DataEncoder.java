package com.calnolor.hyshortpay.core;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a text with AES under the given key; mode "ToHex16" writes the result as base-16 text.
 */
public class DataEncoder {

	public static String encode(String data, String key, String mode) throws Exception {
		if (!"ToHex16".equals(mode)) {
			throw new IllegalArgumentException("unknown mode " + mode);
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}
}
