/*
 * Completes a password reset by phone or email: the user requests a verification code, then
 * submits the code with a new password. The intent extra "type" picks the mode. Only 2 switches
 * the input to email, while every branch that sends or validates treats any value other than 1 as
 * email. Both requests build a JSON payload, encrypt it with DES, URL-encode it and POST it. The
 * encrypted reply is decrypted and read through JsonResultObject. getData copies the trimmed field
 * contents into fields before each validation. A 60-second CountDownTimer locks the code button
 * after a successful send and is cancelled in onDestroy. The uid sent with the new password comes
 * from the ObjectManger singleton, which the earlier retrieve screen fills.
 */
package com.lanlatec.gamedmw.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.JsonResultObject;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.encrypt.DES;
import com.lanlatec.gamedmw.interf.PlugHttpCallback;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;
import com.lanlatec.gamedmw.net.PlugHttpUtils;
import com.lanlatec.gamedmw.util.LogUtil;
import com.lanlatec.gamedmw.util.PatternUtil;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.ryg.dynamicload.DLBasePluginActivity;
import com.ryg.dynamicload.internal.DLIntent;

import java.net.URLEncoder;

import org.json.JSONObject;

public class SetPasswordActivity extends DLBasePluginActivity implements View.OnClickListener {
    /**
     * Holds the trimmed phone number or email. getData refreshes it, and it is sent both when
     * requesting a code and as the account when the password is set.
     */
    private String mobileOrEmail;
    /**
     * 1:手机号，2：邮箱
     */
    private int type;
    private EditText edtRetrieveType;
    private EditText edtCode;
    private EditText edtPsw;
    private FrameLayout flGetCode;
    private FrameLayout flBack;
    private ImageView imgForgetType;
    private TextView txtImmediatelyChange;
    private TextView txtGetCode;
    /**
     * userPsw and code are written only by getData. Locals named code in onTextChanged,
     * parseCodeJson and parseSetPasswordJson shadow the field and never change it.
     */
    private String userPsw;
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        PlugUtils.setOrientation(that);
        edtRetrieveType = (EditText) findViewById(R.id.edt_retrieve_type);
        edtCode = (EditText) findViewById(R.id.edt_code);
        edtPsw = (EditText) findViewById(R.id.edt_psw);
        txtGetCode = (TextView) findViewById(R.id.txt_get_code);
        flGetCode = (FrameLayout) findViewById(R.id.fl_get_code);
        flBack = (FrameLayout) findViewById(R.id.fl_back);
        txtImmediatelyChange = (TextView) findViewById(R.id.txt_immediately_change);
        imgForgetType = (ImageView) findViewById(R.id.img_forget_type);
        flBack.setOnClickListener(this);
        txtImmediatelyChange.setOnClickListener(this);
        flGetCode.setOnClickListener(this);
        // Submit starts unclickable and is enabled only by the shared text watcher.
        txtImmediatelyChange.setClickable(false);
        // When the extra is absent, type is 0, which takes the email paths below while the phone
        // layout stays in place.
        type = that.getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {
        // For email, the icon, hint and input type change; any other type keeps the layout's phone
        // setup.
        if (type == 2) {
            imgForgetType.setImageResource(R.mipmap.ic_mail);
            edtRetrieveType.setHint("请输入绑定的邮箱");
            edtRetrieveType.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // One watcher serves all three fields. Whichever field changes, it re-reads all of them,
        // so submit is enabled only while none is empty. It checks untrimmed text, so spaces alone
        // pass this gate, but the trimmed checks later reject them with a toast.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.i("ccc", "before==" + s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.i("ccc", "onTextChanged==" + s.length());
                String userName = edtRetrieveType.getText().toString();
                String code = edtCode.getText().toString();
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(edtPsw.getText())) {
                    txtImmediatelyChange.setClickable(true);
                    txtImmediatelyChange.setBackgroundResource(R.drawable.bg_login_btn_selector);
                } else {
                    txtImmediatelyChange.setClickable(false);
                    txtImmediatelyChange.setBackgroundResource(R.drawable.bg_btn_normal_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.i("ccc", "after==" + s.length());
            }
        };
        edtPsw.addTextChangedListener(textWatcher);
        edtRetrieveType.addTextChangedListener(textWatcher);
        edtCode.addTextChangedListener(textWatcher);

        // Done on the password field submits even while the button is disabled; the same
        // validation still runs before any request.
        edtPsw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (type == 1) {
                        preparePhoneSetPassword();
                    } else {
                        prepareEmailSetPassword();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_get_code:
                // The address is validated before a code is requested; checkPhone and checkEmail
                // call getData themselves.
                boolean isRight = false;
                if (type == 1) {
                    isRight = checkPhone();
                } else {
                    isRight = checkEmail();
                }
                if (isRight) {
                    getCode();
                }
                break;
            case R.id.txt_immediately_change:
                if (type == 1) {
                    preparePhoneSetPassword();
                } else {
                    prepareEmailSetPassword();
                }
                break;
        }
    }
    /**
     * 获取验证码
     */
    private void getCode() {
        // The payload carries the address under "mobile" or "email", depending on type, plus type
        // "forget". Each type also chooses a different endpoint.
        JSONObject jsonObject = new JSONObject();
        String urlStr = "";
        String jsonStr = "";
        try {
            if (type == 1) {
                jsonObject.put("mobile", mobileOrEmail);
                urlStr = PlugDmwSdkApi.getGetDynamicCode();
            } else {
                jsonObject.put("email", mobileOrEmail);
                urlStr = PlugDmwSdkApi.getSendEmail();
            }
            jsonObject.put("type", "forget");
            LogUtil.i("ccc", "json Code ==" + jsonObject.toString());
            jsonStr = DES.encryptDesNoIps(jsonObject.toString());
            // The encrypted text is URL-encoded only when encryption produced something. If any
            // step throws, the POST still goes out with whatever urlStr and jsonStr held at that
            // point.
            if (!TextUtils.isEmpty(jsonStr)) {
                jsonStr = URLEncoder.encode(jsonStr, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlugHttpUtils plugHttpUtils = PlugHttpUtils.getHttpUtil(urlStr, jsonStr, that, new PlugHttpCallback() {
            @Override
            public void onResponse(String resultStr) {
                String jsonStr = DES.decrypt3DesNOIps(resultStr, "");
                Log.d("ccc", "code==" + jsonStr);
                parseCodeJson(jsonStr);
            }
        });
        plugHttpUtils.httpPost();

    }

    /**
     * 解析获取验证码json
     */
    private void parseCodeJson(String jsonStr) {
        JsonResultObject jsonResultObject = new JsonResultObject(jsonStr);
        String code = jsonResultObject.getCode();
        if (PlugDmwSdkApi.RESPONSE_SUCCESS.equals(code)) {
            PlugUtils.showToast("验证码发送成功", that);
            // The timer and the lock start only after the server confirms the send. A failed send
            // leaves the button free to retry.
            downTimer.start();
            flGetCode.setClickable(false);
        } else {
            String message = jsonResultObject.getMessage();
            PlugUtils.showToast(message, getApplicationContext());
        }
    }

    /**
     * 准备参数，检查邮箱合法性
     */
    private void prepareEmailSetPassword() {
        // Fields are refreshed here and again inside checkEmail. The address is checked first,
        // then password and code.
        getData();
        if (checkEmail()) {
            checkPswCode();
        }
    }

    /**
     * 准备参数，检查手机号合法性
     */
    private void preparePhoneSetPassword() {
        getData();
        if (checkPhone()) {
            checkPswCode();
        }
    }

    /**
     * Checks run in order: empty password, then isValidLogin (the same rule used for account
     * names), then empty code. The first failure shows a toast and stops, so only one message
     * appears per attempt.
     */
    private void checkPswCode() {
        if (TextUtils.isEmpty(userPsw)) {
            PlugUtils.showToast("密码不能为空", getApplicationContext());
            return;
        }
        if (!PatternUtil.isValidLogin(userPsw)) {
            PlugUtils.showToast("密码不合法", getApplicationContext());
            return;
        }
        if (TextUtils.isEmpty(code)) {
            PlugUtils.showToast("验证码不能为空", getApplicationContext());
            return;
        }
        startSetPassword();
    }

    /**
     * 开始设置密码
     */
    private void startSetPassword() {
        JSONObject jsonObject = new JSONObject();
        // The uid comes from the singleton set by RetrievePasswordActivity. If that step was
        // skipped, it holds whatever the singleton returns by default.
        int uid = ObjectManger.getInstance().getUid();
        String jsonStr = "";
        try {
            jsonObject.put("account", mobileOrEmail);
            jsonObject.put("dynamicCode", code);
            jsonObject.put("newPwd", userPsw);
            jsonObject.put("sendCodeType", "forget");
            jsonObject.put("uid", uid);
            // updType sends the raw type value, so the server sees 1 for phone and any other
            // number for the email path.
            jsonObject.put("updType", type);
            jsonStr = DES.encryptDesNoIps(jsonObject.toString());
            if (!TextUtils.isEmpty(jsonStr)) {
                jsonStr = URLEncoder.encode(jsonStr, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlugHttpUtils plugHttpUtils = PlugHttpUtils.getHttpUtil(PlugDmwSdkApi.getUpdPwd(), jsonStr, that, new PlugHttpCallback() {
            @Override
            public void onResponse(String resultStr) {
                String jsonStr = DES.decrypt3DesNOIps(resultStr, "");
                LogUtil.d("ccc", "updPwd==" + jsonStr);
                parseSetPasswordJson(jsonStr);
            }
        });
        plugHttpUtils.httpPost();
    }

    /**
     * 解析设置密码json字符串
     */
    private void parseSetPasswordJson(String jsonStr) {
        JsonResultObject jsonResultObject = new JsonResultObject(jsonStr);
        String code = jsonResultObject.getCode();
        if (PlugDmwSdkApi.RESPONSE_SUCCESS.equals(code)) {
            PlugUtils.showToast("密码设置成功", getApplicationContext());
            // On success, login opens with isBack=true, matching the retrieve screen's own
            // navigation. ObjectManger.finishActivity runs before this screen finishes itself.
            DLIntent intent = new DLIntent(getPackageName(), LoginActivity.class);
            intent.putExtra("isBack", true);
            startPluginActivity(intent);
            ObjectManger.getInstance().finishActivity();
            finish();
        } else {
            String message = jsonResultObject.getMessage();
            PlugUtils.showToast(message, getApplicationContext());
        }
    }

    /**
     * 检查手机号合法性
     */
    private boolean checkPhone() {
        getData();
        // The empty check comes first so an empty field gets its own message rather than
        // "incorrect".
        if (TextUtils.isEmpty(mobileOrEmail)) {
            PlugUtils.showToast("手机号不能为空", getApplicationContext());
            return false;
        }
        if (!PatternUtil.isPhoneNumber(mobileOrEmail)) {
            PlugUtils.showToast("手机号不正确", getApplicationContext());
            return false;
        }
        return true;
    }

    /**
     * 检查邮箱合法性
     */
    private boolean checkEmail() {
        getData();
        if (TextUtils.isEmpty(mobileOrEmail)) {
            PlugUtils.showToast("邮箱不能为空", getApplicationContext());
            return false;
        }
        if (!PatternUtil.isEmail(mobileOrEmail)) {
            PlugUtils.showToast("邮箱不正确", getApplicationContext());
            return false;
        }
        return true;
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Trimming drops leading and trailing spaces before both validation and sending.
        mobileOrEmail = edtRetrieveType.getText().toString().trim();
        userPsw = edtPsw.getText().toString().trim();
        code = edtCode.getText().toString().trim();
    }

    // 倒计时
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            txtGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        // 倒计时结束
        @Override
        public void onFinish() {
            // The label is restored and the button re-enabled, so a new code can be requested
            // after the minute passes.
            txtGetCode.setText("获取验证码");
            flGetCode.setClickable(true);
        }
    };

    @Override
    public void onBackPressed() {
        // Back only closes this screen, unlike the retrieve screen, which goes to login.
        this.finish();
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before the activity is torn down, so no later tick or finish
        // touches this screen's views.
        downTimer.cancel();
        super.onDestroy();
    }
}
