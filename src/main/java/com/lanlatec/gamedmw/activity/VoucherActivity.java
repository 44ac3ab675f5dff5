/*
 * Shows the user's voucher page in a WebView inside a plugin activity, and marks voucher messages
 * as read each time the activity resumes. onCreate builds a signed first request. The token and
 * channel JSON is DES-encrypted and then AES-encrypted, and the DES key string is RSA-encrypted
 * with the embedded public key. Both parts go into one signature header. A long press opens a
 * paste dialog whose confirm button hands the clipboard's plain text to the page's pasteRedeemCode
 * script function. The page can close the activity through the myjs bridge, and Back walks the
 * WebView history before leaving.
 */
package com.lanlatec.gamedmw.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.bean.PBUserInfo;
import com.lanlatec.gamedmw.encrypt.AES;
import com.lanlatec.gamedmw.encrypt.DES;
import com.lanlatec.gamedmw.encrypt.RSAEncrypt;
import com.lanlatec.gamedmw.interf.PlugHttpCallback;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;
import com.lanlatec.gamedmw.net.PlugHttpUtils;
import com.lanlatec.gamedmw.util.AppInfo;
import com.lanlatec.gamedmw.util.LogUtil;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.lanlatec.gamedmw.util.SpUtil;
import com.lanlatec.gamedmw.widget.MyProgressDialog;
import com.lanlatec.gamedmw.widget.PasteDialog;
import com.ryg.dynamicload.DLBasePluginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherActivity extends DLBasePluginActivity {

    private WebView webContent;
    private  ClipboardManager mClipboardManager;
    private RSAEncrypt rsaEncrypt;
    private MyProgressDialog myDialog;
    /**
     * Created on the first long press and reused afterwards, so its listeners are attached only
     * once.
     */
    private PasteDialog pasteDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        PlugUtils.setOrientation(that);
        webContent = (WebView) findViewById(R.id.web_content);
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Returning true marks the long press as consumed, so the WebView's own long-press
        // handling does not also run.
        webContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (pasteDialog == null) {
                    pasteDialog = new PasteDialog(that);
                    pasteDialog.setYesOnclickListener(new PasteDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            pasteRedeemCode();
                        }
                    });
                    pasteDialog.setNoOnclickListener(new PasteDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            if (pasteDialog != null) {
                                pasteDialog.dismiss();
                            }
                        }
                    });
                }
                pasteDialog.show();
                return true;
            }
        });

        if (myDialog == null) {
            myDialog = new MyProgressDialog(that);
        }


        // The progress dialog is shown when each page starts loading and dismissed when it
        // finishes, including pages reached through links or history.
        webContent.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (myDialog != null) {
                    myDialog.show();
                }
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so nothing is
                // shown from that connection.
                handler.cancel();
            }
        });
        WebSettings wSet = webContent.getSettings();
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSet.setJavaScriptEnabled(true);
        String publicKey1 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDHrSAdAd7n09ISbNfgF8Ut+pWX\n" +
                "Ebvxk1/oyFdvCKWXlqxIBqfypmIdM1p/SThwkgikQirHkQ7a1ykXjyvA4fFCj0c/\n" +
                "1QKEOfniPhRzWq1CSqByf7eDquhiAg4XtDBNtdy62iC/a+qoziKho3L0Ycn+yXLY\n" +
                "9qBuH9bpV2aR5/sdxwIDAQAB";
        PBUserInfo pbUserInfo = ObjectManger.getInstance().getPbUserInfo();
        JSONObject jsonObject = new JSONObject();
        Map<String, String> httpHeader = new HashMap<>();
        // Any failure in this block, including a null user info from the singleton, is only
        // printed; the page then loads with an empty header map and no signature.
        try {
            jsonObject.put("token", pbUserInfo.getLoginToken());
            jsonObject.put("channel", AppInfo.getInstance(that).getChannel());
            String aes = AES.Encrypt(DES.encryptDesRandom(jsonObject.toString()));
            if (rsaEncrypt == null) {
                rsaEncrypt = new RSAEncrypt();
            }
            rsaEncrypt.loadPublicKey(publicKey1);
            // RSA-encrypts the UTF-8 bytes of the DES key string. NO_WRAP keeps the Base64 output
            // on one line, because a line break inside a header value would break the request
            // header.
            String rsa = Base64.encodeToString(rsaEncrypt.encrypt(rsaEncrypt.getPublicKey(), DES.getDESecrtKey().getBytes("UTF-8")), Base64.NO_WRAP);
            httpHeader.put("signature", rsa + "#" + aes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered before loadUrl so the bridge is present for the first page load; page scripts
        // reach it as myjs.finish().
        webContent.addJavascriptInterface(new myjs(),"myjs");
        // The signature header is sent only with this initial request, not with later navigations
        // inside the page.
        webContent.loadUrl(PlugDmwSdkApi.getUserVoucher(), httpHeader);
    }


    /**
     * Only the first clip item is used, and only when the clip is plain text. JSONObject.quote
     * turns it into a valid script string literal, e.g. ab"c becomes "ab\"c". When the item has no
     * text the toast is shown and the dialog stays open; in every other case the dialog is
     * dismissed.
     */
    public void pasteRedeemCode(){
        if (mClipboardManager.hasPrimaryClip()) {
            ClipDescription description = mClipboardManager.getPrimaryClipDescription();
            // 检查剪贴板是否存在文本数据
            if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData clipData = mClipboardManager.getPrimaryClip();
                ClipData.Item item = clipData.getItemAt(0);
                CharSequence sequence = item.getText();
                if (sequence == null) {
                    Toast.makeText(that, "没有复制的文本", Toast.LENGTH_SHORT).show();
                    return;
                }
                webContent.loadUrl("javascript:pasteRedeemCode(" + JSONObject.quote(sequence.toString()) + ")");
            }
        }
        if (pasteDialog != null) {
            pasteDialog.dismiss();
        }
    }

    class myjs {
        @JavascriptInterface
        public void finish(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    that.finish();
                }
            });
        }
    }

    /**
     * Steps back through the WebView history first and closes the activity only when there is no
     * earlier page.
     */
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
    public void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so the read mark is sent each time
        // the page comes to the front.
        readVoucher();
    }

    /**
     * Dialogs are dismissed before super.onDestroy so no dialog window outlives the activity.
     */
    @Override
    public void onDestroy() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
        if (pasteDialog != null) {
            pasteDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * @Title: readVoucher
     * @Des:  将代金券消息标记为已读
     */
    public void readVoucher() {
        final String token = ObjectManger.getInstance().getPbUserInfo().getLoginToken();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PlugHttpUtils httpUtil = PlugHttpUtils.getHttpUtil(PlugDmwSdkApi.setVoucherMessageRead(), jsonObject.toString(), null, new PlugHttpCallback() {
            @Override
            public void onResponse(String result) {
                LogUtil.e("ccc", "getVoucherMessage==" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a code of 200 resets the stored unread count to 0. Other codes leave
                    // the count unchanged, and a body that has no code or is not JSON ends in the
                    // catch.
                    if (object.getInt("code") == 200) {
                        SpUtil.setVoucherMessageNum(that, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        httpUtil.httpPost();
    }
}
