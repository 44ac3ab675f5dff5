/*
 * Column names shared by the table schema in UserDBOpenHelper and the cursor lookups in
 * UserDBHelper.
 */
package com.lanlatec.gamedmw.database;

public class Table {
    public static final String ID = "id";
    public static final String NICK_NAME = "nickName";
    public static final String ACCOUNT = "account";
    public static final String LAST_LOGIN_TIME = "lastLoginTime";
    public static final String PASSWORD = "password";
}
