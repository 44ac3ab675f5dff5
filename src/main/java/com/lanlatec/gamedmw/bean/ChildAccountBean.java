/*
 * Plain mutable holder for one child account: its own id, the id of the father account it belongs
 * to, a default login, the game name, a remark and a last login time, with nothing beyond getters
 * and setters.
 */
package com.lanlatec.gamedmw.bean;

public class ChildAccountBean {
    private int fatherAccountID;
    private String defaultLogin;
    private int childAccountID;
    private String gameName;
    private String remark;
    /**
     * Kept as a long, unlike the text column of the user table, and stays 0 until setLastLoginTime
     * is called.
     */
    private long  lastLoginTime;

    public long  getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long  lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getFatherAccountID() {
        return fatherAccountID;
    }

    public void setFatherAccountID(int fatherAccountID) {
        this.fatherAccountID = fatherAccountID;
    }

    public String getDefaultLogin() {
        return defaultLogin;
    }

    public void setDefaultLogin(String defaultLogin) {
        this.defaultLogin = defaultLogin;
    }

    public int getChildAccountID() {
        return childAccountID;
    }

    public void setChildAccountID(int childAccountID) {
        this.childAccountID = childAccountID;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
