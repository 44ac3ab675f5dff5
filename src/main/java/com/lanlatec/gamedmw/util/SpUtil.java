/*
 * Wraps the private SharedPreferences file "DMWSP" with typed getters and setters for a collection
 * timestamp, a remembered account name and an unread voucher-message count.
 */
package com.lanlatec.gamedmw.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
  /**
   * Cached on first use, so later calls ignore their context argument.
   */
  private static SharedPreferences sp;
  private static final String DMWSP = "DMWSP";

  private static SharedPreferences getSp(Context context) {
    if (sp == null) {
      sp = context.getSharedPreferences(DMWSP, Context.MODE_PRIVATE);
    }
    return sp;
  }

  private static final String GAME_COLLECTION_TIME = "millisecond";
  public static void setThisCollectionTime(Context context, long millisecond) {
    // apply() updates the in-memory values at once and writes to disk in the background.
    getSp(context).edit().putLong(GAME_COLLECTION_TIME, millisecond).apply();
  }

  public static long getLastCollectionTime(Context context) {
    // Returns 0 when nothing has been stored yet; the other getters below default to "" and 0.
    return getSp(context).getLong(GAME_COLLECTION_TIME, 0);
  }

  private static final String ACCOUNT_NAME = "accountName";
  public static void setRememberAccount(Context context, String account) {
    getSp(context).edit().putString(ACCOUNT_NAME, account).apply();
  }

  public static String getRememberAccount(Context context) {
    return getSp(context).getString(ACCOUNT_NAME, "");
  }

  private static final String VOUCHER_MESSAGE_NUM = "voucherMessageNum";
  public static void setVoucherMessageNum(Context context, int unreadNum) {
    getSp(context).edit().putInt(VOUCHER_MESSAGE_NUM, unreadNum).apply();
  }

  public static int getVoucherMessageNum(Context context) {
    return getSp(context).getInt(VOUCHER_MESSAGE_NUM, 0);
  }

}
