package com.lanlatec.gamedmw.activity;

import android.widget.EditText;
import android.webkit.WebView;

import com.lanlatec.gamedmw.PluginTest;
import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password retrieval: account, then a method by what is bound, then a code and a new password. */
public class RetrievePasswordActivityTest extends PluginTest {

    private RetrievePasswordActivity retrieve;

    private void enterAccount(String account) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_forget).performClick();
        retrieve = open(RetrievePasswordActivity.class);
        ((EditText) retrieve.findViewById(R.id.edt_account)).setText(account);
        retrieve.findViewById(R.id.txt_next).performClick();
    }

    private SetPasswordActivity codeSentTo(int method, String to) throws Exception {
        RetrieveMethodsActivity methods = open(RetrieveMethodsActivity.class);
        methods.findViewById(method).performClick();
        SetPasswordActivity set = open(SetPasswordActivity.class);
        ((EditText) set.findViewById(R.id.edt_retrieve_type)).setText(to);
        set.findViewById(R.id.fl_get_code).performClick();
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return set;
    }

    private static void newPassword(SetPasswordActivity set, String code, String password) {
        ((EditText) set.findViewById(R.id.edt_code)).setText(code);
        ((EditText) set.findViewById(R.id.edt_psw)).setText(password);
        set.findViewById(R.id.txt_immediately_change).performClick();
    }

    private boolean logsIn(String account, String password) throws Exception {
        ShadowToast.reset();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.edt_login_psw)).setText(password);
        login.findViewById(R.id.txt_login).performClick();
        await(() -> login.isFinishing() || "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        return login.isFinishing();
    }

    @Test
    public void byPhoneThenTheNewPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        server.addUser("player1", "secret123", "13800000000", "p1@example.com");
        enterAccount("player1");
        await(() -> retrieve.isFinishing());

        final SetPasswordActivity set = codeSentTo(R.id.ll_by_phone, "13800000000");
        newPassword(set, server.sentCode("13800000000"), "newpass456");
        await(() -> set.isFinishing());

        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(open(LoginActivity.class).getIntent().getBooleanExtra("isBack", false));
        assertFalse(logsIn("player1", "secret123"));
        assertTrue(logsIn("player1", "newpass456"));
    }

    @Test
    public void byEmailWithAWrongCodeKeepsThePassword() throws Exception {
        server.addUser("player1", "secret123", null, "p1@example.com");
        enterAccount("player1");
        await(() -> retrieve.isFinishing());

        SetPasswordActivity set = codeSentTo(R.id.ll_by_email, "p1@example.com");
        String wrong = server.sentCode("p1@example.com").equals("000000") ? "111111" : "000000";
        newPassword(set, wrong, "newpass456");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(set.isFinishing());
        assertEquals("secret123", server.user("player1").password);
    }

    @Test
    public void onlyTheBoundMethodsAreOffered() throws Exception {
        server.addUser("player1", "secret123", null, "p1@example.com");
        enterAccount("player1");
        await(() -> retrieve.isFinishing());
        RetrieveMethodsActivity methods = open(RetrieveMethodsActivity.class);

        methods.findViewById(R.id.ll_by_phone).performClick();

        assertEquals("您还没绑定过手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(methods).getNextStartedActivity());
    }

    @Test
    public void setPasswordChecksItsFields() throws Exception {
        server.addUser("player1", "secret123", "13800000000", null);
        enterAccount("player1");
        await(() -> retrieve.isFinishing());
        open(RetrieveMethodsActivity.class).findViewById(R.id.ll_by_phone).performClick();
        SetPasswordActivity set = open(SetPasswordActivity.class);
        String[][] cases = {
                {"", "123456", "newpass456", "手机号不能为空"},
                {"12345", "123456", "newpass456", "手机号不正确"},
                {"13800000000", "123456", "", "密码不能为空"},
                {"13800000000", "123456", "12", "密码不合法"},
                {"13800000000", "", "newpass456", "验证码不能为空"},
        };
        for (String[] c : cases) {
            ((EditText) set.findViewById(R.id.edt_retrieve_type)).setText(c[0]);
            newPassword(set, c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("secret123", server.user("player1").password);
    }

    @Test
    public void anUnknownAccountShowsTheServersMessage() throws Exception {
        enterAccount("nobody1");
        await(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(retrieve.isFinishing());
    }

    @Test
    public void nothingBoundLeadsToCustomerService() throws Exception {
        server.addUser("player1", "secret123", null, null);
        enterAccount("player1");
        await(() -> retrieve.isFinishing());
        NoPhoneOrEmailActivity none = open(NoPhoneOrEmailActivity.class);

        none.findViewById(R.id.txt_confirm).performClick();
        ServiceActivity service = open(ServiceActivity.class);

        assertTrue(none.isFinishing());
        WebView web = (WebView) service.findViewById(R.id.activity_my_service_webView);
        assertEquals(PlugDmwSdkApi.getService(), shadowOf(web).getLastLoadedUrl());
    }
}
