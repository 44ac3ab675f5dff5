/*
 * Shows a two-button prompt. Cancel closes it, and confirm opens ServiceActivity through the
 * plugin loader and then closes it, so the prompt does not stay in the back stack. The back key
 * closes the screen the same way as cancel.
 */
package com.lanlatec.gamedmw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.ryg.dynamicload.DLBasePluginActivity;
import com.ryg.dynamicload.internal.DLIntent;

/**
 * 没有手机或者邮箱
 */
public class NoPhoneOrEmailActivity extends DLBasePluginActivity implements View.OnClickListener {

    private TextView txtCancel, txtConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_phone_or_email);
        // The orientation is applied through PlugUtils after the layout is set, in the same way as
        // the other plugin screens.
        PlugUtils.setOrientation(that);
        txtCancel = (TextView) findViewById(R.id.txt_cancel);
        txtConfirm = (TextView) findViewById(R.id.txt_confirm);
        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel:
                finish();
                break;
            case R.id.txt_confirm:
                // The target is resolved by class within this plugin's package name.
                DLIntent intent = new DLIntent(getPackageName(), ServiceActivity.class);
                startPluginActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
