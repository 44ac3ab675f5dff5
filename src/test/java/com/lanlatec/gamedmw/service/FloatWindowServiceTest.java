package com.lanlatec.gamedmw.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.lanlatec.gamedmw.MainActivity;
import com.lanlatec.gamedmw.PluginTest;
import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.activity.AuthenticationActivity;
import com.lanlatec.gamedmw.activity.EventActivity;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.util.SpUtil;
import com.lanlatec.sdkserver.SdkServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating ball as a service (the main screen's test button), with its server checks. */
public class FloatWindowServiceTest extends PluginTest {

    @Test
    public void theServiceShowsTheBallAndRunsItsServerChecks() throws Exception {
        server.setEventOpen(true);
        logIn("player1").pause().stop().destroy();
        final SdkServer.User user = server.user("player1");
        user.unreadVouchers = 2;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_test).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), intent.getComponent().getClassName());
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class, intent).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        assertNotNull(notification.getSmallIcon());

        await(() -> server.user("player1").device != null && server.user("player1").games != null
                && ObjectManger.getInstance().isForceCertification()
                && SpUtil.getVoucherMessageNum(RuntimeEnvironment.getApplication()) == 2
                && SpUtil.getLastCollectionTime(RuntimeEnvironment.getApplication()) > 0
                && ball().findViewById(R.id.ll_msg).getVisibility() == View.VISIBLE);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(Build.MODEL, user.device.getString("model"));
        assertTrue(user.games.toString().contains(RuntimeEnvironment.getApplication().getPackageName()));
        Set<String> opened = new HashSet<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.contains(AuthenticationActivity.class.getName()));
        assertTrue(opened.contains(EventActivity.class.getName()));
    }

    @Test
    public void theServicesBallFollowsTheGame() throws Exception {
        logIn("player1").pause().stop().destroy();
        ObjectManger.getInstance().getFloatWindow().myDestroy();
        Robolectric.buildService(FloatWindowService.class).create();
        theBallStaysFromOneGameScreenToTheNextAndGoesWithTheGame();
    }
}
