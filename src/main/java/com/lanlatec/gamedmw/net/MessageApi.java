/*
 * Builds notification-service URLs by appending paths to a base host that setBase switches between
 * debug and release; each getter reads the base when called, so call setBase first.
 */
package com.lanlatec.gamedmw.net;

public class MessageApi {

    private static String BASE = "http://notify-server.example";
    public static final String CHAT_SERVER_URL = "http://notify-server.example:26998?userScope=1&uid=";

    public static void setBase(boolean isDebug) {
        if (isDebug) {
            BASE = "http://192.168.1.194:26999";
        } else {
            BASE = "http://notify-server.example";
        }
    }

    // 获取未访问渠道劵消息

    public static String getVoucherMessage() {
        return BASE + "/message/voucher";
    }

    public static String setVoucherMessageRead() {
        return BASE + "/message/voucher/read";
    }


}
