package com.lanlatec.gamedmw.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.lanlatec.gamedmw.bean.LoginBean;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.bean.PBUserInfo;
import com.lanlatec.gamejar.HostInterfaceManager;
import com.lanlatec.gamejar.HostObjectManager;
import com.lanlatec.gamejar.bean.PBPayUserInfo;
import com.lanlatec.gamejar.infterf.OnLoginListener;

import java.security.MessageDigest;
import java.util.List;

public class PlugUtils {

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 插件页面跟随游戏当前的横竖屏
     */
    public static void setOrientation(Activity activity) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * 游戏在AndroidManifest的meta-data里配置的appid
     */
    public static String getAppId(Context context) {
        return getMetaData(context, "appid");
    }

    /**
     * 游戏在AndroidManifest的meta-data里配置的渠道
     */
    public static String getChannel(Context context) {
        return getMetaData(context, "channel");
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e.toString());
        }
        return "";
    }

    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 实名认证结果
     */
    public static void certification(boolean certificated) {
        ObjectManger.getInstance().getPbUserInfo().setCertificated(certificated);
    }

    /**
     * 保存登录用户（index为所选子账号），并交给宿主
     */
    public static void setUserData(LoginBean loginBean, int index) {
        LoginBean.UserInfoBean userInfo = loginBean.getUserInfo();
        List<LoginBean.AccountsBean> accounts = loginBean.getAccounts();
        PBUserInfo pbUserInfo = ObjectManger.getInstance().getPbUserInfo();
        pbUserInfo.setMainUid(String.valueOf(userInfo.getUid()));
        pbUserInfo.setId(userInfo.getUid());
        if (index < accounts.size()) {
            pbUserInfo.setId(accounts.get(index).getId());
            pbUserInfo.setChildAccountName(accounts.get(index).getAccount());
        }
        pbUserInfo.setUserName(userInfo.getUserName());
        pbUserInfo.setNickname(userInfo.getNickName());
        pbUserInfo.setLoginToken(userInfo.getToken());
        pbUserInfo.setCertificated(userInfo.isCertificated());
        pbUserInfo.setLogin(true);

        PBPayUserInfo payUserInfo = new PBPayUserInfo();
        payUserInfo.uid = pbUserInfo.getId();
        payUserInfo.userName = pbUserInfo.getChildAccountName();
        payUserInfo.loginToken = pbUserInfo.getLoginToken();
        HostObjectManager.getInstance().setPayUserInfo(payUserInfo);
        OnLoginListener listener = HostInterfaceManager.getInstance().getOnLoginListener();
        if (listener != null) {
            listener.onLoginSuccess(payUserInfo);
        }
    }

    /**
     * 没有悬浮窗权限时，引导去设置
     */
    public static void showPermissionDialog(final Activity activity) {
        showDialog(activity, "请开启悬浮窗权限，以便正常使用悬浮球", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())));
            }
        });
    }

    public static void getPermissionDialog(final Activity activity, String message, final String[] permissions) {
        showDialog(activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
            }
        });
    }

    private static void showDialog(Activity activity, String message, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("去开启", onConfirm)
                .setNegativeButton("取消", null)
                .show();
    }
}
