package com.lanlatec.gamedmw.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lanlatec.gamedmw.R;

//加载中弹窗
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_progress);
        setCanceledOnTouchOutside(false);
    }
}
