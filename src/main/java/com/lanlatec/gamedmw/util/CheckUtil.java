/*
 * Checks an email string, showing a toast with the reason and returning false when it is empty or
 * PatternUtil.isEmail rejects it.
 */
package com.lanlatec.gamedmw.util;

import android.content.Context;
import android.text.TextUtils;

public class CheckUtil {
       public static boolean checkMail(String mailStr, Context context) {
        if(TextUtils.isEmpty(mailStr)){
            PlugUtils.showToast("邮箱不能为空",context);
            return false;
        }else{
            if(!PatternUtil.isEmail(mailStr)){
                PlugUtils.showToast("邮箱不正确",context);
                return false;
            }
            return true;
        }
    }

}
