/*
 * Stores remembered login accounts in one SQLite table named after this class in lower case
 * (userdbhelper), matching rows by the account column for lookup, update and delete. The
 * constructor opens a writable database through UserDBOpenHelper, which creates the table on first
 * use, and keeps it for every later call.
 */
package com.lanlatec.gamedmw.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanlatec.gamedmw.bean.AccountBean;
import com.lanlatec.gamedmw.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserDBHelper {
	public static final String TABLE_NAME  = UserDBHelper.class.getSimpleName().toLowerCase();
	private final SQLiteDatabase db;

	public UserDBHelper(Context context) {
		UserDBOpenHelper openHelper = new UserDBOpenHelper(context);
		db = openHelper.getWritableDatabase();
	}

	public List<AccountBean> getAll() {
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		List<AccountBean> accountList = new ArrayList<>();
		while (cursor.moveToNext()) {
			AccountBean accountBean = new AccountBean();
			int id = cursor.getInt(cursor.getColumnIndex(Table.ID));
			String nickName = cursor.getString(cursor.getColumnIndex(Table.NICK_NAME));
			String account = cursor.getString(cursor.getColumnIndex(Table.ACCOUNT));
			String lastLoginTime = cursor.getString(cursor.getColumnIndex(Table.LAST_LOGIN_TIME));
			String password = cursor.getString(cursor.getColumnIndex(Table.PASSWORD));
			accountBean.setNickName(nickName);
			accountBean.setAccount(account);
			accountBean.setLastLoginTime(lastLoginTime);
			accountBean.setPassword(password);
			accountList.add(accountBean);
			LogUtil.i("ccc", "AccountBean==id ==" + id+"nickName=="+"account=="+account+"lastLoginTime=="+lastLoginTime);
		}
		cursor.close();
		// 按最近登录时间倒序排列
		Collections.sort(accountList, new Comparator<AccountBean>() {
			@Override
			public int compare(AccountBean o1, AccountBean o2) {
					return Long.compare(Long.parseLong(o2.getLastLoginTime()), Long.parseLong(o1.getLastLoginTime()));
			}
		});

		return accountList;
	}

	/**
	 * Returns how many rows hold this account; the schema has no unique constraint, so the count
	 * can exceed 1, and 0 means it is not saved.
	 */
	public int query(AccountBean accountBean) {
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE account = ?", new String[]{accountBean.getAccount()});
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
//根据账号查询保存的密码，查不到时返回空串
	public String queryPassword(String account) {
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE account = ?", new String[]{account});
		int count = cursor.getCount();
		// When several rows share one account, the first row returned wins.
		if(count > 0 && cursor.moveToNext()) {
			String password = cursor.getString(cursor.getColumnIndex(Table.PASSWORD));
			cursor.close();
			return password;
		}
		cursor.close();
		return "";
	}

	public void update(AccountBean accountBean) {
		// Updates every row whose account matches, with the columns getUpdateCV supplies; no match
		// changes nothing.
		db.update(TABLE_NAME,accountBean.getUpdateCV(),"account = ?",new String[]{accountBean.getAccount()});
	}
	public boolean insert(AccountBean accountBean) {

		// SQLiteDatabase.insert returns -1 on failure, so true means a row was written; an
		// existing row with the same account is not checked.
		return db.insert(TABLE_NAME, null, accountBean.toContentValues())!=-1;
	}

	public void delete(AccountBean accountBean) {
		db.delete(TABLE_NAME, "account = ?",  new String[]{accountBean.getAccount()});
	}

}
