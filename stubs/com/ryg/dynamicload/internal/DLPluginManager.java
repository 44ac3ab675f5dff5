/*
 * Stand-in for DynamicLoadApk's DLPluginManager in its installed mode: starting a plug-in
 * activity starts the class that the DLIntent names, in the current application.
 */
package com.ryg.dynamicload.internal;

import android.content.Context;

public class DLPluginManager {

    private static DLPluginManager instance;

    public static synchronized DLPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLPluginManager();
        }
        return instance;
    }

    public void startPluginActivity(Context context, DLIntent dlIntent) {
        context.startActivity(dlIntent.resolve(context));
    }
}
