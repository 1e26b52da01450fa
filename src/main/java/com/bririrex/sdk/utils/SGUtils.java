/*
 * Static helpers used across the SDK: Base64 and MD5 string helpers, a keyed byte stream cipher,
 * float comparison, device and app info, and one progress spinner. initStaticInfo fills static
 * caches of the game version, name and package. Once a cached value is non-empty, the
 * Context-taking getters return it and skip PackageManager. showSpinner and hideSpinner share one
 * static dialog.
 */
package com.bririrex.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Window;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

public class SGUtils {
	static Context spinnerContext;
	//日志开关
	protected static boolean ENABLE_LOG = false;
	//密钥数组
	public static final int[] KEY = { 67, 72, 65, 78, 71, 69, 77, 69 };
	private static ProgressDialog spinnerDialog = null;
	//静态变量
	private static String gameVersion = "";
	private static String gameName = "";
	private static String gamePkgName = "";

	public static void addVerisonInfo(Bundle bundle) {
		bundle.putString("sdkVersion", "1.6.2");
		bundle.putString("sdk_platform", "Android");
	}

	/**
	 * An IOException while decoding is printed, and an empty string is returned instead of
	 * throwing.
	 */
	public static String base64Decode(String info) {
		String res = "";
		try {
			res = new String(SGBase64.decode(info), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	public static String base64Encode(String info) {
		String result = "";
		try {
			result = SGBase64.encodeBytes(info.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Class classFrom(String className) {
		Class cls = null;
		try {
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return cls;
	}

	public static void enableDebug(boolean enable) {
		ENABLE_LOG = enable;
	}

	public static String encrypt(String message, String key) {
		byte[] container = message.getBytes();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < KEY.length; i++) {
			sb.append((char) KEY[i]);
		}
		sb.append(key);
		// The fixed KEY characters come first, then key. md5 yields 32 lowercase hex characters,
		// so keyArray below repeats them eight times: entry i is pass[i % 32].
		String cipherText = md5(sb.toString());

		byte[] pass = cipherText.getBytes();
		int nCipherTextLength = pass.length;
		byte[] keyArray = new byte[256];
		for (int i = 0; i < 256; i++)
			keyArray[i] = pass[i % nCipherTextLength];
		int i = 0, j = 0, t;
		int nLength = container.length;
		byte[] res = new byte[nLength];
		// For each message byte, i steps by one and j adds keyArray[i], and both are masked to
		// 0..255. The two entries are swapped, and the byte is XORed with keyArray[(keyArray[i] +
		// keyArray[j]) & 0xff]. The masks are needed because bytes are signed, so entries range
		// from -128 to 127 and the sums can go negative.
		for (int nIndex = 0; nIndex < nLength; ++nIndex) {
			i++;
			i = i & 0xff;
			j += keyArray[i];
			j = j & 0xff;
			t = keyArray[j];
			keyArray[j] = keyArray[i];
			keyArray[i] = (byte) t;
			t = (keyArray[i] + keyArray[j]) & 0xff;
			byte k = keyArray[t];
			res[nIndex] = (byte) (container[nIndex] ^ k);
		}
		return Base64.encodeToString(res, Base64.NO_WRAP);
	}

	public static boolean floatEqual(float a, float b) {
		return floatEqual(a, b, 1e-6);
	}

	/**
	 * a - b is computed in float and compared with the double tolerance; the two-argument overload
	 * uses 1e-6.
	 */
	public static boolean floatEqual(float a, float b, double error) {
		return Math.abs(a - b) < error;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getGameName() {
		return gameName;
	}

	/**
	 * Returns the cached gameName if it is set. Otherwise it reads the application label, and any
	 * exception leaves the result empty.
	 */
	public static String getGameName(Context context) {
		String result = gameName;
		if (!isNullOrEmpty(result)) {
			return result;
		}
		result = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
			result = (String) packageManager.getApplicationLabel(applicationInfo);
		} catch (Exception e) {
		}

		return result;
	}

	public static String getGamePkgName() {
		return gamePkgName;
	}

	public static String getGameVersion(Context context) {
		String result = gameVersion;
		// A null context also returns the cached value, which is empty until initStaticInfo has
		// stored one.
		if (!isNullOrEmpty(result) || context == null) {
			return result;
		}
		result = "";
		try {
			String pkg = context.getPackageName();
			result = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
		} catch (Exception e) {
		}
		return result;
	}

	public static String getOSVersion() {
		return System.getProperty("os.version");
	}

	/**
	 * Drops the four hyphens of the 36-character UUID text (indexes 8, 13, 18 and 23), leaving 32
	 * hex digits.
	 */
	public static String getUUID() {
		String s = UUID.randomUUID().toString();
		return new StringBuilder(s.substring(0, 8)).append(s.substring(9, 13)).append(s.substring(14, 18))
				.append(s.substring(19, 23)).append(s.substring(24)).toString();
	}

	public static void hideSpinner() {
		if (spinnerDialog != null) {
			spinnerDialog.dismiss();
			spinnerDialog = null;
		}
	}

	/**
	 * Each getter checks its cache first, so a second call keeps the values found by the first
	 * instead of rereading them.
	 */
	public static void initStaticInfo(Context context) {
		gameVersion = getGameVersion(context);
		gameName = getGameName(context);
		gamePkgName = context.getPackageName();
		// 预先计算一次openUDID
		SGDeviceUtils.getOpenUDID(context);
	}

	public static boolean isEnableDebug() {
		return ENABLE_LOG;
	}

	public static boolean isNullOrEmpty(String str) {
		return (str == null) || str.equalsIgnoreCase("");
	}

	public static boolean isZero(float value) {
		return floatEqual(value, 0, 1e-6);
	}

	public static String md5(String string) {
		return md5(string, true);
	}

	public static String md5(String string, boolean flag) {
		StringBuffer mdString = new StringBuffer(32);
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(string.getBytes("utf-8"));
			// 处理
			for (int i = 0; i < digest.length; i++) {
				// Adding 0x100 forces three hex digits, so substring(1, 3) keeps a zero-padded
				// pair: byte 0x0A gives 10a, then 0a.
				if (flag)
					mdString.append(Integer.toHexString(0x0100 + (digest[i] & 0x00FF)).toUpperCase().substring(1, 3));
				else
					mdString.append(Integer.toHexString(0x0100 + (digest[i] & 0x00FF)).toLowerCase().substring(1, 3));
			}
			// The whole result is lowercased here, and any exception makes the method return null.
			return mdString.toString().toLowerCase();
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Dismisses any previous spinner first, so the static field tracks only the newest dialog.
	 * requestWindowFeature is called before show because Android requires window features to be
	 * requested before the content is created.
	 */
	public static void showSpinner(Context context) {
		if (context != null) {
			hideSpinner();
			spinnerContext = context;
			spinnerDialog = new ProgressDialog(context);
			spinnerDialog.setCanceledOnTouchOutside(false);
			spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			spinnerDialog.show();
		}
	}

	/**
	 * Whole seconds since the epoch as a decimal string; integer division truncates, so 12345678
	 * ms gives 12345.
	 */
	public static String timestamp() {
		Long TimeStamp = System.currentTimeMillis() / 1000;
		return TimeStamp.toString();

	}
}
