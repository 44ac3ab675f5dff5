/*
 * Delete-confirmation dialog that passes confirm and cancel taps to their listeners. It never
 * dismisses itself on a tap, so a listener that wants the dialog closed has to call dismiss. Only
 * outside touches are blocked from cancelling it.
 */
package com.lanlatec.gamedmw.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlatec.gamedmw.R;

//删除确认弹窗
public class DeleteDialog extends Dialog {

    private TextView txtConfirm;
    private TextView txtCancel;

    /**
     * Either listener may be null, and a tap on a button whose listener is null does nothing.
     */
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public DeleteDialog(Context context) {
        super(context, R.style.UpdateDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        // The back key can still cancel the dialog, because only outside-touch cancelling is
        // switched off here.
        setCanceledOnTouchOutside(false);
        
        // The views are looked up before handlers attach. The click handlers read the listener
        // fields at tap time, so listeners set after show still take effect.
        initView();

        initEvent();
    }

    private void initEvent() {
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    private void initView() {
        txtConfirm = (TextView) findViewById(R.id.txt_confirm);
        txtCancel = (TextView) findViewById(R.id.txt_cancel);
    }

    public void setNoOnclickListener(onNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public interface onYesOnclickListener{
        void onYesClick();
    }

    public interface onNoOnclickListener{
        void onNoClick();
    }

}
