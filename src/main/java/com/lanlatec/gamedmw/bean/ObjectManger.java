/*
 * Keeps process-wide login session state in one eagerly created instance reached through
 * getInstance: the current and login proxy activities, user info, uid, float window, a tracked
 * activity list and a lazily built database helper. clear resets the session fields but leaves
 * activityList, userDBHelper, forceCertification and pwStatus as they were. None of the access is
 * synchronized.
 */
package com.lanlatec.gamedmw.bean;

import android.app.Activity;
import android.content.Context;

import com.lanlatec.gamedmw.database.UserDBHelper;
import com.lanlatec.gamedmw.service.FloatWindow;

import java.util.ArrayList;
import java.util.List;

public class ObjectManger {
	private List<Activity> activityList = new ArrayList<>();
	private Activity activity;
	private PBUserInfo pbUserInfo;
	private int uid;
	private FloatWindow floatWindow;
	private UserDBHelper userDBHelper;
	private Activity loginProxyActivity;
	private boolean forceCertification;
	private int pwStatus;

	public boolean isForceCertification() {
		return forceCertification;
	}

	public void setForceCertification(boolean forceCertification) {
		this.forceCertification = forceCertification;
	}

	public int getPwStatus() {
		return pwStatus;
	}

	public void setPwStatus(int pwStatus) {
		this.pwStatus = pwStatus;
	}

	public FloatWindow getFloatWindow() {
		return floatWindow;
	}

	public void setFloatWindow(FloatWindow floatWindow) {
		this.floatWindow = floatWindow;
	}

	public Activity getLoginProxyActivity() {
		return loginProxyActivity;
	}

	public void setLoginProxyActivity(Activity loginProxyActivity) {
		this.loginProxyActivity = loginProxyActivity;
	}

	public static ObjectManger getInstance() {
		return objectManger;
	}

	public void clear(){
		activity = null;
		loginProxyActivity = null;
		pbUserInfo = null;
		uid = 0;
		floatWindow = null;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * Built on the first call only; later calls return that same helper and ignore their context
	 * argument.
	 */
	public UserDBHelper getUserDBHelper(Context context) {
		if(userDBHelper == null){
			userDBHelper = new UserDBHelper(context);
		}
		return userDBHelper;
	}

	public PBUserInfo getPbUserInfo() {
		// Never returns null: after clear, or before any user info is set, it creates and stores
		// an empty PBUserInfo.
		if(pbUserInfo == null){
			pbUserInfo = new PBUserInfo();
		}
		return pbUserInfo;
	}

	public void setPbUserInfo(PBUserInfo pbUserInfo) {
		this.pbUserInfo = pbUserInfo;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Removes only the first matching entry, so an activity added twice stays listed once.
	 */
	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Finishes only the activity set through setActivity; when none is set this does nothing.
	 */
	public void finishActivity() {
		if (activity != null) {
			activity.finish();
			//清除activity不代表清除loginProxyActivity
			activity = null;
		}
	}

	private static final ObjectManger objectManger = new ObjectManger();

	private ObjectManger(){}
}
