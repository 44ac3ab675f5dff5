/*
 * Builds the SDK's server endpoint URLs by appending fixed paths to one shared, mutable base host.
 * The base starts from the dmw.sdk.base system property, or a default host if that property is
 * absent, and setBase or setPlatform can replace it later; whichever runs last wins. Every getter
 * concatenates on each call, so the URLs reflect the base at call time, not at load time.
 */
package com.lanlatec.gamedmw.net;

public class PlugDmwSdkApi {

    public static String RESPONSE_SUCCESS = "100";
    /**
     * Read once at class initialization; a later change to the system property has no effect on
     * this field.
     */
    private static String BASE = System.getProperty("dmw.sdk.base", "https://portal-a.example");

    public static void setBase(boolean isDebug) {
        if (isDebug) {
            BASE = "https://portal-a.example";
        } else {
            BASE = "https://portal-a.example";
        }
    }

    /**
     * Only the codes "1912" and "43u" change the base; any other value, including null, leaves it
     * as it was, since equals is called on the literal.
     */
    public static void setPlatform (String plat){
        if("1912".equals(plat)){
            BASE = "https://portal-a.example";
        }
        if("43u".equals(plat)){
            BASE = "https://portal-b.example";
        }
    }

    public static String getBASE() {
        return BASE;
    }

    public static String getCertificate() {
        return BASE + "/ApiUser/bindIdcard";
    }

    public static String getNeedCertificate() {
        return BASE + "/third/need2Certificate.shtml";
    }

    public static String getLOGIN() {
        return BASE + "/Api/checklogin";
    }

    public static String getREGIST() {
        return BASE + "/Api/register";
    }

    public static String getGetDynamicCode() {
        return BASE + "/common/getDynamicCode.shtml";
    }

    public static String getDEVICE() {
        return BASE + "/device/bind.shtml";
    }

    public static String getCanFindPwd() {
        return BASE + "/user/canFindPwd.shtml";
    }

    public static String getUpdPwd() {
        return BASE + "/user/updPwd.shtml";
    }

    public static String getSendEmail() {
        return BASE + "/common/sendEmail.shtml";
    }

    public static String getCollectGames() {
        return BASE + "/collector/collectGames.shtml";
    }

    public static String getGetCollectParam() {
        return BASE + "/collector/getCollectParam.shtml";
    }

    public static String getIpayUrl() {
        return BASE + "/ApiUser/pay";
    }


    public static String getInfoUrl() {
        return BASE + "/ApiUser/userInfo";
    }

    public static String getRechargeUrl() {
        // The returned string keeps the literal {0} placeholder; nothing here fills it in.
        return BASE + "/pay/mzbpage/{0}.shtml";
    }

    public static String getChildAccount() {
        return BASE + "/api/updateChildAccount.shtml";
    }

    public static String getEventPage() {
        return BASE + "/activity/page.shtml";
    }

    public static String getIsShowActivity() {
        return BASE + "/activity/isShowActivity.shtml";
    }

    public static String getChannelConfig() {
        return BASE + "/user/channelConfig.shtml";
    }

    public static String getService() {
        return BASE + "/pay/OnlineService.shtml";
    }

    public static String getUserVoucher() {
        return BASE + "/user/voucher/userVoucherPage.shtml";
    }

    public static String getGameData() {
        return BASE + "/cpserver/gameData.shtml";
    }

    public static String getRedPacketMenu() {
        return BASE + "/boot/api/menu/redPacket";
    }

    public static String getCertification() {
        // Unlike the other endpoints, this path ends with a slash.
        return BASE + "/boot/api/game/certification/";
    }

    /**
     * Same path as MessageApi's voucher endpoint, but under /boot/api on this class's base host.
     */
    public static String getVoucherMessage() {
        return BASE + "/boot/api/message/voucher";
    }

    public static String setVoucherMessageRead() {
        return BASE + "/boot/api/message/voucher/read";
    }

}
