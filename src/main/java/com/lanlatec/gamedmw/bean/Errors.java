/*
 * Holds error codes in code and user-facing messages in text as non-final static fields, so any
 * caller can reassign them; a code and its text share a name at most, and nothing here links them.
 */
package com.lanlatec.gamedmw.bean;

public final class Errors {
	public static class code{
		public static short loginedOtherPlace = 1003;
		public static short notInit = 104;
		public static short hasLogined = 105;
		public static short notLogined = 106;
		public static short Logining = 107;
		public static short handRefresh = 108;
		public static short orderIsNull = 201;
		public static short netError = 110;
		/**
		 * ERR_UNKNOWN and the pay and recharge codes are int while the rest are short, so putting
		 * one of them in a short variable needs a cast.
		 */
		public static int ERR_UNKNOWN = -9999;
		public static int pay_failed = 202;
		public static int pay_card_error = 203;
		public static int recharge_failed = 204;
		public static short other = -110;
	}



	public static class text{
		public static String notInit = "登录失败，程序未进行初始化";
		public static String loginCancel = "登录取消";
		public static String hasLogined = "用户已经登陆，请先注销登陆";
		public static String notLogined = "用户未登录";
		public static String Logining = "用户登录中";
		public static String orderIsNull = "订单号为空";
		public static String netError = "请检查网络是否连接";
		public static String serverWarn = "服务器异常";
		public static String serverError = "服务器发生错误";
		public static String handRefresh = "订单已提交，请稍后手动刷新用户信息";
		public static String loginOtherPlace = "长时间未操作或已异地登录。";
		public static String phoneRegFailed = "手机号一键注册失败";
		public static String ERR_UNKNOWN = "未知错误";

	}

}
