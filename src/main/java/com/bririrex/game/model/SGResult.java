/*
 * Immutable result of a code, a message and a description. Callers build one with withCodeMsg or
 * reuse the shared succ and unknown instances. isOK compares only the code, so msg and desc never
 * affect success.
 */
package com.bririrex.game.model;

/**
 * A result handed to the game's callbacks: OK when its code is 1000.
 */
public class SGResult {
	public static final int CODE_OK = 1000;
	public static final SGResult succ = new SGResult(CODE_OK, "", "");
	/**
	 * Code -1 makes this instance fail isOK.
	 */
	public static final SGResult unknown = new SGResult(-1, "unknown", "");

	private final int code;
	private final String msg;
	private final String desc;

	private SGResult(int code, String msg, String desc) {
		this.code = code;
		this.msg = msg;
		this.desc = desc;
	}

	public static SGResult withCodeMsg(int code, String msg) {
		return new SGResult(code, msg, "");
	}

	public static SGResult withCodeMsg(int code, String msg, String desc) {
		return new SGResult(code, msg, desc);
	}

	public boolean isOK() {
		return code == CODE_OK;
	}

	public String getMsg() {
		return msg;
	}
}
