/*
 * Stand-in for DynamicLoadApk (DL) in its "installed" mode: the plug-in's FragmentActivity is a
 * normal one and `that` is the activity itself.
 */
package com.ryg.dynamicload;

import android.support.v4.app.FragmentActivity;

public class DLBasePluginFragmentActivity extends FragmentActivity {

    protected FragmentActivity that = this;
}
