/*
 * Stand-in for DynamicLoadApk (DL) in its "installed" mode: the plug-in's activity is a normal
 * Activity, `that` is the activity itself, and starting a plug-in component starts the class
 * that the DLIntent names. DL's proxy and APK loading are not rebuilt.
 */
package com.ryg.dynamicload;

import android.app.Activity;

import com.ryg.dynamicload.internal.DLIntent;

public class DLBasePluginActivity extends Activity {

    protected Activity that = this;

    public void startPluginActivity(DLIntent dlIntent) {
        startActivity(dlIntent.resolve(this));
    }

    public void startPluginService(DLIntent dlIntent) {
        startService(dlIntent.resolve(this));
    }
}
