package com.lanlatec.gamedmw.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回：code、msg、data
 */
public class JsonResultObject {
    private String code;
    private String message;
    private Object data;

    public JsonResultObject(String json) {
        if (TextUtils.isEmpty(json)) {
            message = Errors.text.netError;
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            code = object.optString("code");
            message = object.optString("msg");
            data = object.opt("data");
        } catch (JSONException e) {
            message = Errors.text.serverError;
        }
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
