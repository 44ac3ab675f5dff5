package com.lanlatec.gamedmw.mvp.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.lanlatec.gamedmw.bean.JsonResultObject;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.encrypt.DES;
import com.lanlatec.gamedmw.interf.PlugHttpCallback;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;
import com.lanlatec.gamedmw.net.PlugHttpUtils;
import com.lanlatec.gamedmw.util.AppInfo;
import com.lanlatec.gamedmw.util.LogUtil;
import com.lanlatec.gamedmw.util.SpUtil;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowModel implements IFloatWindowModel {

    @Override
    public void isNeedVerification(final OnVerificationListener listener) {
        PlugHttpUtils.getHttpUtil(PlugDmwSdkApi.getNeedCertificate(), "token=" + token(), null, new PlugHttpCallback() {
            @Override
            public void onResponse(String result) {
                JSONObject data = desData(result, "need2Certificate");
                if (data != null) {
                    boolean flag = data.optBoolean("flag");
                    ObjectManger.getInstance().setForceCertification(flag);
                    if (flag) {
                        listener.needVerification();
                    }
                }
            }
        }).httpGet();
    }

    @Override
    public void getCollectParam(final Context context) {
        AppInfo appInfo = AppInfo.getInstance(context);
        StringBuilder collectSb = new StringBuilder();
        collectSb.append("channel=").append(appInfo.getChannel()).append("&appid=").append(appInfo.getAppId());
        PlugHttpUtils.getHttpUtil(PlugDmwSdkApi.getGetCollectParam(), collectSb.toString(), context, new PlugHttpCallback() {
            @Override
            public void onResponse(String result) {
                JSONObject data = desData(result, "getCollectParam");
                // 开启采集且距上次采集已超过间隔时，上报已安装的游戏
                if (data != null && data.optBoolean("flag")
                        && System.currentTimeMillis() - SpUtil.getLastCollectionTime(context) >= data.optLong("interval")) {
                    collectGames(context);
                }
            }
        }).httpGet();
    }

    private void collectGames(final Context context) {
        JSONArray games = new JSONArray();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            games.put(info.packageName);
        }
        try {
            JSONObject object = new JSONObject();
            object.put("token", token());
            object.put("appid", AppInfo.getInstance(context).getAppId());
            object.put("games", games);
            post(PlugDmwSdkApi.getCollectGames(), object, new PlugHttpCallback() {
                @Override
                public void onResponse(String result) {
                    if (desData(result, "collectGames") != null) {
                        SpUtil.setThisCollectionTime(context, System.currentTimeMillis());
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void uploadDeviceInfo(Context context) {
        AppInfo appInfo = AppInfo.getInstance(context);
        try {
            JSONObject object = new JSONObject();
            object.put("token", token());
            object.put("appid", appInfo.getAppId());
            object.put("channel", appInfo.getChannel());
            object.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            object.put("brand", Build.BRAND);
            object.put("model", Build.MODEL);
            object.put("os", Build.VERSION.RELEASE);
            post(PlugDmwSdkApi.getDEVICE(), object, new PlugHttpCallback() {
                @Override
                public void onResponse(String result) {
                    desData(result, "device");
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void isShowActivity(Context context, final OnActivityListener listener) {
        String params = "appid=" + AppInfo.getInstance(context).getAppId() + "&token=" + token();
        PlugHttpUtils.getHttpUtil(PlugDmwSdkApi.getIsShowActivity(), params, context, new PlugHttpCallback() {
            @Override
            public void onResponse(String result) {
                JSONObject data = desData(result, "isShowActivity");
                if (data != null && data.optBoolean("flag")) {
                    listener.showActivity();
                }
            }
        }).httpGet();
    }

    @Override
    public void getVoucherMessage(final Context context, final OnVoucherMessage listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("token", token());
        } catch (JSONException e) {
            LogUtil.e(e.toString());
        }
        PlugHttpUtils.getHttpUtil(PlugDmwSdkApi.getVoucherMessage(), object.toString(), null, new PlugHttpCallback() {
            @Override
            public void onResponse(String result) {
                LogUtil.i("ccc", "getVoucherMessage==" + result);
                try {
                    JSONObject resultJson = new JSONObject(result);
                    if (resultJson.getInt("code") == 200) {
                        int unreadNum = resultJson.getJSONObject("data").getInt("unreadNum");
                        SpUtil.setVoucherMessageNum(context, unreadNum);
                        if (unreadNum > 0) {
                            listener.show();
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.e(e.toString());
                }
            }
        }).httpPost();
    }

    private static String token() {
        return ObjectManger.getInstance().getPbUserInfo().getLoginToken();
    }

    /**
     * 加密后提交
     */
    private static void post(String url, JSONObject object, PlugHttpCallback callback) throws Exception {
        String body = URLEncoder.encode(DES.encryptDesNoIps(object.toString()), "utf-8");
        PlugHttpUtils.getHttpUtil(url, body, null, callback).httpPost();
    }

    /**
     * 解密返回，成功时取data
     */
    private static JSONObject desData(String result, String name) {
        String resultJson = DES.decrypt3DesNOIps(result, "");
        LogUtil.i("ccc", name + "==" + resultJson);
        JsonResultObject resultObject = new JsonResultObject(resultJson);
        if (PlugDmwSdkApi.RESPONSE_SUCCESS.equals(resultObject.getCode())) {
            return (JSONObject) resultObject.getData();
        }
        return null;
    }
}
