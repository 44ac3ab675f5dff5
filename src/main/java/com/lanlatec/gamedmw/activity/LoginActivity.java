/*
 * Runs the plugin's account login screen. On creation it wires the views, fills in a remembered
 * account and password from SpUtil and UserDBHelper, and then picks a path. With both username and
 * password intent extras it logs in at once. With saved credentials and no isBack flag it shows
 * AutoLoginDialog and calls prepareLogin after a three-second CountDownTimer. Otherwise it waits
 * for the user. A manual login runs from the button or the keyboard's Done action through
 * checkPermission, prepareLogin and checkPsw to startLogin, which posts a JSON body and passes the
 * reply to parseLoginJson. The userName and userPsw fields are the shared state for that whole
 * chain.
 */
package com.lanlatec.gamedmw.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.adapter.AccountAdapter;
import com.lanlatec.gamedmw.bean.AccountBean;
import com.lanlatec.gamedmw.bean.JsonResultObject;
import com.lanlatec.gamedmw.bean.LoginBean;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.database.UserDBHelper;
import com.lanlatec.gamedmw.encrypt.DES;
import com.lanlatec.gamedmw.interf.PlugHttpCallback;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;
import com.lanlatec.gamedmw.net.PlugHttpUtils;
import com.lanlatec.gamedmw.service.FloatWindow;
import com.lanlatec.gamedmw.util.AppInfo;
import com.lanlatec.gamedmw.util.LogUtil;
import com.lanlatec.gamedmw.util.PatternUtil;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.lanlatec.gamedmw.util.SpUtil;
import com.lanlatec.gamedmw.widget.AutoLoginDialog;
import com.lanlatec.gamejar.HostInterfaceManager;
import com.lanlatec.gamejar.HostObjectManager;
import com.lanlatec.gamejar.bean.PBErrorInfo;
import com.lanlatec.gamejar.infterf.OnLoginListener;
import com.ryg.dynamicload.DLBasePluginActivity;
import com.ryg.dynamicload.internal.DLIntent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends DLBasePluginActivity implements View.OnClickListener {

    private FrameLayout flShowAccount, flShowPsw, flClose;
    private LinearLayout llAccount, llRemeber;
    private ImageView imgArrows, imgRemember, imgShowPsw;
    private EditText edtLoginPsw, edtLoginAccount;
    private TextView txtQuickRegister, txtForget, txtLogin;
    private PopupWindow popupWindow;
    private ListView lvAccount;
    /**
     * accountList is the same list handed to AccountAdapter, and item clicks index into it by
     * position, so both must stay the same object.
     */
    private List<AccountBean> accountList, testData;
    private AccountAdapter accountAdapter;
    /**
     * True while the password is shown as plain text; shoWorHidePsw reads it and then flips it.
     */
    private boolean isShow = false;
    /**
     * Set by getNamePsw or taken from the intent extras. startLogin, saveAccount and the LoginBean
     * constructor read them, so they must be set before startLogin runs.
     */
    private String userName, userPsw;
    /**
     * Both objects exist only on the auto-login path, which is why onDestroy null-checks them.
     */
    private AutoLoginDialog autoLoginDialog;
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        PlugUtils.setOrientation(that);
        HostObjectManager.getInstance().isDebug();
        // The host's platform is handed to PlugDmwSdkApi before any request is sent from this
        // screen.
        String platform = HostObjectManager.getInstance().getPlatform();
        PlugDmwSdkApi.setPlatform(platform);
        LogUtil.setIsDebug(true);
        flShowAccount = (FrameLayout) findViewById(R.id.fl_show_account);
        llAccount = (LinearLayout) findViewById(R.id.ll_account);
        imgArrows = (ImageView) findViewById(R.id.img_arrows);
        flShowPsw = (FrameLayout) findViewById(R.id.fl_show_psw);
        flClose = (FrameLayout) findViewById(R.id.fl_close);
        llRemeber = (LinearLayout) findViewById(R.id.ll_remember);
        imgRemember = (ImageView) findViewById(R.id.img_remember);
        imgShowPsw = (ImageView) findViewById(R.id.img_show_psw);
        edtLoginPsw = (EditText) findViewById(R.id.edt_login_psw);
        edtLoginAccount = (EditText) findViewById(R.id.edt_login_account);
        txtQuickRegister = (TextView) findViewById(R.id.txt_quick_register);
        txtForget = (TextView) findViewById(R.id.txt_forget);
        txtLogin = (TextView) findViewById(R.id.txt_login);
        flShowAccount.setOnClickListener(this);
        flShowPsw.setOnClickListener(this);
        flClose.setOnClickListener(this);
        llRemeber.setOnClickListener(this);
        txtForget.setOnClickListener(this);
        txtQuickRegister.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        // The button starts disabled. The shared TextWatcher added in initView enables it once
        // both fields hold text, including text that initView fills in itself.
        txtLogin.setClickable(false);
        // This must run after the findViewById calls, because it sets listeners and text on those
        // views.
        initView();
        ObjectManger manger = ObjectManger.getInstance();
        LogUtil.i("LoginActivity pwStatus bf==" + manger.getPwStatus());
        FloatWindow floatWindow = ObjectManger.getInstance().getFloatWindow();
        // A floating window left from an earlier login is destroyed and ObjectManger is cleared
        // before this login begins.
        if (floatWindow != null) {
            floatWindow.myDestroy();
            ObjectManger.getInstance().clear();
        }
        // This activity is recorded as the login proxy only when none is set yet, and pwStatus is
        // reset to 0 only in that case.
        if (manger.getLoginProxyActivity() == null) {
            manger.setLoginProxyActivity(that);
            manger.setPwStatus(0);
            LogUtil.i("LoginActivity pwStatus set==" + manger.getPwStatus());
        }
        LogUtil.i("LoginActivity pwStatus af==" + manger.getPwStatus());
        String username = getIntent().getStringExtra("username");
        String password = getIntent().getStringExtra("password");
        // If either extra is empty, the method falls through to the remembered-credentials path.
        // When both are present, startLogin is called directly and the permission check and field
        // validation are skipped.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            boolean isBack = getIntent().getBooleanExtra("isBack", false);
            // A screen opened with isBack shows the filled form without counting down to an
            // auto-login.
            if (isBack) {
                return;
            }
            // This reads the values initView just filled in, so auto-login happens only for a
            // remembered account whose password was stored.
            getNamePsw();
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPsw)) {
                // The timer runs 3000 ms with ticks every 1000 ms. onTick does nothing, so the
                // only effect is prepareLogin running about three seconds after start, unless the
                // timer is cancelled.
                countDownTimer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        prepareLogin();
                    }
                };
                autoLoginDialog = new AutoLoginDialog(that);
                autoLoginDialog.setAccountInfo(userName);
                // Tapping switch in the dialog cancels the pending auto-login so another account
                // can be entered.
                autoLoginDialog.setOnSwitchOnclickListener(new AutoLoginDialog.OnSwitchOnclickListener() {
                    @Override
                    public void onSwitchClick() {
                        countDownTimer.cancel();
                    }
                });
                autoLoginDialog.show();
                // The timer starts only after the dialog is shown, so the countdown matches what
                // the user sees.
                countDownTimer.start();
            }
        } else {
            userName = username;
            userPsw = password;
            edtLoginAccount.setText(userName);
            edtLoginPsw.setText(userPsw);
            startLogin();
        }
    }

    private void initView() {
        // The dropdown arrow appears only when the database holds at least one account.
        setShowArrows();
        edtLoginPsw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done on the password keyboard takes the same path as the login button. Returning
                // false lets the editor still run its default Done handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkPermission();
                    return false;
                }
                return false;
            }
        });
        // One watcher serves both fields. It reads both EditTexts instead of s, so an edit to
        // either field updates the button. For example, an account of "abc" with an empty password
        // gives a disabled button with the normal shape.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.i("ccc", "before==" + s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.i("ccc", "onTextChanged==" + s.length());
                String account = edtLoginAccount.getText().toString();
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(edtLoginPsw.getText())) {
                    txtLogin.setClickable(true);
                    txtLogin.setBackgroundResource(R.drawable.bg_login_btn_selector);
                } else {
                    txtLogin.setClickable(false);
                    txtLogin.setBackgroundResource(R.drawable.bg_btn_normal_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.i("ccc", "after==" + s.length());
            }
        };
        edtLoginPsw.addTextChangedListener(textWatcher);
        edtLoginAccount.addTextChangedListener(textWatcher);
        // The remembered account fills the account field. Its stored password is decrypted and
        // filled in only when the database has a non-empty one, which saveAccount writes only when
        // remember was ticked.
        String rememberAccount = SpUtil.getRememberAccount(that);
        if (!TextUtils.isEmpty(rememberAccount)) {
            edtLoginAccount.setText(rememberAccount);
            UserDBHelper userDBHelper = ObjectManger.getInstance().getUserDBHelper(that);
            String password = userDBHelper.queryPassword(rememberAccount);
            if (!TextUtils.isEmpty(password)) {
                String decodePsw = DES.decrypt3DesNOIps(password, "");
                edtLoginPsw.setText(decodePsw);
            }
        }
    }

    private void setShowArrows() {
        // This is also called from the adapter's noData callback, so the arrow hides once the last
        // saved account is removed.
        UserDBHelper userDBHelper = ObjectManger.getInstance().getUserDBHelper(that);
        List<AccountBean> all = userDBHelper.getAll();
        if (all != null && all.size() > 0) {
            flShowAccount.setVisibility(View.VISIBLE);
        } else {
            flShowAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_show_account:
                showPop();
                break;
            case R.id.fl_show_psw:
                shoWorHidePsw();
                break;
            case R.id.fl_close:
                // Closing tells the host listener about the cancel with code 1 before finishing.
                // With no listener set, the screen just finishes.
                OnLoginListener listener = HostInterfaceManager.getInstance().getOnLoginListener();
                if (null != listener) {
                    PBErrorInfo errorInfo = new PBErrorInfo();
                    errorInfo.setCode(1);
                    errorInfo.setDesc("取消登录");
                    listener.onLoginCancel(errorInfo);
                }
                finish();
                break;
            case R.id.ll_remember:
                // The remember setting is stored only as the visibility of imgRemember, where
                // VISIBLE means remember. parseLoginJson and saveAccount read it from there.
                if (imgRemember.getVisibility() == View.GONE) {
                    imgRemember.setVisibility(View.VISIBLE);
                } else {
                    imgRemember.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_quick_register:
                // Register and forgot-password both replace this screen rather than stacking on
                // top of it.
                startNewAndFinish(RegisterActivity.class);
                break;
            case R.id.txt_forget:
                startNewAndFinish(RetrievePasswordActivity.class);
                break;
            case R.id.txt_login:
                checkPermission();
                break;
        }
    }

    private void startNewAndFinish(Class<?> clazz) {
        // The target class is started as a plugin activity in this same package, and then this
        // screen finishes.
        DLIntent intent = new DLIntent(getPackageName(), clazz);
        startPluginActivity(intent);
        finish();
    }

    private void checkPermission() {
        // On Android M and later, login goes ahead only if the app may draw over other apps.
        // Otherwise PlugUtils shows a permission dialog and this call does not log in. Older
        // versions go straight to prepareLogin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(that)) {
                prepareLogin();
            } else {
                PlugUtils.showPermissionDialog(that);
            }
        } else {
            prepareLogin();
        }
    }

    private void getPermission() {
        // If storage write permission is granted, this calls prepareLogin; otherwise it asks for
        // the permission through PlugUtils.getPermissionDialog.
        if (ContextCompat.checkSelfPermission(that,
                "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            String[] permission = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            PlugUtils.getPermissionDialog(that,
                    getResources().getString(R.string.get_permission), permission);
        } else {
            prepareLogin();
        }
    }

    /**
     * 需要存储器命令
     */
    private void checkStoragePermission() {
        // This makes the same storage permission check, but a granted permission leads to showPop
        // instead of login.
        if (ContextCompat.checkSelfPermission(that,
                "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            String[] permission = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            PlugUtils.getPermissionDialog(that,
                    getResources().getString(R.string.get_storage_permission), permission);
        } else {
            showPop();
        }
    }

    /**
     * 显示或隐藏密码
     */
    private void shoWorHidePsw() {
        // When isShow is true the password is visible, so this branch masks it again. The else
        // branch unmasks it.
        if (isShow) {
            edtLoginPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imgShowPsw.setImageResource(R.mipmap.ic_psw_hide);
        } else {
            edtLoginPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgShowPsw.setImageResource(R.mipmap.ic_psw_show);
        }
        isShow = !isShow;
        // The cursor is put back at the end of the text, since changing the transformation can
        // move it.
        edtLoginPsw.setSelection(edtLoginPsw.getText().toString().length());
    }

    private void showPop() {
        // The arrow switches to its open image here, and the dismiss listener below switches it
        // back.
        imgArrows.setImageResource(R.mipmap.arrows_show);
        View popupView = LayoutInflater.from(that).inflate(
                R.layout.pop_account, null);
        initPop(popupView);
        // The last argument makes the popup focusable, so it receives touches and key events.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgArrows.setImageResource(R.mipmap.arrows_hide);
            }
        });
        // An empty BitmapDrawable background is set along with outside-touchable so that touches
        // outside the popup can dismiss it on older Android versions.
        popupWindow.setOutsideTouchable(true);
        BitmapDrawable bd = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(bd);
        popupWindow.showAsDropDown(llAccount);
    }

    private void initPop(View popupView) {
        lvAccount = (ListView) popupView.findViewById(R.id.lv_account);
        // Accounts are reloaded from the database each time the popup opens. When the adapter
        // reports no data, the popup is closed and the arrow visibility is worked out again.
        UserDBHelper userDBHelper = ObjectManger.getInstance().getUserDBHelper(that);
        accountList = userDBHelper.getAll();
        accountAdapter = new AccountAdapter(that, accountList);
        accountAdapter.setNoDataNotification(new AccountAdapter.NoDataNotification() {
            @Override
            public void noData() {
                popupWindow.dismiss();
                setShowArrows();
            }
        });
        initLv();
        lvAccount.setAdapter(accountAdapter);
    }

    private void initLv() {
        lvAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes accountList. The chosen account's stored password is
                // decrypted into the password field, and then the popup closes.
                AccountBean bean = accountList.get(i);
                edtLoginAccount.setText(bean.getAccount());
                String password = DES.decrypt3DesNOIps(bean.getPassword(), "");
                edtLoginPsw.setText(password);
                popupWindow.dismiss();
            }
        });
    }

    public List<AccountBean> getTestData() {
        // Builds five sample entries, with accounts "haha0" to "haha4" and passwords "cccc0" to
        // "cccc4".
        List<AccountBean> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            AccountBean bean = new AccountBean();
            bean.setAccount("haha" + i);
            bean.setPassword("cccc" + i);
            list.add(bean);
        }
        return list;
    }

    //验证输入内容是否合法
    private void prepareLogin() {
        // The button is disabled to block repeat submits. Every failure branch here and in
        // checkPsw enables it again, and a successful request leaves it disabled until
        // parseLoginJson handles the reply.
        txtLogin.setClickable(false);
        getNamePsw();
        if (TextUtils.isEmpty(userName)) {
            PlugUtils.showToast("用户名/手机号不能为空", getApplicationContext());
            txtLogin.setClickable(true);
            return;
        }
        // A phone number skips the isValidLogin name check and goes straight to the password
        // check.
        if (PatternUtil.isPhoneNumber(userName)) {
            checkPsw(userPsw);
            return;
        }
        if (!PatternUtil.isValidLogin(userName)) {
            PlugUtils.showToast("用户名不合法", getApplicationContext());
            txtLogin.setClickable(true);
            return;
        }
        checkPsw(userPsw);
    }

    private void getNamePsw() {
        // Both values are trimmed, so spaces at either end of the password are dropped both in
        // what is sent and in what is saved.
        userName = edtLoginAccount.getText().toString().trim();
        userPsw = edtLoginPsw.getText().toString().trim();
    }

    private void checkPsw(String password) {
        // An empty password, or one rejected by PatternUtil.isValidLogin, stops here with a toast
        // and an enabled button.
        if (TextUtils.isEmpty(password)) {
            PlugUtils.showToast("密码不能为空", getApplicationContext());
            txtLogin.setClickable(true);
            return;
        }
        if (!PatternUtil.isValidLogin(password)) {
            PlugUtils.showToast("密码不合法", getApplicationContext());
            txtLogin.setClickable(true);
            return;
        }
        startLogin();
    }

    private void startLogin() {
        // If building the JSON throws, the post is still sent with an empty body.
        String body = "";
        JSONObject object = new JSONObject();
        AppInfo info = AppInfo.getInstance(that);
        try {
            object.put("username", userName);
            object.put("password", userPsw);
            object.put("channel", info.getChannel());
            object.put("appid", info.getAppId());
            object.put("version", info.getSdkVersion());
            LogUtil.i("ccc", "login==" + userName);
            body = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("testDebug==" + PlugDmwSdkApi.getLOGIN());
        // The reply string is handed to parseLoginJson, which decides between success and an error
        // toast.
        PlugHttpUtils httpUtil = PlugHttpUtils.getHttpUtil(
                PlugDmwSdkApi.getLOGIN(), body, that, new PlugHttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        LogUtil.i("login==" + result);
                        parseLoginJson(result);
                    }
                });
        httpUtil.httpPost();
    }

    /**
     * 解析登录返回
     */
    private void parseLoginJson(String resultJson) {
        // The code is compared against PlugDmwSdkApi.RESPONSE_SUCCESS, and on success the data is
        // cast to JSONObject.
        JsonResultObject jsonResultObject = new JsonResultObject(resultJson);
        String code = jsonResultObject.getCode();
        if (PlugDmwSdkApi.RESPONSE_SUCCESS.equals(code)) {
            JSONObject result = (JSONObject) jsonResultObject.getData();
            final LoginBean loginBean = new LoginBean(result, userName);
            final LoginBean.UserInfoBean userInfo = loginBean.getUserInfo();
            // The database write runs on a new thread. Its exceptions are only printed, so the
            // login continues even if saving fails.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveAccount(userInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // With remember unticked, the remembered account is set to an empty string, which
            // makes initView skip prefilling next time. With it ticked, the server's user name is
            // stored.
            if (imgRemember.getVisibility() == View.GONE) {
                SpUtil.setRememberAccount(that, "");
            } else {
                SpUtil.setRememberAccount(that, userInfo.getUserName());
            }
            // When more than one account comes back, the LoginBean goes to ChildAccountActivity
            // and this screen finishes without setting user data or opening the floating window.
            if (loginBean.getAccounts().size() > 1) {
                DLIntent intent = new DLIntent(getPackageName(), ChildAccountActivity.class);
                intent.putExtra("child", loginBean);
                startPluginActivity(intent);
                finish();
                return;
            }
            // With a single account, the user data is set for index 0, the floating window opens,
            // and a success toast is shown before the screen finishes.
            PlugUtils.setUserData(loginBean, 0);
            openFloatingBall();
            showMessageAndFinish();
        } else {
            // On failure the server's message is shown and the button is enabled again.
            String message = jsonResultObject.getMessage();
            PlugUtils.showToast(message, getApplicationContext());
            txtLogin.setClickable(true);
        }
    }

    private void saveAccount(LoginBean.UserInfoBean userInfo) throws Exception {
        AccountBean account = new AccountBean();
        // The password is encrypted and stored only when remember is ticked; otherwise the bean's
        // password is left unset.
        if (imgRemember.getVisibility() != View.GONE) {
            String password = DES.encryptDesNoIps(userPsw);
            account.setPassword(password);
        }
        account.setAccount(userName);
        account.setNickName(userName);
        account.setLastLoginTime(String.valueOf(System.currentTimeMillis()));
        UserDBHelper userDBHelper = ObjectManger.getInstance().getUserDBHelper(that);
        // A count above zero from query means the account already exists, so the row is updated;
        // otherwise a new row is inserted.
        int query = userDBHelper.query(account);
        if (query > 0) {
            userDBHelper.update(account);
        } else {
            userDBHelper.insert(account);
        }
    }

    private void openFloatingBall() {
        // The new FloatWindow is kept in ObjectManger so a later LoginActivity.onCreate can
        // destroy it. It is registered for the lifecycle callbacks of every activity in the
        // application.
        FloatWindow floatWindow = new FloatWindow(that);
        ObjectManger.getInstance().setFloatWindow(floatWindow);
        that.getApplication().registerActivityLifecycleCallbacks(floatWindow);
    }

    private void showMessageAndFinish() {
        PlugUtils.showToast("登录成功", getApplicationContext());
        finish();
    }

    private void checkIsNeedVerification() {
        // This sends a GET with an empty body. The reply is decrypted with DES before it is shown
        // in a toast and parsed.
        PlugHttpUtils httpUtil = PlugHttpUtils.getHttpUtil(
                PlugDmwSdkApi.getNeedCertificate(), "", that, new PlugHttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        String resultJson = DES.decrypt3DesNOIps(result, "");
                        Log.d("ccc", "need2Certificate==" + resultJson);
                        PlugUtils.showToast(resultJson, getApplication());
                        parseIsNeedVerificationJson(resultJson);
                    }
                });
        httpUtil.httpGet();
    }

    /**
     * 解析是否需要二次验证名字
     */
    private void parseIsNeedVerificationJson(String resultJson) {
        JsonResultObject resultObject = new JsonResultObject(resultJson);
        String code = resultObject.getCode();
        // If flag is true, AuthenticationActivity opens and this screen stays. If flag is false,
        // the success toast shows and the screen finishes. A missing flag only prints the
        // JSONException, and a non-success code shows the server message without finishing.
        if (PlugDmwSdkApi.RESPONSE_SUCCESS.equals(code)) {
            JSONObject data = (JSONObject) resultObject.getData();
            try {
                boolean flag = data.getBoolean("flag");
                if (flag) {
                    DLIntent intent = new DLIntent(getPackageName(), AuthenticationActivity.class);
                    startPluginActivity(intent);
                } else {
                    showMessageAndFinish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String message = resultObject.getMessage();
            PlugUtils.showToast(message, getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        if (autoLoginDialog != null) {
            autoLoginDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
