/*
 * Tears down the floating window on logout, always on the main thread. Calls from other threads
 * are posted to a Handler on the main looper.
 */
package com.lanlatec.gamedmw.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.service.FloatWindow;

public class LogOutUtil {
	
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void logOut(final Context context) {
		LogUtil.i("ccc", "logOut 执行了");

		LogUtil.i("ccc main", Looper.getMainLooper().toString());

		if( isMainThread()){
			destory();
		}else{
			LogUtil.e("ccc mainHandler", "执行了");

			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					destory();
				}
			});
		}


	}

	/**
	 * ObjectManger is cleared only when a floating window exists; if there is none, nothing
	 * happens.
	 */
	private static void destory(){
		FloatWindow floatWindow = ObjectManger.getInstance().getFloatWindow();
		if(floatWindow != null){
			floatWindow.myDestroy();
			ObjectManger.getInstance().clear();
		}
	}

	public static boolean isMainThread() {
		// Threads without a Looper get null from myLooper, so this returns false for them.
		return Looper.getMainLooper() == Looper.myLooper();
	}
}
