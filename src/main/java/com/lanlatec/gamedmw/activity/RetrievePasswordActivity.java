/*
 * Asks the server whether the password for an entered account can be recovered, then sends the
 * user to the next screen. The typed account is checked locally first. It is then sent as a GET
 * query, and the decrypted JSON reply is parsed. On a positive answer the returned uid is stored
 * in the shared ObjectManger singleton, where the set-password step later reads it. The
 * recovery-methods screen then opens with the server's findType. A negative answer leads to the
 * no-phone-or-email screen, and any other reply code shows the server's message. The back button
 * and hardware back both return to login.
 */
package com.lanlatec.gamedmw.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.JsonResultObject;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.encrypt.DES;
import com.lanlatec.gamedmw.interf.PlugHttpCallback;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;
import com.lanlatec.gamedmw.net.PlugHttpUtils;
import com.lanlatec.gamedmw.util.PatternUtil;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.ryg.dynamicload.DLBasePluginActivity;
import com.ryg.dynamicload.internal.DLIntent;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePasswordActivity extends DLBasePluginActivity implements View.OnClickListener {

    private TextView txtNext;
    private EditText edtAccount;
    private FrameLayout flBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        PlugUtils.setOrientation(that);

        flBack = (FrameLayout) findViewById(R.id.fl_back);
        edtAccount = (EditText) findViewById(R.id.edt_account);

        txtNext = (TextView) findViewById(R.id.txt_next);
        txtNext.setOnClickListener(this);
        flBack.setOnClickListener(this);
        // Next stays unclickable until the text watcher sees non-empty input. The keyboard Done
        // action bypasses this gate, so prepareRetrieve still validates on its own.
        txtNext.setClickable(false);

        edtAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    prepareRetrieve();
                }
                // Returning false leaves the Done action unconsumed, so the editor's default
                // handling still runs after the check starts.
                return false;
            }
        });

        edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clickability and background change together, so the button's look always matches
                // whether it can be pressed.
                if (!TextUtils.isEmpty(s)) {
                    txtNext.setClickable(true);
                    txtNext.setBackgroundResource(R.drawable.bg_login_btn_selector);
                } else {
                    txtNext.setBackgroundResource(R.drawable.bg_btn_normal_shape);
                    txtNext.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                startNewAndFinish(LoginActivity.class);
                break;
            case R.id.txt_next:
                prepareRetrieve();
                break;
        }
    }

    /**
     * 准备参数，检查合法性
     */
    private void prepareRetrieve() {
        String account = edtAccount.getText().toString();
        // An account failing isValidLogin only gets a toast; no request is sent.
        if (PatternUtil.isValidLogin(account)) {
            startRetrieve(account);
        } else {
            PlugUtils.showToast("用户名不合法", getApplicationContext());
        }
    }

    /**
     * 开始找回密码
     */
    private void startRetrieve(String account) {
        // The account is appended to the query string as typed, with no trimming.
        String params = "account=" + account;
        PlugHttpUtils plugHttpUtils = PlugHttpUtils.getHttpUtil(PlugDmwSdkApi.getCanFindPwd(), params, that, new PlugHttpCallback() {
            @Override
            public void onResponse(String resultStr) {
                String jsonStr = DES.decrypt3DesNOIps(resultStr, "");
                Log.d("ccc", "canFindPwd==" + jsonStr);
                parseRetrieveJson(jsonStr);
            }
        });
        plugHttpUtils.httpGet();
    }

    /**
     * 解析json，判读是否可找回密码
     */
    private void parseRetrieveJson(String jsonStr) {
        JsonResultObject jsonResultObject = new JsonResultObject(jsonStr);
        String code = jsonResultObject.getCode();
        if (PlugDmwSdkApi.RESPONSE_SUCCESS.equals(code)) {
            // The data block is cast to JSONObject and must hold flag, findType and uid. A missing
            // or mistyped key lands in the catch, and the screen stays open with no message.
            JSONObject jsonData = (JSONObject) jsonResultObject.getData();
            try {
                boolean flag = jsonData.getBoolean("flag");
                if (flag) {
                    String findType = jsonData.getString("findType");
                    int uid = jsonData.getInt("uid");
                    // The uid is kept in the singleton because SetPasswordActivity reads it from
                    // there when it submits the new password.
                    ObjectManger.getInstance().setUid(uid);
                    DLIntent intent = new DLIntent(getPackageName(), RetrieveMethodsActivity.class);
                    intent.putExtra("findType", findType);
                    startPluginActivity(intent);
                    // This screen finishes right after starting the next one, so back from there
                    // does not return here.
                    finish();
                } else {
                    startNewAndFinish(NoPhoneOrEmailActivity.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String message = jsonResultObject.getMessage();
            PlugUtils.showToast(message, getApplicationContext());
        }

    }

    /**
     * 开启新的Activity并关闭当前页
     */
    private void startNewAndFinish(Class<?> cls) {
        DLIntent intent = new DLIntent(getPackageName(), cls);
        // Every screen opened this way receives isBack=true.
        intent.putExtra("isBack", true);
        startPluginActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Hardware back does the same as the back button: it goes to login and closes this screen.
        startNewAndFinish(LoginActivity.class);
    }
}
