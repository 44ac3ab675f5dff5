package com.lanlatec.gamedmw.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;
import android.webkit.WebView;

import com.lanlatec.gamedmw.PluginTest;
import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.encrypt.AES;
import com.lanlatec.gamedmw.encrypt.DES;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;
import com.lanlatec.gamedmw.util.SpUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event, red-packet and voucher pages, after a login. */
public class WebPagesTest extends PluginTest {

    private String token;

    @Before
    public void loggedIn() throws Exception {
        logIn("player1");
        token = ObjectManger.getInstance().getPbUserInfo().getLoginToken();
    }

    private static WebView web(Activity page) {
        return (WebView) page.findViewById(R.id.web_content);
    }

    @Test
    public void theEventPageIsSignedWithTheUserAndCanCloseItself() throws Exception {
        EventActivity page = Robolectric.buildActivity(EventActivity.class).setup().get();
        WebView web = web(page);

        assertEquals(PlugDmwSdkApi.getEventPage(), shadowOf(web).getLastLoadedUrl());
        String signature = shadowOf(web).getLastAdditionalHttpHeaders().get("signature");
        JSONObject user = new JSONObject(DES.decrypt3DesNOIps(AES.Decrypt(signature), ""));
        assertEquals(token, user.getString("token"));
        assertEquals("player1", user.getString("username"));
        ((EventActivity.myjs) shadowOf(web).getJavascriptInterface("myjs")).finish();
        shadowOf(getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theRedPacketPageCarriesTokenAndAppid() {
        WebView web = web(Robolectric.buildActivity(RedPacketActivity.class).setup().get());

        assertEquals(PlugDmwSdkApi.getRedPacketMenu() + "?token=" + token + "&appid=10001", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theVoucherPageIsSignedWithRsaAndPastesTheClipboardIntoThePage() throws Exception {
        WebView web = web(Robolectric.buildActivity(VoucherActivity.class).setup().get());

        String[] signature = shadowOf(web).getLastAdditionalHttpHeaders().get("signature").split("#");
        assertEquals(128, Base64.decode(signature[0], Base64.DEFAULT).length);
        JSONObject user = new JSONObject(DES.decrypt3DesNOIps(AES.Decrypt(signature[1]), DES.getDESecrtKey()));
        assertEquals(token, user.getString("token"));

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "CODE-123"));
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();

        assertEquals("javascript:pasteRedeemCode(\"CODE-123\")", shadowOf(web).getLastLoadedUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resumingTheVoucherPageMarksTheVouchersRead() throws Exception {
        server.user("player1").unreadVouchers = 2;
        SpUtil.setVoucherMessageNum(RuntimeEnvironment.getApplication(), 2);

        Robolectric.buildActivity(VoucherActivity.class).setup();
        await(() -> SpUtil.getVoucherMessageNum(RuntimeEnvironment.getApplication()) == 0);

        assertEquals(0, server.user("player1").unreadVouchers);
    }
}
