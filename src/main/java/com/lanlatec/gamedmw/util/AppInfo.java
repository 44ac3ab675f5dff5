/*
 * Gathers the SDK version, app id and distribution channel once per process and serves them from a
 * lazily created shared instance. Values already held by HostObjectManager are preferred, and
 * context-based lookups fill any gaps.
 */
package com.lanlatec.gamedmw.util;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatec.gamejar.HostObjectManager;

import java.io.Serializable;

public class AppInfo implements Serializable{
	/**
	 * Shared instance built by getInstance; only the context from the first call is ever used.
	 */
	private static AppInfo pbAppInfo;
	private static final long serialVersionUID = -704202574620542815L;
	private  String sdkVersion = "2.0.0";
	private  String appId;
	//屏幕方向，竖屏为1
	private int screenOrientation= 1;;
	private  String channel;
	
	public static AppInfo getInstance(Context context){
		if(pbAppInfo == null){
			synchronized (AppInfo.class) {
				if(pbAppInfo == null){
					pbAppInfo = new AppInfo(context);
				}
			}
		}
		return pbAppInfo;
	}
	
	public AppInfo(Context context){
		if (context == null)
			throw new NullPointerException(
					"can not get application info, you must provide param context(not null)");
		
		// A non-empty host value replaces the "2.0.0" default; otherwise the default stays.
		String sdkVer = HostObjectManager.getInstance().getSdkVersion();
		if (!TextUtils.isEmpty(sdkVer)) {
			sdkVersion = sdkVer;
		}
		
		appId = HostObjectManager.getInstance().getAppid();
		// The looked-up id is written back to the host manager so later readers there get the same
		// value.
		if (TextUtils.isEmpty(appId)) {
			appId = PlugUtils.getAppId(context);
			HostObjectManager.getInstance().setAppid(appId);
		}

		//获取渠道
		if (TextUtils.isEmpty(channel)) {
			// PackerNg is tried first, and PlugUtils supplies the channel only when that result is
			// empty.
			String temp = PackerNg.getMarket(context);
			if (!TextUtils.isEmpty(temp)) {
				channel = temp;
			} else {
				channel = PlugUtils.getChannel(context);
			}
		}
		
	}
	public  String getAppId(){
		// Puts the cached id back into the host manager if the host value has since become empty.
		String appidInit = HostObjectManager.getInstance().getAppid();
		if(TextUtils.isEmpty(appidInit)){
			HostObjectManager.getInstance().setAppid(appId);
		}

		return appId;
	}
	public String getChannel() {
		return channel;
	}
	public String getSdkVersion() {
		return sdkVersion;
	}
	
	
}
