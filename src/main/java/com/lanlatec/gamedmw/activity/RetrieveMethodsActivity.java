/*
 * Lets the user choose how to recover a password, by phone or by email, depending on which
 * contacts the previous screen reported. The findType extra gates each option. An allowed choice
 * opens SetPasswordActivity with type 1 for phone or 2 for email, and back returns to
 * RetrievePasswordActivity.
 */
package com.lanlatec.gamedmw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.ryg.dynamicload.DLBasePluginActivity;
import com.ryg.dynamicload.internal.DLIntent;

/**
 * 找回密码:选择方式
 */
public class RetrieveMethodsActivity extends DLBasePluginActivity implements View.OnClickListener {

    //前一个界面传过来的找回密码的方式，包括（mobile|email|all）
    private String findType;
    private FrameLayout flBack;
    private LinearLayout llByPhone;
    private LinearLayout llByEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_methods);
        PlugUtils.setOrientation(that);
        flBack = (FrameLayout) findViewById(R.id.fl_back);
        llByPhone = (LinearLayout) findViewById(R.id.ll_by_phone);
        llByEmail = (LinearLayout) findViewById(R.id.ll_by_email);

        flBack.setOnClickListener(this);
        llByPhone.setOnClickListener(this);
        llByEmail.setOnClickListener(this);

        // If the extra is absent, findType is null and both options only show their toast.
        findType = getIntent().getStringExtra("findType");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back: {//返回
                startNewAndFinish(RetrievePasswordActivity.class);
                break;
            }
            case R.id.ll_by_phone: {//通过手机找回
                // "all" enables both options. For example, findType "mobile" opens phone recovery,
                // but the email option then only shows that no email is bound.
                if ("mobile".equals(findType) || "all".equals(findType)) {
                    startNewWithAndFinish(1);
                } else {
                    PlugUtils.showToast("您还没绑定过手机号", getApplicationContext());
                }
                break;
            }
            case R.id.ll_by_email: {//通过邮箱找回
                if ("email".equals(findType) || "all".equals(findType)) {
                    startNewWithAndFinish(2);
                } else {
                    PlugUtils.showToast("您还没绑定过邮箱", getApplicationContext());
                }
                break;
            }
        }
    }

    private void startNewWithAndFinish(int type) {
        DLIntent dlIntent = new DLIntent(getPackageName(), SetPasswordActivity.class);
        dlIntent.putExtra("type", type);
        startPluginActivity(dlIntent);
        // This screen is not finished here; it stays below SetPasswordActivity and is stored in
        // ObjectManger.
        ObjectManger.getInstance().setActivity(that);
    }

    @Override
    public void onBackPressed() {
        startNewAndFinish(RetrievePasswordActivity.class);
    }

    /**
     * Unlike the option path, going back finishes this screen after starting the target.
     */
    private void startNewAndFinish(Class<?> clazz) {
        DLIntent dlIntent = new DLIntent(getPackageName(), clazz);
        startPluginActivity(dlIntent);
        finish();
    }

}
