// Stand-in for the Easemob IM SDK 2.x exception with its error code (-1015: user already exists).
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	private int errorCode;

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
