package com.lanlatec.gamedmw.activity;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatec.gamedmw.PluginTest;
import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.ObjectManger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends PluginTest {

    private RegisterActivity register;

    @Before
    public void openFromTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_quick_register).performClick();
        register = open(RegisterActivity.class);
        shadowOf(getMainLooper()).idle();
    }

    private void fill(String account, String password, String again, String email) {
        ((EditText) register.findViewById(R.id.edt_account)).setText(account);
        ((EditText) register.findViewById(R.id.edt_psw)).setText(password);
        ((EditText) register.findViewById(R.id.edt_codeOrPsw)).setText(again);
        ((EditText) register.findViewById(R.id.edt_email)).setText(email);
        register.findViewById(R.id.txt_register_immediately).performClick();
    }

    @Test
    public void registeringLogsTheNewAccountIn() throws Exception {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) register.findViewById(R.id.tab_register_type)).getChildAt(0);
        assertEquals("个性账号注册", ((TextView) tabs.getChildAt(0)).getText().toString());

        fill("newplayer", "secret123", "secret123", "new@example.com");
        await(() -> register.isFinishing());
        final LoginActivity login = open(LoginActivity.class);
        await(() -> login.isFinishing());

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newplayer", ObjectManger.getInstance().getPbUserInfo().getUserName());
        assertEquals("new@example.com", server.user("newplayer").email);
    }

    @Test
    public void fieldChecksStopBeforeTheServer() {
        String[][] cases = {
                {"", "secret123", "secret123", "a@b.cn", "用户名不能为空"},
                {"ab", "secret123", "secret123", "a@b.cn", "用户名不合法"},
                {"newplayer", "", "secret123", "a@b.cn", "密码不能为空"},
                {"newplayer", "12", "12", "a@b.cn", "密码不合法"},
                {"newplayer", "secret123", "", "a@b.cn", "确认密码不能为空"},
                {"newplayer", "secret123", "secret456", "a@b.cn", "两次输入的密码不一致"},
                {"newplayer", "secret123", "secret123", "", "邮箱不能为空"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(register.isFinishing());
        assertEquals(null, server.user("newplayer"));
    }

    @Test
    public void aTakenNameShowsTheServersMessage() throws Exception {
        server.addUser("newplayer", "other123", null, null);

        fill("newplayer", "secret123", "secret123", "new@example.com");
        await(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(register.isFinishing());
        assertTrue(register.findViewById(R.id.txt_register_immediately).isClickable());
    }

    @Test
    public void theUserAgreementLinkOpensTheAgreement() {
        register.findViewById(R.id.txt_user_agreement).performClick();
        UserAgreementActivity agreement = open(UserAgreementActivity.class);

        assertTrue(((TextView) agreement.findViewById(R.id.txt_content)).getText().toString().startsWith("用户协议"));
        agreement.findViewById(R.id.fl_back).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void backReturnsToTheLoginScreenWithoutAutoLogin() {
        register.findViewById(R.id.fl_back).performClick();

        assertTrue(register.isFinishing());
        assertTrue(open(LoginActivity.class).getIntent().getBooleanExtra("isBack", false));
    }
}
