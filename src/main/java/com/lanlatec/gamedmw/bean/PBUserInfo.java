/*
 * Serializable holder of the signed-in user's profile and session flags: id, main uid, user name,
 * child account name, login token, nickname and security level, plus certification and login
 * flags. Most fields are public, so code can set them directly without the setters; only the two
 * flags are private.
 */
package com.lanlatec.gamedmw.bean;

import java.io.Serializable;

public class PBUserInfo implements Cloneable, Serializable
{
    private static final String K = "YOUR_SIGN_KEY";
    /**
     * Security levels run from SECURE_LEVEL_0 to SECURE_LEVEL_4, but setSecureLevel accepts any
     * int without checking that range.
     */
    public static final int SECURE_LEVEL_0 = 0;
    public static final int SECURE_LEVEL_1 = 1;
    public static final int SECURE_LEVEL_2 = 2;
    public static final int SECURE_LEVEL_3 = 3;
    public static final int SECURE_LEVEL_4 = 4;


    /**
     * Fixed explicitly so serialized instances keep deserializing after compatible field changes;
     * changing it makes previously written objects fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8266296294901746145L;

    /** 用户id. */
    public int id;
    /** 用户是否已经实名认证. */
    private boolean certificated;
    /** 用户是否已经登录. */
    private boolean isLogin;
    /** 主账号id. */
    public String mainUid;
    /** 用户名称. */
    public String userName;
    /** 子账号名称. */
    public String childAccountName;
    /** 用户登陆标识. */
    public String loginToken;
    /**
     * A new object starts at level 0 until a setter or a direct assignment changes it.
     */
    public int secureLevel = SECURE_LEVEL_0;
    /** 用户昵称. */
    public String nickname;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCertificated() {
        return certificated;
    }

    public void setCertificated(boolean certificated) {
        this.certificated = certificated;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getMainUid() {
        return mainUid;
    }

    public void setMainUid(String mainUid) {
        this.mainUid = mainUid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getChildAccountName() {
        return childAccountName;
    }

    public void setChildAccountName(String childAccountName) {
        this.childAccountName = childAccountName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public int getSecureLevel() {
        return secureLevel;
    }

    public void setSecureLevel(int secureLevel) {
        this.secureLevel = secureLevel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
