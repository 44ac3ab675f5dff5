package com.lanlatec.gamedmw.util;

public class IdcardUtil {

	public  static  String getBirth(String idcard) {
		// 获取出生年月日
		Integer length = idcard.length();
		if (length < 15) {
			return null;
		} else {
			String birthdate = idcard.substring(6, 14);
			return birthdate;
		}
	}

}
