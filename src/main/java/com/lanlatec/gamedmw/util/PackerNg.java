package com.lanlatec.gamedmw.util;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * 渠道号：打包时写在APK的注释里，没有时为空
 */
public class PackerNg {

    public static String getMarket(Context context) {
        try {
            ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
            try {
                String comment = apk.getComment();
                return comment == null ? "" : comment.trim();
            } finally {
                apk.close();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
