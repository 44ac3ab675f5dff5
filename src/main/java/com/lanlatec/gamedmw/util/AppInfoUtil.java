/*
 * Tells whether a dotted numeric version string is older than another.
 */
package com.lanlatec.gamedmw.util;

public class AppInfoUtil {

    /**
     * 版本过期,需要更新
     * @param current 当前版本
     * @param newVersion 新版本
     */
     public static boolean isVersionOutdated(String current,String newVersion) {
        // Example: "1.2.10" against "1.3" returns true at the second part, and "1.2" against
        // "1.2.1" ties and returns true by length. Equal strings return false, and a non-numeric
        // part throws NumberFormatException.
        String[] curr = current.split("\\.");
        String[] update = newVersion.split("\\.");
        for (int i = 0; i < Math.min(curr.length, update.length); i++) {
            if (Integer.parseInt(update[i]) > Integer.parseInt(curr[i])) {
                return true;
            }
            if (Integer.parseInt(update[i]) < Integer.parseInt(curr[i])) {
                return false;
            }
        }
        return update.length > curr.length;
    }
}
