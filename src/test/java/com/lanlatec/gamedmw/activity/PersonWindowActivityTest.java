package com.lanlatec.gamedmw.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanlatec.gamedmw.PluginTest;
import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre, opened from the floating ball after a login. */
public class PersonWindowActivityTest extends PluginTest {

    private ActivityController<PersonWindowActivity> centre;
    private PersonWindowActivity activity;

    @Before
    public void openFromTheBall() throws Exception {
        logIn("player1").pause().stop().destroy();
        SpUtil.setVoucherMessageNum(RuntimeEnvironment.getApplication(), 3);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ball().findViewById(R.id.fl_float_button).performClick();
        centre = Robolectric.buildActivity(PersonWindowActivity.class, started(PersonWindowActivity.class)).setup();
        activity = centre.get();
    }

    @Test
    public void showsTheUserAndOpensEachEntry() {
        assertEquals("player1", ((TextView) activity.findViewById(R.id.txt_nickname)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_voucher_unread)).getText().toString());

        Object[][] entries = {
                {R.id.ll_account, PBWebControlActivity.class},
                {R.id.ll_activity, EventActivity.class},
                {R.id.ll_red_packet, RedPacketActivity.class},
                {R.id.ll_service, ServiceActivity.class},
                {R.id.ll_voucher, VoucherActivity.class},
        };
        for (Object[] entry : entries) {
            activity.findViewById((Integer) entry[0]).performClick();
            started((Class) entry[1]);
        }
        activity.findViewById(R.id.ll_recharge).performClick();
        assertEquals("recharge", started(PBWebControlActivity.class).getStringExtra("recharge"));
        activity.findViewById(R.id.ll_download).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        for (int soon : new int[]{R.id.ll_message, R.id.ll_gift, R.id.ll_strategy}) {
            ShadowToast.reset();
            activity.findViewById(soon).performClick();
            assertEquals("即将推出,敬请期待!", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logoutDestroysTheBallClearsTheUserAndTellsTheHost() {
        activity.findViewById(R.id.txt_logout).performClick();
        centre.pause().stop().destroy();

        assertEquals("[login player1_1, logout 3 退出登录]", host.toString());
        assertFalse(ObjectManger.getInstance().getPbUserInfo().isLogin());
        assertNull(ObjectManger.getInstance().getFloatWindow());
        assertNull(ball());
    }

    @Test
    public void doubleTapOnTheIconShowsTheSdkVersion() {
        ShadowToast.reset();
        activity.findViewById(R.id.img_icon).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.img_icon).performClick();
        assertEquals("当前sdk版本号2.4.5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingOutsideClosesItAndTheBallComesBack() {
        View base = activity.findViewById(R.id.fl_base);
        View panel = activity.findViewById(R.id.ll_parent);
        long now = SystemClock.uptimeMillis();

        base.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, panel.getRight() + 10, 10, 0));
        assertTrue(activity.isFinishing());
        centre.pause().stop().destroy();

        assertNotNull(ball());
    }
}
