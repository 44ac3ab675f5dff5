/*
 * The start: plays the game's (the host's) part under Robolectric, which stands in for the device.
 * It starts the SDK server stand-in (which points the setting dmw.sdk.base at it), hands the
 * plug-in what a game would (appid, listeners), launches the plug-in's MainActivity and prints
 * what the screen shows.
 *
 *   mvn -q test -Dtest=StartExample
 */
package com.lanlatec.gamedmw.example;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanlatec.gamedmw.MainActivity;
import com.lanlatec.gamejar.HostInterfaceManager;
import com.lanlatec.gamejar.HostObjectManager;
import com.lanlatec.gamejar.bean.PBErrorInfo;
import com.lanlatec.gamejar.bean.PBPayUserInfo;
import com.lanlatec.gamejar.infterf.OnLoginListener;
import com.lanlatec.gamejar.infterf.OnPayListener;
import com.lanlatec.gamejar.infterf.OnSubmitListener;
import com.lanlatec.sdkserver.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        SdkServer.start();
        System.out.println("SDK server stand-in at " + System.getProperty(SdkServer.SETTING));
        HostObjectManager.getInstance().setAppid("10001");
        HostInterfaceManager.getInstance().setOnLoginListener(new OnLoginListener() {
            @Override
            public void onLoginSuccess(PBPayUserInfo userInfo) {
                System.out.println("game: logged in as " + userInfo.userName);
            }

            @Override
            public void onLoginCancel(PBErrorInfo errorInfo) {
                System.out.println("game: login cancelled: " + errorInfo.getDesc());
            }

            @Override
            public void onLogOut(PBErrorInfo errorInfo) {
                System.out.println("game: logged out: " + errorInfo.getDesc());
            }
        });
        HostInterfaceManager.getInstance().setOnPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String msg) {
                System.out.println("game: paid: " + msg);
            }

            @Override
            public void onPayFail(String msg) {
                System.out.println("game: pay failed: " + msg);
            }
        });
        HostInterfaceManager.getInstance().setOnSubmitListener(new OnSubmitListener() {
            @Override
            public void onSubmitSuccess() {
                System.out.println("game: role submitted");
            }

            @Override
            public void onSubmitFail(PBErrorInfo errorInfo) {
                System.out.println("game: role refused: " + errorInfo.getCode() + " " + errorInfo.getDesc());
            }
        });

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity shows:");
        print((ViewGroup) activity.findViewById(android.R.id.content));
    }

    private static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                System.out.println("  [" + ((Button) child).getText() + "]");
            } else if (child instanceof ViewGroup) {
                print((ViewGroup) child);
            }
        }
    }
}
