/*
 * Dialog that shows "<account> 自动登录中..." with a switch-account link, and touching outside does not
 * cancel it. The caller must call setAccountInfo before the first show, because onCreate reads
 * accountInfo into the text only once; if it was never set, the text begins with "null". Tapping
 * the link dismisses the dialog first and then calls the switch listener.
 */
package com.lanlatec.gamedmw.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlatec.gamedmw.R;

//自动登录弹窗
public class AutoLoginDialog extends Dialog {

    private TextView txtHintContent;
    private TextView txtSwitchAccount;
    private String accountInfo;

    private OnSwitchOnclickListener onSwitchOnclickListener;

    public AutoLoginDialog(Context context) {
        super(context, R.style.UpdateDialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auto_login);
        setCanceledOnTouchOutside(false);
        
        // initView must run before initEvent, because initEvent attaches a handler to the view
        // that initView finds.
        initView();
        
        initEvent();
    }

    private void initEvent() {
        txtSwitchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored and the dialog stays open.
                if (onSwitchOnclickListener != null) {
                    dismiss();
                    onSwitchOnclickListener.onSwitchClick();
                }
            }
        });
    }

    private void initView() {
    	txtHintContent = (TextView) findViewById(R.id.txt_hint_content);
        txtSwitchAccount = (TextView) findViewById(R.id.txt_switch_account);
       
        txtHintContent.setText(accountInfo+" 自动登录中...");
    }

    public void setOnSwitchOnclickListener(OnSwitchOnclickListener onSwitchOnclickListener) {
        this.onSwitchOnclickListener = onSwitchOnclickListener;
    }
    public void setAccountInfo(String accountInfo){
    	this.accountInfo = accountInfo;
    }
    public interface OnSwitchOnclickListener{
        void onSwitchClick();
    }

}
