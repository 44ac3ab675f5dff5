/*
 * Stand-in for DynamicLoadApk's DLIntent: names the plug-in package and the plug-in class to
 * start. In DL's installed mode the class runs inside the current application.
 */
package com.ryg.dynamicload.internal;

import android.content.Context;
import android.content.Intent;

public class DLIntent extends Intent {

    private final String pluginClass;

    public DLIntent(String pluginPackage, Class<?> clazz) {
        this.pluginClass = clazz.getName();
    }

    public Intent resolve(Context context) {
        return setClassName(context, pluginClass);
    }
}
