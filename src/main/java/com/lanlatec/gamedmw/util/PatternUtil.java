package com.lanlatec.gamedmw.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class PatternUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // 用户名和密码：6-22位字母、数字或下划线
    private static final Pattern LOGIN = Pattern.compile("^\\w{6,22}$");

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static boolean isPhoneNumber(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    public static boolean isValidLogin(String str) {
        return str != null && LOGIN.matcher(str).matches();
    }
}
