/*
 * Creates the single user account table on first open of my_hongao_user.db at version 1.
 */
package com.lanlatec.gamedmw.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDBOpenHelper extends SQLiteOpenHelper {
    public static final int DATABASE_VERSION = 1;
    private static  final String DATABASE_NAME = "my_hongao_user.db";

    public UserDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column but the autoincrement id is VARCHAR, so login times are stored as text, and
        // account carries no unique constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+UserDBHelper.TABLE_NAME+String.format("(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR)", Table.ID,
                Table.NICK_NAME, Table.ACCOUNT, Table.LAST_LOGIN_TIME, Table.PASSWORD));
    }

    /**
     * Left empty, so raising DATABASE_VERSION would keep the old table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
