/*
 * Registration screen with two modes chosen by the "type" argument. Type 1 checks a phone number,
 * a password and an SMS code. Any other type checks a user name, a password with its confirmation
 * and an email; type 2 also relabels the fields for this. Text watchers enable the register button
 * only while all four fields are non-empty. Register, or Done on the email keyboard, first checks
 * the overlay permission, then validates and posts JSON; on success it opens the login plugin
 * activity with the credentials and finishes the host activity. The get-code button posts a
 * DES-encrypted request and starts a 60-second countdown on success.
 */
package com.lanlatec.gamedmw.fragment;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.activity.LoginActivity;
import com.lanlatec.gamedmw.activity.UserAgreementActivity;
import com.lanlatec.gamedmw.bean.JsonResultObject;
import com.lanlatec.gamedmw.encrypt.DES;
import com.lanlatec.gamedmw.interf.PlugHttpCallback;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;
import com.lanlatec.gamedmw.net.PlugHttpUtils;
import com.lanlatec.gamedmw.util.AppInfo;
import com.lanlatec.gamedmw.util.LogUtil;
import com.lanlatec.gamedmw.util.PatternUtil;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;

import java.net.URLEncoder;

import org.json.JSONObject;


/**
 * The String fields hold the trimmed field values copied by getData; each validation and request
 * method reads these rather than the views.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {
    private int type;
    private EditText edtAccount, edtPsw, edtCodeOrPsw, edtEmail;
    private FrameLayout flGetCode, flShowPsw, flShowPswTwo;
    private LinearLayout llAgree;
    private ImageView imgAgree, imgAccount, imgCodeOrPsw, imgShowPsw, imgShowPswTwo;
    private TextView txtGetCode, txtRegisterImmediately, txtUserAgreement;
    /**
     * True while the first password field shows plain text; isShowTwo does the same for the second
     * field.
     */
    private boolean isShow = false;
    private boolean isShowTwo = false;
    private String userAccount;
    private String userPsw;
    private String codeOrPsw;
    private String email;

    public static RegisterFragment newInstance(int type) {
        RegisterFragment registerFragment = new RegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        registerFragment.setArguments(bundle);
        return registerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        edtAccount = view.findViewById(R.id.edt_account);
        edtPsw = view.findViewById(R.id.edt_psw);
        edtCodeOrPsw = view.findViewById(R.id.edt_codeOrPsw);
        edtEmail = view.findViewById(R.id.edt_email);
        flGetCode = view.findViewById(R.id.fl_get_code);
        txtGetCode = view.findViewById(R.id.txt_get_code);
        llAgree = view.findViewById(R.id.ll_agree);
        imgAgree = view.findViewById(R.id.img_agree);
        imgAccount = view.findViewById(R.id.img_account);
        imgCodeOrPsw = view.findViewById(R.id.img_codeOrPsw);
        txtRegisterImmediately = view.findViewById(R.id.txt_register_immediately);
        txtUserAgreement = view.findViewById(R.id.txt_user_agreement);
        flShowPsw = view.findViewById(R.id.fl_show_psw);
        flShowPswTwo = view.findViewById(R.id.fl_show_psw_two);
        imgShowPsw = view.findViewById(R.id.img_show_psw);
        imgShowPswTwo = view.findViewById(R.id.img_show_psw_two);
        txtRegisterImmediately.setOnClickListener(this);
        flGetCode.setOnClickListener(this);
        llAgree.setOnClickListener(this);
        txtUserAgreement.setOnClickListener(this);
        // setOnClickListener marks a view clickable, so this disable must come after the listener
        // is set, or the button would start enabled.
        txtRegisterImmediately.setClickable(false);
        flShowPsw.setOnClickListener(this);
        flShowPswTwo.setOnClickListener(this);

        Bundle bundle = getArguments();
        // With no arguments, type stays 0, which takes the default layout branch and the user-name
        // registration path, since only type 1 is phone mode.
        if (getArguments() != null) {
            type = bundle.getInt("type");
        }
        initView();
        return view;
    }

    private void initView() {
        // Only type 2 changes the layout. Every other type keeps the layout as inflated, where the
        // third field is read as the verification code.
        switch (type) {
            // account-name registration: second field is the password confirmation
            case 2:
                edtAccount.setHint("用户名 6-22个字符");
                edtAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                flGetCode.setVisibility(View.GONE);
                edtCodeOrPsw.setHint("请再次输入密码");
                edtCodeOrPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                imgAccount.setImageResource(R.mipmap.ic_account);
                imgCodeOrPsw.setImageResource(R.mipmap.ic_psw);
                break;
            default:
                break;
        }
        edtCodeOrPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.i("before==" + s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.i("onTextChanged==" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.i("ccc", "after==" + s.length());
                // Each edit of the code/confirmation field re-evaluates whether the register
                // button may be pressed.
                checkCanClickRegister();
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.i("onTextChanged==" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This one watcher instance is shared by the email, account and password fields,
                // so all of them feed the same enable check.
                checkCanClickRegister();
            }
        };
        edtEmail.addTextChangedListener(textWatcher);
        edtAccount.addTextChangedListener(textWatcher);
        edtPsw.addTextChangedListener(textWatcher);
        edtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the email keyboard runs the same permission-then-register path as the
                // button, even while the button is disabled. Returning false lets the IME carry
                // out its default Done handling as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkPermission();
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * The check uses untrimmed text, so a field holding only spaces enables the button. Validation
     * later trims it to empty and rejects it.
     */
    private void checkCanClickRegister() {
        String account = edtAccount.getText().toString();
        String psw = edtPsw.getText().toString();
        String codeOrPsw = edtCodeOrPsw.getText().toString();
        String email = edtEmail.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(psw) || TextUtils.isEmpty(codeOrPsw) || TextUtils.isEmpty(email)) {
            txtRegisterImmediately.setClickable(false);
            txtRegisterImmediately.setBackgroundResource(R.drawable.bg_btn_normal_shape);
        } else {
            txtRegisterImmediately.setClickable(true);
            txtRegisterImmediately.setBackgroundResource(R.drawable.bg_login_btn_selector);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_get_code:
                // The get-code button is disabled before validating to block repeat taps. It is
                // enabled again here on invalid input, in parseCodeJson on a server error, or when
                // the countdown ends.
                flGetCode.setClickable(false);
                boolean isLegal = checkPhone();
                if (isLegal) {
                    getCode();
                } else {
                    flGetCode.setClickable(true);
                }
                break;
            case R.id.ll_agree:
                // The agreement tick is tracked only through this image's visibility, toggled on
                // each tap.
                if (imgAgree.getVisibility() == View.GONE) {
                    imgAgree.setVisibility(View.VISIBLE);
                } else {
                    imgAgree.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_register_immediately:
                checkPermission();
                break;
            case R.id.txt_user_agreement:
                // The agreement screen is started through the dynamic-load plugin manager as an
                // activity of the named plugin package.
                DLIntent dlIntent1 = new DLIntent("com.lanlatec.gamedmw16", UserAgreementActivity.class);
                DLPluginManager pluginManager2 = DLPluginManager.getInstance(getContext());
                pluginManager2.startPluginActivity(getContext(), dlIntent1);
                break;
            case R.id.fl_show_psw:
                shoWorHidePsw();
                break;
            case R.id.fl_show_psw_two:
                shoWorHidePswTwo();
                break;
            default:
                break;
        }
    }

    private void registerType() {
        // Disabled while a registration is in progress; every failed validation and any server
        // error enables it again.
        txtRegisterImmediately.setClickable(false);
        // type 1 is phone registration
        if (type == 1) {
            preparePhoneRegsiter();
        } else {
            prepareNameRegsiter();
        }
    }

    private void checkPermission() {
        // From Android 6.0 (API 23), registration goes ahead only with the draw-over-other-apps
        // permission. Otherwise a dialog is shown and the button keeps its current state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(getActivity())) {
                registerType();
            } else {
                PlugUtils.showPermissionDialog(getActivity());
            }
        } else {
            registerType();
        }
    }

    private void getPermission() {
        int permissionCheckWrite = ContextCompat.checkSelfPermission(getContext(), permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheckWrite != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission.WRITE_EXTERNAL_STORAGE}, 1);
            PlugUtils.showToast("平台为您提供服务，请授予必要的权限", getActivity());
        } else {
            registerType();
        }
    }

    /**
     * Expects checkPhone to have run first, since that is where getData fills userAccount with the
     * number sent here.
     */
    private void getCode() {
        String str = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", userAccount);
            jsonObject.put("type", "register");
            // The JSON body is DES-encrypted and then URL-encoded. The URL encoding is skipped
            // when encryption returns an empty string.
            str = DES.encryptDesNoIps(jsonObject.toString());
            if (!TextUtils.isEmpty(str)) {
                str = URLEncoder.encode(str, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlugHttpUtils h = PlugHttpUtils.getHttpUtil(PlugDmwSdkApi.getGetDynamicCode(), str, getActivity(), new PlugHttpCallback() {
            @Override
            public void onResponse(String result) {
                // The code endpoint's reply is decrypted before parsing, unlike the register
                // reply, which parseRegisterJson reads as it arrives.
                String resultJson = DES.decrypt3DesNOIps(result, "");
                Log.d("ccc", "string from server: " + resultJson);
                parseCodeJson(resultJson);
            }
        });
        h.httpPost();
    }

    private void parseCodeJson(String resultJson) {
        JsonResultObject jsonResultObject = new JsonResultObject(resultJson);
        String code = jsonResultObject.getCode();
        if (PlugDmwSdkApi.RESPONSE_SUCCESS.equals(code)) {
            PlugUtils.showToast("验证码发送成功", getActivity());
            // On success the countdown starts, and the button stays disabled until onFinish.
            downTimer.start();
            flGetCode.setClickable(false);
        } else {
            String message = jsonResultObject.getMessage();
            PlugUtils.showToast(message, getContext());
            flGetCode.setClickable(true);
        }
    }

    private void preparePhoneRegsiter() {
        getData();
        // checkPhone shows its own toast but does not re-enable the register button, so this
        // caller has to.
        boolean isPhone = checkPhone();
        if (!isPhone) {
            txtRegisterImmediately.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(userPsw)) {
            PlugUtils.showToast("密码不能为空", getContext());
            txtRegisterImmediately.setClickable(true);
            return;
        }
        // In phone mode, the password must pass the same isValidLogin rule used for user names.
        boolean isLegal = PatternUtil.isValidLogin(userPsw);
        if (!isLegal) {
            PlugUtils.showToast("密码不合法", getContext());
            txtRegisterImmediately.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(codeOrPsw)) {
            PlugUtils.showToast("验证码不能为空", getContext());
            txtRegisterImmediately.setClickable(true);
            return;
        }
        startRegister();
    }

    /**
     * Refreshes the fields through getData, then rejects an empty number or one that fails
     * PatternUtil.isPhoneNumber, showing a toast in each case.
     */
    private boolean checkPhone() {
        getData();
        if (TextUtils.isEmpty(userAccount)) {
            PlugUtils.showToast("手机号不能为空", getContext());
            return false;
        }
        boolean isPhone = PatternUtil.isPhoneNumber(userAccount);
        if (!isPhone) {
            PlugUtils.showToast("手机号不正确", getContext());
            return false;
        }
        return true;
    }

    private void getData() {
        // The values are trimmed, so for example " 13800000000 " is checked and sent without its
        // spaces.
        userAccount = edtAccount.getText().toString().trim();
        userPsw = edtPsw.getText().toString().trim();
        codeOrPsw = edtCodeOrPsw.getText().toString().trim();
        email = edtEmail.getText().toString().trim();
    }

    private void prepareNameRegsiter() {
        getData();
        if (TextUtils.isEmpty(userAccount)) {
            PlugUtils.showToast("用户名不能为空", getContext());
            txtRegisterImmediately.setClickable(true);
            return;
        }
        boolean isAccount = PatternUtil.isValidLogin(userAccount);
        if (!isAccount) {
            PlugUtils.showToast("用户名不合法", getContext());
            txtRegisterImmediately.setClickable(true);
            return;
        }
        // checkPsw re-enables the button itself when it fails, so this caller only returns.
        if (!checkPsw()) {
            return;
        }
        if (TextUtils.isEmpty(email)) {
            PlugUtils.showToast("邮箱不能为空", getContext());
            txtRegisterImmediately.setClickable(true);
            return;
        }
        startRegister();
    }

    private boolean checkPsw() {
        if (TextUtils.isEmpty(userPsw)) {
            PlugUtils.showToast("密码不能为空", getContext());
            txtRegisterImmediately.setClickable(true);
            return false;
        }
        boolean isPsw = PatternUtil.isValidLogin(userPsw);
        if (!isPsw) {
            PlugUtils.showToast("密码不合法", getContext());
            txtRegisterImmediately.setClickable(true);
            return false;
        }
        if (TextUtils.isEmpty(codeOrPsw)) {
            PlugUtils.showToast("确认密码不能为空", getContext());
            txtRegisterImmediately.setClickable(true);
            return false;
        }
        // Both values are trimmed, so "abc123 " and "abc123" count as matching.
        if (!userPsw.equals(codeOrPsw)) {
            PlugUtils.showToast("两次输入的密码不一致", getContext());
            txtRegisterImmediately.setClickable(true);
            return false;
        }
        return true;
    }

    private void startRegister() {
        String str = "";
        JSONObject jsonObject = new JSONObject();
        AppInfo appInfo = AppInfo.getInstance(getContext());
        try {
            jsonObject.put("username", userAccount);
            jsonObject.put("password", userPsw);
            // re_password takes the third field, which in phone mode holds the verification code
            // rather than a repeated password.
            jsonObject.put("re_password", codeOrPsw);
            jsonObject.put("channel", appInfo.getChannel());
            jsonObject.put("email", email);
            jsonObject.put("game_id", appInfo.getAppId());
            LogUtil.i("startRegister==" + userAccount);
            // Unlike the code request, the register body is sent as plain JSON with no DES or URL
            // encoding.
            str = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlugHttpUtils h = PlugHttpUtils.getHttpUtil(PlugDmwSdkApi.getREGIST(), str, getActivity(), new PlugHttpCallback() {
            @Override
            public void onResponse(String result) {
                parseRegisterJson(result);
            }
        });
        h.httpPost();
    }

    private void parseRegisterJson(String resultJson) {
        JsonResultObject jsonResultObject = new JsonResultObject(resultJson);
        String code = jsonResultObject.getCode();
        if (PlugDmwSdkApi.RESPONSE_SUCCESS.equals(code)) {
            // Success hands the trimmed account and password on to the login screen.
            startLogin(userAccount);
        } else {
            String message = jsonResultObject.getMessage();
            PlugUtils.showToast(message, getContext());
            txtRegisterImmediately.setClickable(true);
        }
    }

    private void startLogin(String userAccount) {
        DLIntent dlIntent = new DLIntent("com.lanlatec.gamedmw16", LoginActivity.class);
        dlIntent.putExtra("username", userAccount);
        dlIntent.putExtra("password", userPsw);
        DLPluginManager pluginManager = DLPluginManager.getInstance(getContext());
        pluginManager.startPluginActivity(getContext(), dlIntent);
        // The host activity is finished right after the login activity is started, so back does
        // not return to registration.
        getActivity().finish();
    }

    /**
     * Runs 60 000 ms with ticks every 1000 ms. Integer division shows whole seconds, so 59 850 ms
     * remaining shows "59s".
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            txtGetCode.setText(millisUntilFinished/1000 + "s");
        }

        @Override
        public void onFinish() {
            txtGetCode.setText("获取验证码");
            // The get-code button becomes usable again only when the full countdown has run out.
            flGetCode.setClickable(true);
        }
    };

    private void shoWorHidePsw() {
        // Flips between hidden and plain-text display, then moves the cursor to the end, because a
        // new transformation method would otherwise leave it at the start.
        if (isShow) {
            edtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imgShowPsw.setImageResource(R.mipmap.ic_psw_hide);
        } else {
            edtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgShowPsw.setImageResource(R.mipmap.ic_psw_show);
        }
        isShow = !isShow;
        edtPsw.setSelection(edtPsw.getText().toString().length());
    }

    private void shoWorHidePswTwo() {
        if (isShowTwo) {
            edtCodeOrPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imgShowPswTwo.setImageResource(R.mipmap.ic_psw_hide);
        } else {
            edtCodeOrPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgShowPswTwo.setImageResource(R.mipmap.ic_psw_show);
        }
        isShowTwo = !isShowTwo;
        edtCodeOrPsw.setSelection(edtCodeOrPsw.getText().toString().length());
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks, so the timer no longer updates this fragment's views
        // after it is destroyed.
        downTimer.cancel();
        super.onDestroy();
    }
}
