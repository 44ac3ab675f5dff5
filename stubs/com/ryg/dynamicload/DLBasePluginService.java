/*
 * Stand-in for DynamicLoadApk (DL) in its "installed" mode: the plug-in's service is a normal
 * Service and `that` is the service itself.
 */
package com.ryg.dynamicload;

import android.app.Service;

public abstract class DLBasePluginService extends Service {

    protected Service that = this;
}
