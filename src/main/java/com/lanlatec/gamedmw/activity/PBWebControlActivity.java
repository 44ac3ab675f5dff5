/*
 * Hosts a WebView screen for a logged-in game user, showing one of three pages depending on the
 * launch intent: an account-info page, an encrypted recharge page, or a payment page built from an
 * order passed in the intent. The WebViewClient sends each navigation to one of three places: an
 * external app, a reload with a Referer header, or the PayTask SDK. Pay results go from the SDK
 * through handleResult into payResultHandler on the main thread, which shows toasts and reports to
 * the host's OnPayListener. Pages can also call three JavaScript bridges to close the screen or
 * log out, and password-change alerts are turned into toasts. onCreate must set url, orderInfo and
 * onPayListener before loadView reads them.
 */
package com.lanlatec.gamedmw.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.bean.PBUserInfo;
import com.lanlatec.gamedmw.encrypt.AES;
import com.lanlatec.gamedmw.encrypt.DES;
import com.lanlatec.gamedmw.encrypt.RSAEncrypt;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;
import com.lanlatec.gamedmw.service.FloatWindow;
import com.lanlatec.gamedmw.util.AppInfo;
import com.lanlatec.gamedmw.util.LogUtil;
import com.lanlatec.gamedmw.util.PackerNg;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.lanlatec.gamedmw.widget.MyProgressDialog;
import com.lanlatec.gamejar.HostInterfaceManager;
import com.lanlatec.gamejar.bean.PBErrorInfo;
import com.lanlatec.gamejar.bean.PBPayOrderInfo;
import com.lanlatec.gamejar.infterf.OnLoginListener;
import com.lanlatec.gamejar.infterf.OnPayListener;
import com.ryg.dynamicload.DLBasePluginActivity;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PBWebControlActivity extends DLBasePluginActivity {
    /**
     * Null when the no-login view is shown, since loadView never runs then; onBackPressed checks
     * for that.
     */
    private WebView webContent;
    /**
     * Starting page address; in payment mode loadView appends the order query string to it, and
     * getUrl also overwrites it as a side effect.
     */
    private String url;
    private RSAEncrypt rsaEncrypt;
    /**
     * Non-null only when the intent carried an "orderinfo" extra; loadView branches on this to
     * choose between the plain page and the order query.
     */
    private PBPayOrderInfo orderInfo;
    /**
     * Taken from the host only in payment mode; every place that uses it sets it to null right
     * after, so it is invoked at most once per screen.
     */
    private OnPayListener onPayListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlugUtils.setOrientation(that);
        // Not logged in: a static screen whose close button only finishes is shown, so no WebView
        // is ever created.
        if (!ObjectManger.getInstance().getPbUserInfo().isLogin()) {
            PlugUtils.showToast("您还没登录，请先登录", getApplicationContext());
            loadNologinView();
        } else {
            // The order must be read before loadView, which branches on it to build the payment
            // query.
            orderInfo = (PBPayOrderInfo) getIntent().getSerializableExtra("orderinfo");
            if (orderInfo != null) {
                onPayListener = HostInterfaceManager.getInstance().getOnPayListener();
                url = PlugDmwSdkApi.getIpayUrl();
            } else {
                // Without an order, a "recharge" extra selects the encrypted recharge page from
                // getUrl; otherwise the account-info page is used.
                url = getIntent().hasExtra("recharge") ? getUrl() : PlugDmwSdkApi.getInfoUrl();
            }
            LogUtil.i("url==" + url);
            loadView();
        }
        PlugUtils.setOrientation(that);
    }

    private void loadNologinView() {
        View v = LayoutInflater.from(that).inflate(R.layout.activity_no_login, null);
        TextView txt_close = (TextView) v.findViewById(R.id.txt_close);
        txt_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(v);
    }

    private void loadView() {
        setContentView(R.layout.activity_web);
        webContent = (WebView) findViewById(R.id.web_content);
        // Consuming every long press keeps the WebView from starting its own text selection or
        // context actions.
        webContent.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webContent.setWebViewClient(new WebViewClient() {
            // Referer sent with every URL this client reloads itself.
            String referer = PlugDmwSdkApi.getBASE();

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i("ccurl==",url);

                // URLs beginning with "weixin" are handed to whatever app handles them; if none
                // does, startActivity throws, the exception is only printed, and the WebView still
                // does not load the URL.
                if (url.startsWith("weixin")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        that.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.contains("wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", referer);
                    view.loadUrl(url,extraHeaders);
                    return true;
                } else {
                    // Every other URL goes to the PayTask SDK, and the version comparison below
                    // picks which SDK call is used.
                    final PayTask task = new PayTask(that);
                    // isVersionOutdated returns true when the SDK's version is greater than
                    // 15.5.4, e.g. 15.6.0. In that case payInterceptorWithUrl decides itself
                    // whether the URL is a payment and reports through the callback; 15.5.4 itself
                    // takes the else branch.
                    if(isVersionOutdated("15.5.4", task.getVersion())){
                        boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                            @Override
                            public void onPayResult(final H5PayResultModel result) {
                                handleResult(result);
                            }
                        });
                        // A URL the SDK did not take is loaded with the Referer header, like other
                        // pages.
                        if(!isIntercepted){
                            Map<String, String> extraHeaders = new HashMap<String, String>();
                            extraHeaders.put("Referer", referer);
                            view.loadUrl(url,extraHeaders);
                        }
                    }else {
                        // Otherwise an order string is pulled from the URL; a non-empty result
                        // means the URL is a payment page.
                        final String orderInfo = task.fetchOrderInfoFromH5PayUrl(url);
                        if (!TextUtils.isEmpty(orderInfo)) {
                            // h5Pay runs on a new thread, so handleResult is reached off the main
                            // thread and only passes data to the UI through payResultHandler
                            // messages.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    H5PayResultModel result = task.h5Pay(orderInfo, true);
                                    handleResult(result);
                                }
                            }).start();
                        }else {
                            Map<String, String> extraHeaders = new HashMap<String, String>();
                            extraHeaders.put("Referer", referer);
                            view.loadUrl(url,extraHeaders);
                        }
                    }
                }
                // Every branch returns true, so the WebView never navigates on its own; each URL
                // is either reloaded above with the Referer or taken by another app or the SDK.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // myDialog is created later in loadView and set to null by hideProgress, hence the
                // null checks in both page callbacks.
                if (myDialog != null) {
                    myDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {// 页面加载完毕
                super.onPageFinished(view, url);
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts the load instead of proceeding.
                handler.cancel();
            }
        });

        WebSettings wSet = webContent.getSettings();
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wSet.setDomStorageEnabled(true);
        wSet.setAllowFileAccess(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSet.setLoadWithOverviewMode(true);
        // JavaScript must be enabled for the three bridges added below to be callable.
        wSet.setJavaScriptEnabled(true);

        if (myDialog == null) {
            myDialog = new MyProgressDialog(that);
        }

        webContent.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.i("wccc", message);
                LogUtil.i("wccc", url);
                // 修改原来密码
                if (changePassword(message, result)) {
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Each object is exposed under its own name as a global in page JavaScript, e.g.
        // myjs.finish() or quit.logout().
        webContent.addJavascriptInterface(new myjs(), "myjs");
        webContent.addJavascriptInterface(new logout(), "logout");
        webContent.addJavascriptInterface(new quit(), "quit");
        // Without an order the page is loaded as is, with the login token header from setWebHead.
        if (orderInfo == null) {
            LogUtil.i("url==" + url);
            //用户信息地址
            webContent.loadUrl(url, setWebHead());

        } else {
            AppInfo appInfo = AppInfo.getInstance(that);
            // Order fields plus the app id and channel become the query string; because HashMap
            // iteration order is unspecified, the order of the parameters is not fixed.
            Map<String, String> params = new HashMap<String, String>();
            params.put("game_name", orderInfo.gameName);
            params.put("game_id", appInfo.getAppId());
            params.put("server_id", orderInfo.serverId);
            params.put("item_name", orderInfo.itemName);
            params.put("item_num", orderInfo.itemNum + "");
            params.put("item_money", orderInfo.itemMoney + "");
            params.put("item_description", orderInfo.itemDescription);
            params.put("time", orderInfo.time);
            params.put("game_order_number", orderInfo.gameOrderNumber);
            params.put("platform_name", orderInfo.platformName);
            params.put("channel", appInfo.getChannel());
            StringBuilder sb = new StringBuilder();
            for (String key : params.keySet()) {
                // Values are percent-encoded with Uri.encode; the keys are plain literals and need
                // no encoding.
                sb.append(key + "=" + Uri.encode(params.get(key)) + "&");
            }
            String param = sb.toString();
            // Drops the trailing "&"; the map always holds eleven entries, so the string is never
            // empty here.
            param = param.substring(0, param.length() - 1);
            url = url + "?" + param;
            LogUtil.i("url==" + url);
            webContent.loadUrl(url, setWebHead());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.getCookie(url);
    }

    /**
     * Turns an SDK pay result into payResultHandler messages and finishes the screen. The checks
     * are independent ifs, so a result with one of the listed codes and a non-empty return URL
     * posts two messages. A code outside the list with no return URL posts nothing and leaves the
     * screen open.
     */
    private void handleResult(H5PayResultModel result){
        String resultCode = result.getResultCode();
        LogUtil.i("ccc","resultCode=="+resultCode);
        if (result.getResultCode().equals("6001")) {
            Message msg = payResultHandler.obtainMessage();
            msg.what = 6001;
            payResultHandler.sendMessage(msg);
            finish();
        }
        if (result.getResultCode().equals("6002")) {
            Message msg = payResultHandler.obtainMessage();
            msg.what = 6002;
            payResultHandler.sendMessage(msg);
            finish();
        }
        if (result.getResultCode().equals("4000")) {
            Message msg = payResultHandler.obtainMessage();
            msg.what = 4000;
            payResultHandler.sendMessage(msg);
            finish();
        }

        if (result.getResultCode().equals("8000")) {
            Message msg = payResultHandler.obtainMessage();
            msg.what = 8000;
            payResultHandler.sendMessage(msg);
            finish();
        }

        if (result.getResultCode().equals("5000")) {
            Message msg = payResultHandler.obtainMessage();
            msg.what = 5000;
            payResultHandler.sendMessage(msg);
            finish();
        }

        // A non-empty return URL is sent as message 9000, which payResultHandler treats as
        // success.
        String returnUrl = result.getReturnUrl();
        LogUtil.i("ccc","returnUrl=="+returnUrl);
        if (!TextUtils.isEmpty(returnUrl)) {
            Message msg = payResultHandler.obtainMessage();
            Bundle bundle = new Bundle();// 存放数据
            bundle.putString("url", returnUrl);
            msg.setData(bundle);
            msg.what = 9000;
            payResultHandler.sendMessage(msg);
            finish();
        }
    }

    /**
     * Builds the recharge address: the JSON from getJson is DES-encrypted, then AES-encrypted, and
     * the result fills argument 0 of the recharge URL pattern through MessageFormat. Any failure
     * falls back to the unfilled pattern, and on success the url field is also written.
     */
    private String getUrl() {
        try {
            JSONObject jsonObject = getJson();
            String data = AES.Encrypt(DES.encryptDesNoIps(jsonObject.toString()));
            url = MessageFormat.format(PlugDmwSdkApi.getRechargeUrl(), data);
        } catch (Exception e) {
            e.printStackTrace();
            return PlugDmwSdkApi.getRechargeUrl();
        }
        return url;

    }

    /**
     * Collects the app id, login token, SDK version, sub-account and user name, plus the channel
     * under "pf" from setChannel; a JSONException from put propagates to getUrl, which falls back.
     */
    private JSONObject getJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        PBUserInfo pbUserInfo = ObjectManger.getInstance().getPbUserInfo();
        jsonObject.put("appid", AppInfo.getInstance(that).getAppId());
        jsonObject.put("token", pbUserInfo.getLoginToken());
        jsonObject.put("version", AppInfo.getInstance(that).getSdkVersion());
        jsonObject.put("gameuser", pbUserInfo.getChildAccountName());
        jsonObject.put("username", pbUserInfo.getUserName());
        setChannel(jsonObject);
        LogUtil.e("ccc", jsonObject.toString());
        return jsonObject;
    }

    /**
     * Created during instance initialization on the main thread, so its messages run there.
     * msg.what carries either an SDK result code or 9000 for a return URL; each case shows a toast
     * where shown and uses onPayListener at most once before nulling it.
     */
    private Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Shows the return page in the WebView, then reports success to the host.
                case 9000: {

                    Bundle bundle = msg.getData();
                    String url = bundle.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        webContent.loadUrl(url);
                    }
                    if (onPayListener!=null){
                        onPayListener.onPaySuccess("支付成功");
                        onPayListener=null;
                    }
                }
                break;

                case 6001: {
                    PlugUtils.showToast("支付取消", getApplicationContext());
                    // Cancellation clears the listener without notifying it.
                    if (onPayListener!=null){
                        onPayListener=null;
                    }
                }
                break;

                case 6002: {
                    PlugUtils.showToast("网络连接出错", getApplicationContext());
                    if (onPayListener!=null){
                        onPayListener.onPayFail("网络连接出错");
                        onPayListener=null;
                    }
                }
                break;

                case 4000: {
                    PlugUtils.showToast("订单支付失败", getApplicationContext());
                    if (onPayListener!=null){
                        onPayListener.onPayFail("订单支付失败");
                        onPayListener=null;
                    }
                }
                break;

                // Code 8000 is also reported through onPayFail, not as success.
                case 8000: {
                    PlugUtils.showToast("正在处理中", getApplicationContext());
                    if (onPayListener!=null){
                        onPayListener.onPayFail("正在处理中");
                        onPayListener=null;
                    }
                }
                break;

                case 5000: {
                    PlugUtils.showToast("重复请求", getApplicationContext());
                    if (onPayListener!=null){
                        onPayListener.onPayFail("重复请求");
                        onPayListener=null;
                    }
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * Recognizes exact alert texts from the password-change page. Each match except "修改成功!" shows
     * a matching toast, and "修改成功!" is confirmed silently. Every match confirms the JsResult so
     * the page's alert() call returns; returning false leaves the alert to the default handling.
     */
    private boolean changePassword(String message, JsResult result) {
        if (message.equals("不可设置和原来相同的密码！")) {
            Toast.makeText(getApplicationContext(), "不可设置和原来相同的密码", Toast.LENGTH_SHORT).show();
            result.confirm();
            return true;
        }
        if (message.equals("新密码长度应保持在6-16位")) {
            Toast.makeText(getApplicationContext(), "新密码长度应保持在6-16位", Toast.LENGTH_SHORT).show();
            result.confirm();
            return true;
        }
        if (message.equals("密码修改成功")) {
            Toast.makeText(getApplicationContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
            result.confirm();
            return true;
        }
        if (message.equals("修改成功!")) {
            result.confirm();
            return true;
        }
        if (message.equals("输入不能为空！")) {
            Toast.makeText(getApplicationContext(), "输入不能为空！", Toast.LENGTH_SHORT).show();
            result.confirm();
            return true;
        }
        if (message.equals("两次密码不一致，请重新输入！")) {
            Toast.makeText(getApplicationContext(), "两次密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
            result.confirm();
            return true;
        }
        if (message.equals("原始密码不对!")) {
            Toast.makeText(getApplicationContext(), "原始密码不对!", Toast.LENGTH_SHORT).show();
            result.confirm();
            return true;
        }
        return false;
    }

    /**
     * Bridge calls arrive on a WebView thread rather than the main thread, so each bridge method
     * posts its work to mHandler.
     */
    class myjs {

        @JavascriptInterface
        public void finish() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The screen finishes first, then a pending pay listener is told the payment
                    // succeeded.
                    that.finish();
                    if (onPayListener!=null){
                        onPayListener.onPaySuccess("支付成功");
                        onPayListener=null;
                    }
                }
            });
        }
    }

    /**
     * Same effect as myjs.finish, under a different global name and method name.
     */
    class logout {

        @JavascriptInterface
        public void cancel() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    that.finish();
                    if (onPayListener!=null){
                        onPayListener.onPaySuccess("支付成功");
                        onPayListener=null;
                    }
                }
            });
        }
    }

    /**
     * Logout triggered from the page: destroys the floating window, runs ObjectManger's
     * finishActivity and clear, reports code 3 to the host's login listener if one is set, then
     * closes this screen.
     */
    class quit {

        @JavascriptInterface
        public void logout() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("ccc", "quit点击了");
                    FloatWindow floatWindow = ObjectManger.getInstance().getFloatWindow();
                    if (floatWindow != null) {
                        floatWindow.myDestroy();
                    }
                    ObjectManger.getInstance().finishActivity();
                    ObjectManger.getInstance().clear();
                    OnLoginListener onLoginListener = HostInterfaceManager.getInstance()
                            .getOnLoginListener();
                    if (onLoginListener != null) {
                        PBErrorInfo error = new PBErrorInfo();
                        error.setCode(3);
                        error.setDesc("退出登录");
                        onLoginListener.onLogOut(error);
                    }

                    that.finish();
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.i("ccc", "onBackPressed==点击了");
        if (webContent != null) {
            if (webContent.canGoBack()) {
                webContent.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Header map passed with the two initial loads; it carries only the current login token, read
     * at the time of the call.
     */
    private Map<String, String> setWebHead() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token", ObjectManger.getInstance().getPbUserInfo().getLoginToken());
        return headers;
    }

    private void addCookie(String encrypt) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "signature=" + encrypt);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    /**
     * Prefers the market value PackerNg reads for this app; an empty or null result falls back to
     * PlugUtils.getChannel.
     */
    private void setChannel(JSONObject jsonObject) throws JSONException {
        String str = PackerNg.getMarket(that);
        if (!TextUtils.isEmpty(str)) {
            jsonObject.put("pf", str);
        } else {
            jsonObject.put("pf", PlugUtils.getChannel(that));
        }
    }

    @Override
    public void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    /**
     * Shared by the page callbacks and hideProgress; once hideProgress sets it to null, the page
     * callbacks skip it.
     */
    private MyProgressDialog myDialog;
    /**
     * Created with the instance on the main thread, so Runnables posted by the JavaScript bridges
     * run on the main thread.
     */
    public Handler mHandler = new Handler();

    /**
     * Dismisses the dialog only while its owning activity is neither finishing nor destroyed.
     * isDestroyed is checked only from API 17, where it exists, and the activity is reached by
     * unwrapping the dialog's context once with getBaseContext. The field is nulled whether or not
     * the dialog was showing, and any exception, such as the cast failing, is only logged.
     */
    public void hideProgress() {
        try {
            if (myDialog != null) {
                if (myDialog.isShowing()) {
                    Context context = ((ContextWrapper) myDialog.getContext()).getBaseContext();
                    if (context instanceof Activity) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                                myDialog.dismiss();//界面未销毁
                            }
                        } else {
                            if (!((Activity) context).isFinishing()) {// 未销毁
                                myDialog.dismiss();

                            }
                        }
                    } else {
                        myDialog.dismiss();

                    }

                }
                myDialog = null;

            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Compares dot-separated numeric versions segment by segment and returns true when
     * currentVersion is greater. For target 15.5.4, current 15.6 gives true at the second segment,
     * 15.5.3 gives false at the third, and 15.5.4 gives false. A non-numeric segment makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static boolean isVersionOutdated(String targetVersion, String currentVersion) {
        String[] targetVersionArray = targetVersion.split("\\.");
        String[] currentVersionArray = currentVersion.split("\\.");
        for (int i = 0; i < Math.min(targetVersionArray.length, currentVersionArray.length); i++) {
            int currentValue = Integer.parseInt(currentVersionArray[i]);
            int targetValue = Integer.parseInt(targetVersionArray[i]);
            if (currentValue > targetValue) {
                return true; // 当前版本较新
            } else if (currentValue < targetValue) {
                return false; // 当前版本较旧
            }
            // 如果相等，则继续比较下一级版本号
        }
        return currentVersionArray.length > targetVersionArray.length; // 当前版本号位数更多
    }
}
