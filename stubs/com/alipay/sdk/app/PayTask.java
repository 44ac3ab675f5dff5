/*
 * Billing stand-in for the Alipay SDK's PayTask. It intercepts only Alipay pay URLs and answers
 * them unpaid: result "6001" (cancelled by the user). Only a test's own call to answerWith may set
 * another result; nothing else is paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    private static final String VERSION = "15.8.0";
    private static final String UNPAID = "6001";

    private static String resultCode = UNPAID;
    private static String returnUrl;

    public PayTask(Activity activity) {
    }

    /** For tests: the result the next payments answer with. */
    public static void answerWith(String code, String url) {
        resultCode = code;
        returnUrl = url;
    }

    public String getVersion() {
        return VERSION;
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        String orderInfo = fetchOrderInfoFromH5PayUrl(url);
        if (orderInfo.isEmpty()) {
            return false;
        }
        callback.onPayResult(h5Pay(orderInfo, showLoading));
        return true;
    }

    public String fetchOrderInfoFromH5PayUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !host.endsWith("alipay.com")) {
            return "";
        }
        String query = uri.getEncodedQuery();
        return query == null ? "" : query;
    }

    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel(resultCode, returnUrl);
    }
}
