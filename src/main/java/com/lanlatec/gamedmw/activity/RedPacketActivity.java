/*
 * Shows the red-packet web page in a WebView and lets that page close the screen. onCreate sets up
 * the client, storage and cache, exposes a JavaScript bridge named myjs, then loads the menu URL
 * with the user's login token and the app id appended. The progress dialog is shown on each page
 * start and dismissed on each finish. Back steps through web history before it closes the
 * activity.
 */
package com.lanlatec.gamedmw.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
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
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;
import com.lanlatec.gamedmw.util.AppInfo;
import com.lanlatec.gamedmw.util.LogUtil;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.lanlatec.gamedmw.widget.MyProgressDialog;
import com.ryg.dynamicload.DLBasePluginActivity;

/**
 * 红包
 */
public class RedPacketActivity extends DLBasePluginActivity {

    private WebView webContent;
    private MyProgressDialog myDialog;

    @SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_packet);
		PlugUtils.setOrientation(that);
        webContent = (WebView) findViewById(R.id.web_content);
        // Consuming long clicks suppresses the WebView's default long-press handling, such as text
        // selection.
        webContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        if (myDialog == null) {
            myDialog = new MyProgressDialog(that);
        }
        webContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation reuses the one dialog created above: it is shown at start and
                // dismissed at finish.
                if (myDialog != null) {
                    myDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled rather than continued.
                handler.cancel();
            }
        });
        WebSettings webSettings = webContent.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the version check.
        // With false, page media may start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //设置Application Caches缓存目录
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);              //设置缓存大小，我们设置为8M
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);                                   //启用此appCache
        String appPath = that.getApplication().getCacheDir().getAbsolutePath(); //设置缓存路径
        webSettings.setAppCachePath(appPath);
        webSettings.setDatabaseEnabled(true);
        // Pages call myjs.finish() to close this activity.
        webContent.addJavascriptInterface(new myjs(), "myjs");

        //获取红包地址
        String redpacketMenu = PlugDmwSdkApi.getRedPacketMenu();
        PBUserInfo pbUserInfo = ObjectManger.getInstance().getPbUserInfo();
        StringBuilder urlSb = new StringBuilder();
        // A menu URL X with token t and app id 5 yields X?token=t&appid=5; the values are appended
        // as they are.
        urlSb.append(redpacketMenu).append("?").append("token=").append(pbUserInfo.getLoginToken())
                .append("&appid=").append(AppInfo.getInstance(that).getAppId());
        webContent.loadUrl(urlSb.toString());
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

    //供网页调用，关闭当前界面
    class myjs {
        @JavascriptInterface
        public void finish() {
            // JavaScript bridge methods run on a WebView background thread, so finishing is posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    that.finish();
                }
            });
        }
    }

    @Override
	public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity if a page was still
        // loading.
        if (myDialog != null) {
            myDialog.dismiss();
        }
		super.onDestroy();
	}

}
