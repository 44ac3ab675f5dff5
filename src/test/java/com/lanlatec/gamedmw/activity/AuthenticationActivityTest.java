package com.lanlatec.gamedmw.activity;

import android.view.View;
import android.widget.EditText;

import com.lanlatec.gamedmw.MainActivity;
import com.lanlatec.gamedmw.PluginTest;
import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.ObjectManger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name authentication, from the main screen after a login. */
public class AuthenticationActivityTest extends PluginTest {

    private AuthenticationActivity authentication;

    @Before
    public void openFromTheMainScreen() throws Exception {
        logIn("player1");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.btn_authentication).performClick();
        authentication = open(AuthenticationActivity.class);
    }

    private void bind(String name, String idCard) {
        ((EditText) authentication.findViewById(R.id.edt_name)).setText(name);
        ((EditText) authentication.findViewById(R.id.edt_identity)).setText(idCard);
        authentication.findViewById(R.id.txt_authentication).performClick();
    }

    /** An ID card number of someone born the given number of years ago. */
    private static String idCardAged(int years) {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -years);
        birth.add(Calendar.DAY_OF_MONTH, -1);
        return "110101" + new SimpleDateFormat("yyyyMMdd").format(birth.getTime()) + "1234";
    }

    @Test
    public void bindingAnAdultsCardCertificatesTheUser() throws Exception {
        bind("张三", idCardAged(30));
        await(() -> authentication.isFinishing());

        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ObjectManger.getInstance().getPbUserInfo().isCertificated());
        assertTrue(server.user("player1").certificated);
    }

    @Test
    public void aMinorsCardIsBoundButLeavesTheUserUncertificated() throws Exception {
        bind("李四", idCardAged(12));
        await(() -> authentication.isFinishing());

        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ObjectManger.getInstance().getPbUserInfo().isCertificated());
    }

    @Test
    public void emptyFieldsAndABadCardAreRefused() throws Exception {
        bind("", idCardAged(30));
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        bind("张三", "");
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());

        bind("张三", "11010119901301123X");
        await(() -> "身份证号不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(authentication.isFinishing());
        assertFalse(server.user("player1").certificated);
    }

    @Test
    public void theButtonTurnsOnWhicheverFieldIsFilledLast() {
        View button = authentication.findViewById(R.id.txt_authentication);
        ((EditText) authentication.findViewById(R.id.edt_identity)).setText(idCardAged(30));
        assertFalse(button.isClickable());
        ((EditText) authentication.findViewById(R.id.edt_name)).setText("张三");
        assertTrue(button.isClickable());
    }

    @Test
    public void whenForcedCloseAndBackDoNotLeave() {
        ObjectManger.getInstance().setForceCertification(true);
        AuthenticationActivity forced = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();

        forced.findViewById(R.id.fl_close).performClick();
        forced.onBackPressed();
        assertFalse(forced.isFinishing());

        authentication.findViewById(R.id.fl_close).performClick();
        assertTrue(authentication.isFinishing());
    }
}
