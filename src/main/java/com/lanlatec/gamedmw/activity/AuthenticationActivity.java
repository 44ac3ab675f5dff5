/*
 * Collects a real name and an ID-card number, enables the submit button only while both fields
 * hold text, and posts them with the stored login token to the certificate endpoint. The reply
 * goes to praseAuthentication: a success code passes the data's fcm flag to
 * PlugUtils.certification, shows a toast and closes the screen, and any other code shows the
 * server's message. The forceCertification flag, read from ObjectManger in onCreate, decides
 * whether the close button and the back key may dismiss the screen.
 */
package com.lanlatec.gamedmw.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.JsonResultObject;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.bean.PBUserInfo;
import com.lanlatec.gamedmw.interf.PlugHttpCallback;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;
import com.lanlatec.gamedmw.net.PlugHttpUtils;
import com.lanlatec.gamedmw.util.AppInfo;
import com.lanlatec.gamedmw.util.LogUtil;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.ryg.dynamicload.DLBasePluginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationActivity extends DLBasePluginActivity implements View.OnClickListener {
    private EditText edtName,edtIdentify;
    private TextView txtAuthentication;
    private String name,identify;
    private boolean forceCertification;//是否是强制实名,true:是;false:不是

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        PlugUtils.setOrientation(that);

        edtName = (EditText) findViewById(R.id.edt_name);
        edtIdentify = (EditText) findViewById(R.id.edt_identity);
        txtAuthentication = (TextView) findViewById(R.id.txt_authentication);
        FrameLayout flClose = (FrameLayout) findViewById(R.id.fl_close);

        flClose.setOnClickListener(this);
        txtAuthentication.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this must come after it; the button then
        // stays inert until the text watcher sees both fields filled.
        txtAuthentication.setClickable(false);
        initView();

        forceCertification = ObjectManger.getInstance().isForceCertification();
    }
    /**
     * 初始化监听
     * */
    private void initView() {
        // One watcher serves both fields, and each change re-reads both EditTexts rather than
        // using s, so the button state always reflects the pair whichever field was edited.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                LogUtil.i("ccc", "before==" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.i("ccc", "onTextChanged==" + s);

                String account = edtName.getText().toString();
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(edtIdentify.getText())) {
                    txtAuthentication.setClickable(true);
                    txtAuthentication.setBackgroundResource(R.drawable.bg_login_btn_selector);
                } else {
                    txtAuthentication.setClickable(false);
                    txtAuthentication.setBackgroundResource(R.drawable.bg_btn_normal_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.i("ccc", "after==" + s);

            }
        };
        edtIdentify.addTextChangedListener(textWatcher);
        edtName.addTextChangedListener(textWatcher);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_close :
                // Under forced certification a close tap does nothing, so the user cannot leave
                // without certifying.
                if(!forceCertification){
                    finish();
                }
                break;
            case R.id.txt_authentication:
                prepareAuthentication();
                break;
        }
    }
    /**
     * 检测有无输入信息,全部输入后发起实名认证
     */
    private void prepareAuthentication() {
        // Stores both values in fields so startAuthentication can build the request; the empty
        // checks repeat the button rule, with the name checked first, so an all-empty form reports
        // only the missing name.
        name = edtName.getText().toString();
        identify = edtIdentify.getText().toString();

        if (TextUtils.isEmpty(name)) {
            PlugUtils.showToast("真实姓名不能为空",getApplicationContext());
        } else if(TextUtils.isEmpty(identify)) {
            PlugUtils.showToast("身份证号不能为空", getApplicationContext());
        } else {
            startAuthentication();
        }
    }
    /**
     * 发起实名认证网络请求
     */
    private void startAuthentication() {
        JSONObject jsonObject = new JSONObject();

        PBUserInfo pbUserInfo = ObjectManger.getInstance().getPbUserInfo();
        new AppInfo(that);
        String body = "";
        // With no PBUserInfo in ObjectManger no request is sent and the user gets no message.
        if(pbUserInfo != null) {
            try {
                jsonObject.put("id_card", identify);
                jsonObject.put("real_name", name);
                jsonObject.put("token", pbUserInfo.getLoginToken());
                body = jsonObject.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The callback hands the raw response string to praseAuthentication; the request is
            // only sent once httpPost is called below.
            PlugHttpUtils httpUtils = PlugHttpUtils.getHttpUtil(PlugDmwSdkApi.getCertificate(), body, that, new PlugHttpCallback() {
                @Override
                public void onResponse(String result) {
                    Log.d("ccc", "result==" + result);
                    praseAuthentication(result);
                }
            });
            httpUtils.httpPost();
        }
    }
    /**
     * 解析认证信息
     * @param resultJson
     */
    private void praseAuthentication(String resultJson) {
        JsonResultObject jsonResultObject = new JsonResultObject(resultJson);
        String code = jsonResultObject.getCode();
        // Only an exact match with RESPONSE_SUCCESS counts as success, and any other code,
        // including null, shows the server message and leaves the screen open.
        if (PlugDmwSdkApi.RESPONSE_SUCCESS.equals(code)) {
            JSONObject jsonObject = (JSONObject) jsonResultObject.getData();
            int fcm;

            try {
                // fcm 1 gives certification(true) and any other integer, e.g. 0, gives false; a
                // missing or non-integer fcm throws, and the rethrown RuntimeException skips the
                // toast and finish.
                fcm = jsonObject.getInt("fcm");
                if(fcm == 1){
                    PlugUtils.certification(true);
                }else{
                    PlugUtils.certification(false);
                }
                PlugUtils.showToast("实名认证成功",getApplicationContext());
                finish();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        }else {
            String message = jsonResultObject.getMessage();
            PlugUtils.showToast(message,getApplicationContext());
        }
    }
    @Override
    public void onBackPressed() {
        // Same rule as the close button: back is ignored while certification is forced.
        if(!forceCertification){
            finish();
        }
    }

}
