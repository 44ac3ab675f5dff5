package com.lanlatec.gamedmw.util;

import com.lanlatec.gamedmw.PluginTest;
import com.lanlatec.gamedmw.bean.ObjectManger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Logout, as the game calls it. */
public class LogOutUtilTest extends PluginTest {

    @Before
    public void loggedInWithTheBall() throws Exception {
        logIn("player1").pause().stop().destroy();
        assertNotNull(ball());
    }

    @Test
    public void fromTheMainThreadTheBallGoesAndTheUserIsCleared() {
        LogOutUtil.logOut(RuntimeEnvironment.getApplication());

        assertNull(ball());
        assertNull(ObjectManger.getInstance().getFloatWindow());
        assertFalse(ObjectManger.getInstance().getPbUserInfo().isLogin());
    }

    @Test
    public void fromAnotherThreadItHappensOnTheMainThread() throws Exception {
        Thread game = new Thread(() -> LogOutUtil.logOut(RuntimeEnvironment.getApplication()));
        game.start();
        game.join();
        assertNotNull(ball());

        shadowOf(getMainLooper()).idle();
        assertNull(ball());
        assertFalse(ObjectManger.getInstance().getPbUserInfo().isLogin());
    }
}
