package com.lanlatec.gamedmw.mvp.model;

import android.content.Context;

/**
 * 悬浮球向服务器的查询，结果在主线程回调
 */
public interface IFloatWindowModel {

    void isNeedVerification(OnVerificationListener listener);

    void getCollectParam(Context context);

    void uploadDeviceInfo(Context context);

    void isShowActivity(Context context, OnActivityListener listener);

    void getVoucherMessage(Context context, OnVoucherMessage listener);

    interface OnVerificationListener {
        void needVerification();
    }

    interface OnActivityListener {
        void showActivity();
    }

    interface OnVoucherMessage {
        void show();
    }
}
