/*
 * Sends the logged-in user's game role details to the server and reports the outcome to the host's
 * OnSubmitListener. It first needs a pay-user record and an app id from HostObjectManager, failing
 * with code 3001 or 3002 if either is missing. It then URL-encodes a role JSON into a signed
 * request body and posts it through PlugHttpUtils. The callback turns the server's code into
 * success or failure.
 */
package com.lanlatec.gamedmw.util;

import android.app.Activity;
import android.util.Log;

import com.lanlatec.gamedmw.interf.PlugHttpCallback;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;
import com.lanlatec.gamedmw.net.PlugHttpUtils;
import com.lanlatec.gamejar.HostInterfaceManager;
import com.lanlatec.gamejar.HostObjectManager;
import com.lanlatec.gamejar.bean.PBErrorInfo;
import com.lanlatec.gamejar.bean.PBPayUserInfo;
import com.lanlatec.gamejar.bean.RoleInfoBean;
import com.lanlatec.gamejar.infterf.OnSubmitListener;
import com.lanlatec.gamejar.net.DmwSdkApi;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUserInfoSubmit {
	
	public static void submitGameUserInfo(RoleInfoBean roleInfo, final Activity activity) {

		Log.e("ccc","submitGameUserInfo 执行了");

		final OnSubmitListener onSubmitListener = HostInterfaceManager.getInstance()
				.getOnSubmitListener();
		PBPayUserInfo pbPayUserInfo = HostObjectManager.getInstance().getPayUserInfo();
		String appid = HostObjectManager.getInstance().getAppid();
		
		// Without a pay-user record the listener gets code 3001 and nothing is sent.
		if(pbPayUserInfo == null){
			PBErrorInfo pbErrorInfo = new PBErrorInfo();
			pbErrorInfo.setCode(3001);
			pbErrorInfo.setDesc("请登录后提交!!");
			onSubmitListener.onSubmitFail(pbErrorInfo);
			return ;
		}
		
		if(appid == null || appid.length() == 0){
			PBErrorInfo pbErrorInfo = new PBErrorInfo();
			pbErrorInfo.setCode(3002);
			pbErrorInfo.setDesc("appId为空!!");
			onSubmitListener.onSubmitFail(pbErrorInfo);
			return ;
		}
		
		JSONObject roleInfoJson = new JSONObject();
		JSONObject mJson = new JSONObject();
		try {
			// roleType is always 1. The optional fields below are added only when non-empty, and
			// the two time strings must parse as long.
			roleInfoJson.put("roleType", 1);
			roleInfoJson.put("zoneId", roleInfo.getZoneId());
			roleInfoJson.put("zoneName", roleInfo.getZoneName());
			roleInfoJson.put("roleId", roleInfo.getRoleId());
			roleInfoJson.put("roleName", roleInfo.getRoleName());
			roleInfoJson.put("roleLevel", roleInfo.getRoleLevel());
			roleInfoJson.put("roleVip", roleInfo.getRoleVip());

			String partyName = roleInfo.getPartyName();
			if(partyName != null && partyName.length() > 0)
				roleInfoJson.put("partyName", partyName);

			String roleCTime = roleInfo.getRoleCTime();
			if(roleCTime != null && roleCTime.length() > 0)
				 roleInfoJson.put("roleCTime",Long.parseLong(roleCTime));

			String roleLevelMTime = roleInfo.getRoleLevelMTime();
			if(roleLevelMTime != null && roleLevelMTime.length() > 0)
				roleInfoJson.put("roleLevelMTime",Long.parseLong(roleLevelMTime));
						
			String roleInfoString = roleInfoJson.toString();
			// The role JSON is carried as a single URL-encoded UTF-8 string inside the outer JSON.
			String encode = URLEncoder.encode(roleInfoString, "UTF-8");

			System.out.println("roleInfoString=="+roleInfoString);

			System.out.println("encode=="+encode);
			long millis = System.currentTimeMillis();
			mJson.put("appId", appid);
			mJson.put("platform", 3);
			mJson.put("timestamp", millis);
			mJson.put("roleInfo", encode);
			
			// The signed text joins appId, the encoded roleInfo and the timestamp in this fixed
			// order, followed by a constant suffix. mJson carries the same three values, so both
			// must use identical ones.
			String sb = "appId="+appid+"&roleInfo="+encode+"&timestamp="+millis+"YOUR_SIGN_SECRET";
			String sign = PlugUtils.getMD5(sb);
			System.out.println("sign=="+sign);
			mJson.put("sign", sign);
			mJson.put("client", true);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String params = mJson.toString();
		
		PlugHttpUtils httpUtil = PlugHttpUtils.getHttpUtil(PlugDmwSdkApi.getGameData(), params, null, new PlugHttpCallback() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject mResultJson = new JSONObject(response);
					// Success means a code equal to DmwSdkApi.RESPONSE_SUCCESS. Any other code is
					// parsed to an int and reported along with msg.
					String code = mResultJson.getString("code");
					if(DmwSdkApi.RESPONSE_SUCCESS.equals(code)){
						onSubmitListener.onSubmitSuccess();
					}else{
						//fail
						String msg = mResultJson.getString("msg");
						PBErrorInfo pbErrorInfo = new PBErrorInfo();
						pbErrorInfo.setCode(Integer.parseInt(code));
						pbErrorInfo.setDesc(msg);
						onSubmitListener.onSubmitFail(pbErrorInfo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		httpUtil.httpPost();
		
	}
}
