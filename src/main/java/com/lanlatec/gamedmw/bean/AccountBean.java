package com.lanlatec.gamedmw.bean;

import android.content.ContentValues;

import com.lanlatec.gamedmw.database.Table;

/**
 * 本机保存的登录账号
 */
public class AccountBean {
    private String account;
    private String password;
    private String nickName;
    private String lastLoginTime;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public ContentValues toContentValues() {
        ContentValues values = getUpdateCV();
        values.put(Table.ACCOUNT, account);
        return values;
    }

    /**
     * 再次登录时更新的字段
     */
    public ContentValues getUpdateCV() {
        ContentValues values = new ContentValues();
        values.put(Table.NICK_NAME, nickName);
        values.put(Table.LAST_LOGIN_TIME, lastLoginTime);
        values.put(Table.PASSWORD, password);
        return values;
    }
}
