package com.lanlatec.gamedmw.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanlatec.gamedmw.interf.PlugHttpCallback;
import com.lanlatec.gamedmw.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 网络请求：在子线程发送，在主线程回调；失败时回调空串
 */
public class PlugHttpUtils {
    private static final int TIMEOUT = 15000;
    private final String url;
    private final String params;
    private final PlugHttpCallback callback;

    private PlugHttpUtils(String url, String params, PlugHttpCallback callback) {
        this.url = url;
        this.params = params == null ? "" : params;
        this.callback = callback;
    }

    public static PlugHttpUtils getHttpUtil(String url, String params, Context context, PlugHttpCallback callback) {
        return new PlugHttpUtils(url, params, callback);
    }

    public void httpPost() {
        request("POST", url);
    }

    public void httpGet() {
        request("GET", TextUtils.isEmpty(params) ? url : url + "?" + params);
    }

    private void request(final String method, final String address) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = send(method, address);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result);
                    }
                });
            }
        }).start();
    }

    private String send(String method, String address) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method);
            if ("POST".equals(method)) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = conn.getInputStream();
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            String result = scanner.hasNext() ? scanner.next() : "";
            in.close();
            return result;
        } catch (IOException e) {
            LogUtil.e("ccc", method + " " + address + " failed: " + e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
