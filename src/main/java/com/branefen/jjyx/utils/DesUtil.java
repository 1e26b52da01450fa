/*
 * Encrypts strings with the JCE "DES" cipher and hex-encodes the bytes; decrypt hex-decodes and
 * then decrypts. The key is built from the first eight bytes of a password string. encrypt and
 * decrypt return null when either argument is null, and main runs one round trip.
 */
package com.branefen.jjyx.utils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密工具
 */
public class DesUtil {
	public static String encrypt(String data, String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if(data != null && key != null) {
			// Plain "DES" takes the provider's default mode and padding, so both sides must run on
			// providers with the same defaults.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, buildKey(key));
			// getBytes here and new String in decrypt both use the platform default charset.
			byte[] encrypted = cipher.doFinal(data.getBytes());
			return toHex(encrypted);
		} else {
			return null;
		}
	}

	public static String toHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer(bytes.length * 2);

		for(int i = 0; i < bytes.length; ++i) {
			// Bytes below 16 get a leading zero so each byte is exactly two hex digits, e.g. 0x0A
			// becomes "0a" rather than "a".
			if((bytes[i] & 255) < 16) {
				buffer.append("0");
			}

			buffer.append(Integer.toHexString(bytes[i] & 255));
		}

		return buffer.toString();
	}

	public static Key buildKey(String key) {
		byte[] keyBytes = key.getBytes();
		// Shorter keys are zero-padded and longer ones cut to eight bytes, e.g. "hello" fills five
		// bytes and leaves three at zero.
		byte[] desKey = new byte[8];

		for(int i = 0; i < keyBytes.length && i < desKey.length; ++i) {
			desKey[i] = keyBytes[i];
		}

		return new SecretKeySpec(desKey, "DES");
	}

	public static void main(String[] args) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		String encrypted = encrypt("Hello,World!", "hello");
		System.out.println("DES(Hello,World!) = " + encrypted);
		System.out.println("original(" + encrypted + ") = " + decrypt(encrypted, "hello"));
	}

	public static String decrypt(String data, String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if(data != null && key != null) {
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, buildKey(key));
			byte[] bytes = hexToBytes(data);
			bytes = cipher.doFinal(bytes);
			return new String(bytes);
		} else {
			return null;
		}
	}

	public static byte[] hexToBytes(String hex) {
		byte[] hexBytes = hex.getBytes();
		int length = hexBytes.length;
		byte[] result = new byte[length / 2];
		String pair = null;

		// Each pair of characters becomes one byte, e.g. "0a" gives 10; the input must be an even
		// number of hex digits, as toHex produces.
		for(int i = 0; i < length; i += 2) {
			pair = new String(hexBytes, i, 2);
			result[i / 2] = (byte)Integer.parseInt(pair, 16);
		}

		return result;
	}
}
