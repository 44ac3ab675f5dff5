/*
 * Lists the accounts of the LoginBean passed in the intent extra "child", and when the adapter
 * reports an item click it creates a FloatWindow, stores it in ObjectManger and registers it for
 * activity lifecycle callbacks on the application. The back key does not close this screen; it
 * only shows a toast asking the user to pick a child account.
 */
package com.lanlatec.gamedmw.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.adapter.ChildAccountAdapter;
import com.lanlatec.gamedmw.bean.ChildAccountBean;
import com.lanlatec.gamedmw.bean.LoginBean;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.service.FloatWindow;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.ryg.dynamicload.DLBasePluginActivity;

import java.util.ArrayList;
import java.util.List;

public class ChildAccountActivity extends DLBasePluginActivity{
    private List<ChildAccountBean> childAccountList = new ArrayList<>();
    private List<LoginBean.AccountsBean> accounts;

    private ListView lvChildAccount;
    private ChildAccountAdapter caAdapter;
    private LoginBean loginBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_account);
        PlugUtils.setOrientation(that);

        lvChildAccount = (ListView) findViewById(R.id.lv_child_account);
        loginBean = (LoginBean) getIntent().getSerializableExtra("child");

        // Without the "child" extra no adapter is set and the list stays empty.
        if(loginBean != null){
            initView();
        }

    }
    /**
     * 初始化视图
     */
    private void initView() {
        caAdapter = new ChildAccountAdapter(that,loginBean);
        caAdapter.setOnItemClickListener(new ChildAccountAdapter.OnItemClickListener(){

            @Override
            public void onItemClick() {
                //==========开启悬浮球================
                openFloatingBall();
            }
        });
        lvChildAccount.setAdapter(caAdapter);

    }
    /**
     * 开启悬浮球
     */
    private void openFloatingBall(){
        // Each call builds and registers a new FloatWindow, and ObjectManger keeps only the latest
        // one; registering on the Application delivers callbacks for every activity of the app,
        // not just this one.
        FloatWindow floatWindow = new FloatWindow(that);
        ObjectManger.getInstance().setFloatWindow(floatWindow);
        that.getApplication().registerActivityLifecycleCallbacks(floatWindow);
    }
    @Override
    public void onBackPressed() {
        PlugUtils.showToast("请选择子账号",that);
    }
}
