package com.lanlatec.gamedmw.activity;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.lanlatec.gamedmw.MainActivity;
import com.lanlatec.gamedmw.PluginTest;
import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.encrypt.AES;
import com.lanlatec.gamedmw.encrypt.DES;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account, recharge and pay pages. */
public class PBWebControlActivityTest extends PluginTest {

    private static WebView web(PBWebControlActivity page) {
        return (WebView) page.findViewById(R.id.web_content);
    }

    private static PBWebControlActivity page(Intent intent) {
        return Robolectric.buildActivity(PBWebControlActivity.class, intent).setup().get();
    }

    private PBWebControlActivity payPage() {
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.btn_pay).performClick();
        return open(PBWebControlActivity.class);
    }

    @Test
    public void notLoggedInShowsTheNoLoginViewWhichCloses() {
        PBWebControlActivity page = page(null);

        assertEquals("您还没登录，请先登录", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.txt_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAccountPageCarriesTheToken() throws Exception {
        logIn("player1");
        WebView web = web(page(null));

        assertEquals(PlugDmwSdkApi.getInfoUrl(), shadowOf(web).getLastLoadedUrl());
        assertEquals(ObjectManger.getInstance().getPbUserInfo().getLoginToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
    }

    @Test
    public void theRechargePageCarriesTheEncryptedUser() throws Exception {
        logIn("player1");
        Intent intent = new Intent().putExtra("recharge", "recharge");
        String url = shadowOf(web(page(intent))).getLastLoadedUrl();

        String prefix = PlugDmwSdkApi.getRechargeUrl().replace("{0}.shtml", "");
        assertTrue(url, url.startsWith(prefix) && url.endsWith(".shtml"));
        String data = url.substring(prefix.length(), url.length() - ".shtml".length());
        JSONObject user = new JSONObject(DES.decrypt3DesNOIps(AES.Decrypt(data), ""));
        assertEquals(ObjectManger.getInstance().getPbUserInfo().getLoginToken(), user.getString("token"));
        assertEquals("player1", user.getString("username"));
        assertEquals("10001", user.getString("appid"));
    }

    @Test
    public void payFromTheMainScreenLoadsThePayPageWithTheOrder() throws Exception {
        logIn("player1");
        String url = shadowOf(web(payPage())).getLastLoadedUrl();

        assertTrue(url, url.startsWith(PlugDmwSdkApi.getIpayUrl() + "?"));
        assertTrue(url, url.contains("game_id=10001") && url.contains("item_money=3") && url.contains("game_order_number=test"));
    }

    @Test
    public void alipayAnswersUnpaidAndOtherAddressesLoadWithTheReferer() throws Exception {
        logIn("player1");
        PBWebControlActivity page = payPage();
        WebView web = web(page);

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pay.example/next");
        assertEquals("https://pay.example/next", shadowOf(web).getLastLoadedUrl());
        assertEquals(PlugDmwSdkApi.getBASE(), shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mclient.alipay.com/cashier/mobilepay.htm?order=1");
        shadowOf(getMainLooper()).idle();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertEquals("[login player1_1]", host.toString());
    }

    @Test
    public void aFailedAlipayPaymentTellsTheGame() throws Exception {
        logIn("player1");
        WebView web = web(payPage());
        PayTask.answerWith("4000", null);
        try {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mclient.alipay.com/cashier/mobilepay.htm?order=1");
            shadowOf(getMainLooper()).idle();
        } finally {
            PayTask.answerWith("6001", null);
        }
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("[login player1_1, failed 订单支付失败]", host.toString());
    }

    @Test
    public void knownJsAlertsAreConfirmedWithTheirToasts() throws Exception {
        logIn("player1");
        WebView web = web(page(null));
        JsResult result = new JsResult(r -> { });

        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "", "两次密码不一致，请重新输入！", result));
        assertTrue(result.getResult());
        assertEquals("两次密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(web).getWebChromeClient().onJsAlert(web, "", "其他提示", new JsResult(r -> { })));
    }

    @Test
    public void theJsBridgesFinishCancelAndLogOut() throws Exception {
        logIn("player1").pause().stop().destroy();
        PBWebControlActivity pay = payPage();
        ((PBWebControlActivity.myjs) shadowOf(web(pay)).getJavascriptInterface("myjs")).finish();
        shadowOf(getMainLooper()).idle();
        assertTrue(pay.isFinishing());

        PBWebControlActivity account = page(null);
        ((PBWebControlActivity.logout) shadowOf(web(account)).getJavascriptInterface("logout")).cancel();
        shadowOf(getMainLooper()).idle();
        assertTrue(account.isFinishing());

        PBWebControlActivity quit = page(null);
        ((PBWebControlActivity.quit) shadowOf(web(quit)).getJavascriptInterface("quit")).logout();
        shadowOf(getMainLooper()).idle();
        assertTrue(quit.isFinishing());
        assertEquals("[login player1_1, paid 支付成功, logout 3 退出登录]", host.toString());
        assertFalse(ObjectManger.getInstance().getPbUserInfo().isLogin());
        assertNull(ball());
    }
}
