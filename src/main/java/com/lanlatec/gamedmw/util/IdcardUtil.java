/*
 * Returns the birth date from an ID number as year, month and day digits. A 15-character number
 * gets "19" placed before characters 6–11, a longer one returns characters 6–13, and a shorter one
 * returns null.
 */
package com.lanlatec.gamedmw.util;

public class IdcardUtil {

	public  static  String getBirth(String idcard) {
		// 获取出生年月日
		int length = idcard.length();
		if (length < 15) {
			return null;
		} else if (length == 15) {
			return "19" + idcard.substring(6, 12);
		} else {
			String birthdate = idcard.substring(6, 14);
			return birthdate;
		}
	}

}
