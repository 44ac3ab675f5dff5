package com.lanlatec.gamedmw.service;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lanlatec.gamedmw.MainActivity;
import com.lanlatec.gamedmw.PBTypedValueUtil;
import com.lanlatec.gamedmw.PluginTest;
import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.activity.AuthenticationActivity;
import com.lanlatec.gamedmw.activity.EventActivity;
import com.lanlatec.gamedmw.activity.PersonWindowActivity;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The floating ball that a login opens. */
public class FloatWindowTest extends PluginTest {

    private void loggedIn() throws Exception {
        logIn("player1").pause().stop().destroy();
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void drag(View button, int fromX, int toX, int y) {
        touch(button, MotionEvent.ACTION_DOWN, fromX, y);
        touch(button, MotionEvent.ACTION_MOVE, toX, y);
        touch(button, MotionEvent.ACTION_UP, toX, y);
    }

    @Test
    public void afterLoginTheBallShowsAndAnUncertifiedUserIsSentToAuthentication() throws Exception {
        loggedIn();
        assertNotNull(ball());
        started(AuthenticationActivity.class);
    }

    @Test
    public void afterLoginTheBallShowsTheServersVouchersAndOpensAnOpenEvent() throws Exception {
        server.addUser("player1", "secret123", null, null).unreadVouchers = 4;
        server.setEventOpen(true);
        loggedIn();

        final Set<String> opened = new HashSet<>();
        await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                opened.add(next.getComponent().getClassName());
            }
            return opened.contains(EventActivity.class.getName())
                    && SpUtil.getVoucherMessageNum(RuntimeEnvironment.getApplication()) == 4;
        });
        assertEquals(View.VISIBLE, ball().findViewById(R.id.ll_msg).getVisibility());
        assertEquals(View.VISIBLE, ball().findViewById(R.id.img_remind_circle).getVisibility());
    }

    @Test
    public void theBallShowsOverTheGamesScreensOnly() throws Exception {
        loggedIn();
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        inTheBackground(true);
        game.pause().stop();
        assertNull(ball());

        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        assertNull(ball());

        inTheBackground(false);
        game.restart().start().resume();
        assertNotNull(ball());

        game.pause().stop().destroy();
        assertFalse(ObjectManger.getInstance().getPbUserInfo().isLogin());
    }

    @Test
    public void theBallFollowsTheGame() throws Exception {
        loggedIn();
        theBallStaysFromOneGameScreenToTheNextAndGoesWithTheGame();
    }

    @Test
    public void dragSnapsToTheNearerEdgeThenTheBallShrinks() throws Exception {
        loggedIn();
        View ball = ball();
        View button = ball.findViewById(R.id.fl_float_button);
        int screenW = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;

        drag(button, 10, screenW * 3 / 4, 200);
        assertEquals(screenW, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        drag(button, screenW - 10, screenW / 4, 200);
        assertEquals(0, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(PBTypedValueUtil.DIP(22, button.getContext()), button.getLayoutParams().width);
    }

    @Test
    public void clickOpensThePersonalCentreAndTheBallComesBackWithTheVoucherBadge() throws Exception {
        server.addUser("player1", "secret123", null, null).unreadVouchers = 2;
        loggedIn();
        await(() -> SpUtil.getVoucherMessageNum(RuntimeEnvironment.getApplication()) == 2);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        ball().findViewById(R.id.fl_float_button).performClick();
        assertNull(ball());
        ActivityController<PersonWindowActivity> centre =
                Robolectric.buildActivity(PersonWindowActivity.class, started(PersonWindowActivity.class)).setup();
        centre.get().onBackPressed();
        centre.pause().stop().destroy();

        assertEquals(View.VISIBLE, ball().findViewById(R.id.ll_msg).getVisibility());
        assertEquals(View.VISIBLE, ball().findViewById(R.id.img_remind_circle).getVisibility());
    }
}
