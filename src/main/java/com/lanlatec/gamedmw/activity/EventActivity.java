/*
 * Loads the event web page in a WebView, sending a signature header built from the current user's
 * account data and the app's id, SDK version and channel, encrypted first with DES and then with
 * AES. A progress dialog shows while pages load, any SSL error cancels the load, and a JavaScript
 * bridge named myjs lets the page close the activity. Back steps through the WebView history
 * before closing.
 */
package com.lanlatec.gamedmw.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.bean.PBUserInfo;
import com.lanlatec.gamedmw.encrypt.AES;
import com.lanlatec.gamedmw.encrypt.DES;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;
import com.lanlatec.gamedmw.util.AppInfo;
import com.lanlatec.gamedmw.util.LogUtil;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.lanlatec.gamedmw.widget.MyProgressDialog;
import com.ryg.dynamicload.DLBasePluginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventActivity extends DLBasePluginActivity {
    private WebView webContent;
    private MyProgressDialog myDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        PlugUtils.setOrientation(that);

        webContent = (WebView) findViewById(R.id.web_content);

        //===============禁止长按,拷贝和分享====================
        webContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });

        if(myDialog == null){
            myDialog = new MyProgressDialog(that);
        }
        webContent.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url,Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if(myDialog != null) {
                    myDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if(myDialog != null){
                    myDialog.dismiss();
                }
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView refuse any page with a certificate error instead of
                // loading it.
                handler.cancel();
            }
        });
        WebSettings wSet = webContent.getSettings();
        //默认缓存模式
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSet.setJavaScriptEnabled(true); // 设置支持JavaScript

        PBUserInfo pbUserInfo =  ObjectManger.getInstance().getPbUserInfo();
        JSONObject jsonObject = new JSONObject();
        String ciphertext = "";
        try {
            // The child account name fills both "childAccount" and "gameuser".
            jsonObject.put("childAccount",pbUserInfo.getChildAccountName());
            jsonObject.put("token",pbUserInfo.getLoginToken());
            jsonObject.put("appid", AppInfo.getInstance(that).getAppId());
            jsonObject.put("version", AppInfo.getInstance(that).getSdkVersion());
            jsonObject.put("gameuser", pbUserInfo.getChildAccountName());
            jsonObject.put("username", pbUserInfo.getUserName());
            jsonObject.put("pf", AppInfo.getInstance(that).getChannel());
            // AES runs on the DES output, so the header carries both layers, with DES innermost.
            String desJson = DES.encryptDesNoIps(jsonObject.toString());
            ciphertext = AES.Encrypt(desJson);
        }catch (Exception e){
            // On any failure here, including a null PBUserInfo, ciphertext keeps its initial value
            // and the page still loads with it.
            e.printStackTrace();
        }

        Map<String,String> httpHeader = new HashMap<String,String>();
        httpHeader.put("signature",ciphertext);
        // Registered before loadUrl so the page's script can call myjs.finish from its first load.
        webContent.addJavascriptInterface(new myjs(),"myjs");
        // WebView sends these extra headers only with this request, not with later links followed
        // inside the page.
        webContent.loadUrl(PlugDmwSdkApi.getEventPage(),httpHeader);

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

    @Override
    public void onDestroy() {
        // Dismissing here keeps a still-showing dialog from outliving its activity window.
        if(myDialog != null){
            myDialog.dismiss();
        }
        super.onDestroy();
    }

    class myjs{
        @JavascriptInterface
        public void finish(){
            // JavascriptInterface methods are called on a WebView background thread, so finishing
            // is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    that.finish();
                }
            });
        }
    }
}
