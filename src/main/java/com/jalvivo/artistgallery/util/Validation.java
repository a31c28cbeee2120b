/*
 * Checks strings against whole-string patterns; every check throws on null, because matches is
 * called on the argument.
 */
package com.jalvivo.artistgallery.util;

public class Validation {

	public static boolean isEmail(String s) {
		return s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 手机号：11位数字，以1开头 */
	public static boolean isPhoneNum(String s) {
		return s.matches("1\\d{10}");
	}

	/** 手机号（含新号段）：11位数字，以1开头 */
	public static boolean isNewPhoneNum(String s) {
		return isPhoneNum(s);
	}
}
