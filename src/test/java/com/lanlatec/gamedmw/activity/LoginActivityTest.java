package com.lanlatec.gamedmw.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatec.gamedmw.MainActivity;
import com.lanlatec.gamedmw.PluginTest;
import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.AccountBean;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.encrypt.DES;
import com.lanlatec.gamedmw.util.SpUtil;
import com.lanlatec.gamejar.HostObjectManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public class LoginActivityTest extends PluginTest {

    private static void type(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.edt_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.edt_login_psw)).setText(password);
    }

    private List<AccountBean> savedAccounts(LoginActivity login) {
        return ObjectManger.getInstance().getUserDBHelper(login).getAll();
    }

    @Test
    public void loginFromTheMainScreen() throws Exception {
        server.addUser("player1", "secret123", null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_login).performClick();
        final LoginActivity login = open(LoginActivity.class);

        type(login, "player1", "secret123");
        login.findViewById(R.id.txt_login).performClick();
        await(() -> login.isFinishing());

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ObjectManger.getInstance().getPbUserInfo().isLogin());
        assertEquals("player1", ObjectManger.getInstance().getPbUserInfo().getUserName());
        assertEquals("player1_1", HostObjectManager.getInstance().getPayUserInfo().userName);
        assertEquals("[login player1_1]", host.toString());
        assertNotNull(ObjectManger.getInstance().getFloatWindow());
        assertEquals("player1", SpUtil.getRememberAccount(login));
        await(() -> savedAccounts(login).size() == 1);
        assertEquals("secret123", DES.decrypt3DesNOIps(savedAccounts(login).get(0).getPassword(), ""));
    }

    @Test
    public void fieldChecksStopBeforeTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[][] cases = {
                {"", "secret123", "用户名/手机号不能为空"},
                {"ab", "secret123", "用户名不合法"},
                {"player1", "", "密码不能为空"},
                {"player1", "12", "密码不合法"},
                {"13800000000", "", "密码不能为空"},
        };
        for (String[] c : cases) {
            type(login, c[0], c[1]);
            login.findViewById(R.id.txt_login).performClick();
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
            assertTrue(login.findViewById(R.id.txt_login).isClickable());
        }
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        server.addUser("player1", "secret123", null, null);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(login, "player1", "wrong1234");
        login.findViewById(R.id.txt_login).performClick();
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.txt_login).isClickable());
        assertFalse(ObjectManger.getInstance().getPbUserInfo().isLogin());
    }

    @Test
    public void rememberOffSavesTheAccountWithoutItsPassword() throws Exception {
        server.addUser("player1", "secret123", null, null);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.ll_remember).performClick();
        type(login, "player1", "secret123");
        login.findViewById(R.id.txt_login).performClick();
        await(() -> login.isFinishing() && savedAccounts(login).size() == 1);

        assertNull(savedAccounts(login).get(0).getPassword());
        assertEquals("", SpUtil.getRememberAccount(login));
    }

    /** Logs in with remember on until the database holds that many accounts, then the game starts anew. */
    private void logInRemembered(String account, String password, int saved) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, account, password);
        login.findViewById(R.id.txt_login).performClick();
        await(() -> login.isFinishing() && savedAccounts(login).size() == saved);
        ObjectManger.getInstance().getPbUserInfo().setLogin(false);
    }

    /** The login screen on the start after a remembered login. */
    private LoginActivity nextStart() throws Exception {
        server.addUser("player1", "secret123", null, null);
        logInRemembered("player1", "secret123", 1);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void accountsThatDifferOnlyByAnUnderscoreAreSavedApart() throws Exception {
        server.addUser("drv1ala", "Gull_1212", null, null);
        server.addUser("drv_ala", "Tern_3434", null, null);
        logInRemembered("drv1ala", "Gull_1212", 1);
        logInRemembered("drv_ala", "Tern_3434", 2);

        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("drv_ala", ((EditText) next.findViewById(R.id.edt_login_account)).getText().toString());
        assertEquals("Tern_3434", ((EditText) next.findViewById(R.id.edt_login_psw)).getText().toString());
    }

    @Test
    public void nextStartFillsTheRememberedAccountAndLogsInAfterThreeSeconds() throws Exception {
        final LoginActivity next = nextStart();
        assertEquals("player1", ((EditText) next.findViewById(R.id.edt_login_account)).getText().toString());
        assertEquals("secret123", ((EditText) next.findViewById(R.id.edt_login_psw)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("player1 自动登录中...", ((TextView) dialog.findViewById(R.id.txt_hint_content)).getText().toString());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> next.isFinishing());
        assertTrue(ObjectManger.getInstance().getPbUserInfo().isLogin());
    }

    @Test
    public void switchAccountStopsTheAutoLogin() throws Exception {
        LoginActivity next = nextStart();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_switch_account).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertFalse(dialog.isShowing());
        assertTrue("no login started", next.findViewById(R.id.txt_login).isClickable());
    }

    @Test
    public void closeTellsTheHostTheLoginWasCancelled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.fl_close).performClick();

        assertEquals("[cancel 1 取消登录]", host.toString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void withoutOverlayPermissionItAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "player1", "secret123");

        login.findViewById(R.id.txt_login).performClick();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(login.isFinishing());
    }
}
