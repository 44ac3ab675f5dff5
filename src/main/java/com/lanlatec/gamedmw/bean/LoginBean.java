package com.lanlatec.gamedmw.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录返回的用户信息及其子账号
 */
public class LoginBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private UserInfoBean userInfo;
    private List<AccountsBean> accounts = new ArrayList<>();

    public LoginBean(JSONObject data, String userName) {
        userInfo = new UserInfoBean(data, userName);
        JSONArray array = data.optJSONArray("accounts");
        for (int i = 0; array != null && i < array.length(); i++) {
            accounts.add(new AccountsBean(array.optJSONObject(i)));
        }
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public List<AccountsBean> getAccounts() {
        return accounts;
    }

    public static class UserInfoBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private int uid;
        private String userName;
        private String nickName;
        private String token;
        private boolean certificated;

        UserInfoBean(JSONObject data, String userName) {
            this.userName = userName;
            uid = data.optInt("uid");
            nickName = data.optString("nickname", userName);
            token = data.optString("token");
            certificated = data.optBoolean("certificated");
        }

        public int getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getToken() {
            return token;
        }

        public boolean isCertificated() {
            return certificated;
        }
    }

    /**
     * 子账号
     */
    public static class AccountsBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private int id;
        private int uid;
        private String account;
        private String game;
        private long last_login_time;
        private String remark;
        private int defaultLogin;

        AccountsBean(JSONObject object) {
            id = object.optInt("id");
            uid = object.optInt("uid");
            account = object.optString("account");
            game = object.optString("game");
            last_login_time = object.optLong("last_login_time");
            remark = object.optString("remark");
            defaultLogin = object.optInt("defaultLogin");
        }

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getAccount() {
            return account;
        }

        public String getGame() {
            return game;
        }

        public long getLast_login_time() {
            return last_login_time;
        }

        public String getRemark() {
            return remark;
        }

        public int getDefaultLogin() {
            return defaultLogin;
        }
    }
}
