package com.lanlatec.gamedmw;

import android.widget.Button;

import com.lanlatec.gamedmw.bean.ObjectManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends PluginTest {

    @Test
    public void startOpensTheMainScreenWithItsButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("悬浮球服务", ((Button) activity.findViewById(R.id.btn_test)).getText().toString());
        assertEquals("登录", ((Button) activity.findViewById(R.id.btn_login)).getText().toString());
        assertEquals("实名认证", ((Button) activity.findViewById(R.id.btn_authentication)).getText().toString());
        assertEquals("子账号", ((Button) activity.findViewById(R.id.btn_child_account)).getText().toString());
        assertEquals("数据库", ((Button) activity.findViewById(R.id.btn_database)).getText().toString());
        assertEquals("支付", ((Button) activity.findViewById(R.id.btn_pay)).getText().toString());
    }

    @Test
    public void loginWhenLoggedInOnlyToasts() {
        ObjectManger.getInstance().getPbUserInfo().setLogin(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.btn_login).performClick();

        assertEquals("您已登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
