/*
 * Stand-in for the maker's host SDK jar (com.lanlatec.gamejar): what the host holds for the
 * plug-in. The game hands in its appid, platform and debug flag through the setters; the
 * plug-in hands the logged-in user back.
 */
package com.lanlatec.gamejar;

import com.lanlatec.gamejar.bean.PBPayUserInfo;

public class HostObjectManager {

    /** Version of the host SDK this stand-in plays. */
    private static final String SDK_VERSION = "2.4.5";

    private static final HostObjectManager instance = new HostObjectManager();

    private String appid;
    private String platform;
    private boolean debug;
    private PBPayUserInfo payUserInfo;

    public static HostObjectManager getInstance() {
        return instance;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public PBPayUserInfo getPayUserInfo() {
        return payUserInfo;
    }

    public void setPayUserInfo(PBPayUserInfo payUserInfo) {
        this.payUserInfo = payUserInfo;
    }
}
