package com.lanlatec.gamedmw;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.lanlatec.gamedmw.activity.LoginActivity;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.util.AppInfo;
import com.lanlatec.gamedmw.util.SpUtil;
import com.lanlatec.gamejar.HostInterfaceManager;
import com.lanlatec.gamejar.HostObjectManager;
import com.lanlatec.gamejar.bean.PBErrorInfo;
import com.lanlatec.gamejar.bean.PBPayUserInfo;
import com.lanlatec.gamejar.infterf.OnLoginListener;
import com.lanlatec.gamejar.infterf.OnPayListener;
import com.lanlatec.gamejar.infterf.OnSubmitListener;
import com.lanlatec.sdkserver.SdkServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the plug-in's tests: Robolectric plays the device, and the plug-in's singletons (which
 * outlive one test in the same class loader) start empty, as on a fresh start of the game. The game
 * has handed in its appid and its listeners, which write what they hear into `host`, and may draw
 * overlays; the SDK server stand-in starts empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTest {

    protected SdkServer server;
    protected final List<String> host = new ArrayList<>();

    @Before
    public void freshStart() throws Exception {
        server = SdkServer.start();
        server.reset();
        clearFields(ObjectManger.getInstance());
        clearFields(HostObjectManager.getInstance());
        clearFields(HostInterfaceManager.getInstance());
        clearStatic(SpUtil.class, "sp");
        clearStatic(AppInfo.class, "pbAppInfo");
        clearStatic(PBAssetTool.class, "at");
        HostObjectManager.getInstance().setAppid("10001");
        listenAsTheGame();
        ShadowSettings.setCanDrawOverlays(true);
    }

    private void listenAsTheGame() {
        HostInterfaceManager.getInstance().setOnLoginListener(new OnLoginListener() {
            @Override
            public void onLoginSuccess(PBPayUserInfo userInfo) {
                host.add("login " + userInfo.userName);
            }

            @Override
            public void onLoginCancel(PBErrorInfo errorInfo) {
                host.add("cancel " + errorInfo.getCode() + " " + errorInfo.getDesc());
            }

            @Override
            public void onLogOut(PBErrorInfo errorInfo) {
                host.add("logout " + errorInfo.getCode() + " " + errorInfo.getDesc());
            }
        });
        HostInterfaceManager.getInstance().setOnPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String msg) {
                host.add("paid " + msg);
            }

            @Override
            public void onPayFail(String msg) {
                host.add("failed " + msg);
            }
        });
        HostInterfaceManager.getInstance().setOnSubmitListener(new OnSubmitListener() {
            @Override
            public void onSubmitSuccess() {
                host.add("submitted");
            }

            @Override
            public void onSubmitFail(PBErrorInfo errorInfo) {
                host.add("refused " + errorInfo.getCode() + " " + errorInfo.getDesc());
            }
        });
    }

    /** Runs the main looper until the condition holds: answers of the server arrive on it. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The activity that the plug-in started next, which must be of this class. */
    protected static Intent started(Class<? extends Activity> clazz) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(clazz.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the activity that the plug-in started next, as the system would. */
    protected static <T extends Activity> T open(Class<T> clazz) {
        return Robolectric.buildActivity(clazz, started(clazz)).setup().get();
    }

    /** Logs the user in through the login screen (adding it to the server if new). */
    protected ActivityController<LoginActivity> logIn(String username) throws Exception {
        if (server.user(username) == null) {
            server.addUser(username, "secret123", null, null);
        }
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.edt_login_account)).setText(username);
        ((EditText) login.findViewById(R.id.edt_login_psw)).setText("secret123");
        login.findViewById(R.id.txt_login).performClick();
        await(() -> login.isFinishing());
        return controller;
    }

    /** Puts the game's process in the background (the home key) or back in the foreground. */
    protected static void inTheBackground(boolean background) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pkgList = new String[]{RuntimeEnvironment.getApplication().getPackageName()};
        process.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /** The game goes from one of its screens to the next, then to the background: the ball stays, then goes. */
    protected static void theBallStaysFromOneGameScreenToTheNextAndGoesWithTheGame() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertNotNull(ball());

        inTheBackground(true);
        second.pause().stop();
        assertNull(ball());
    }

    /** The floating ball shown last on the screen, or null. */
    protected static View ball() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View ball = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (view.findViewById(R.id.fl_float_button) != null) {
                ball = view;
            }
        }
        return ball;
    }

    private static void clearFields(Object object) throws Exception {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (type == List.class) {
                field.set(object, new ArrayList<>());
            } else if (type == boolean.class) {
                field.setBoolean(object, false);
            } else if (type == int.class) {
                field.setInt(object, 0);
            } else {
                field.set(object, null);
            }
        }
    }

    private static void clearStatic(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
