/*
 * Connects a floating-window view to a model it creates itself: every public method forwards to
 * that model, and three of them pass listeners whose callbacks drive the view, opening the
 * authentication or event screen or marking that news exists.
 */
package com.lanlatec.gamedmw.mvp.presenter;

import android.content.Context;

import com.lanlatec.gamedmw.mvp.model.FloatWindowModel;
import com.lanlatec.gamedmw.mvp.model.IFloatWindowModel;
import com.lanlatec.gamedmw.mvp.view.IFloatWindow;

public class FloatWindowPresenter {
    private IFloatWindow floatWindow;
    private IFloatWindowModel floatWindowModel;

    public FloatWindowPresenter(IFloatWindow iFloatWindow) {
        this.floatWindow = iFloatWindow;
        // The model is built here rather than injected, so every presenter gets its own
        // FloatWindowModel instance.
        floatWindowModel = new FloatWindowModel();
    }

    public void isNeedVerification() {
        // The view is called only if the model invokes needVerification; nothing here handles the
        // case where no verification is needed.
        floatWindowModel.isNeedVerification(new IFloatWindowModel.OnVerificationListener() {
            @Override
            public void needVerification() {
                // 跳转到实名认证
                floatWindow.goToAuthenticationActivity();
            }
        });
    }

    public void getCollectParam(Context context) {
        floatWindowModel.getCollectParam(context);
    }

    public void uploadDeviceuInfo(Context context) {
        floatWindowModel.uploadDeviceInfo(context);
    }

    public void isShowActivity(Context context) {
        floatWindowModel.isShowActivity(context, new IFloatWindowModel.OnActivityListener() {
            @Override
            public void showActivity() {
                floatWindow.goToEventActivity();
            }
        });
    }

    public void getVoucherMessage(Context context) {
        floatWindowModel.getVoucherMessage(context, new IFloatWindowModel.OnVoucherMessage() {
            @Override
            public void show() {
                floatWindow.setIsHasNews();
            }
        });
    }

}
