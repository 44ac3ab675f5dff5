package com.lanlatec.gamedmw;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lanlatec.gamedmw.activity.AuthenticationActivity;
import com.lanlatec.gamedmw.activity.ChildAccountActivity;
import com.lanlatec.gamedmw.activity.LoginActivity;
import com.lanlatec.gamedmw.activity.PBWebControlActivity;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.service.FloatWindowService;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.lanlatec.gamejar.bean.PBPayOrderInfo;
import com.ryg.dynamicload.DLBasePluginActivity;
import com.ryg.dynamicload.internal.DLIntent;

public class MainActivity extends DLBasePluginActivity {
    private FloatWindowService floateWindow;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 判断Android版本是否不低于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(this);
        }

        final Button   btn_test = (Button) this.findViewById(R.id.btn_test);
        Button   btn_login = (Button) this.findViewById(R.id.btn_login);
        Button   btn_authentication = (Button) this.findViewById(R.id.btn_authentication);
         Button btn_child_account = (Button) this.findViewById(R.id.btn_child_account);
          Button btn_database = (Button) this.findViewById(R.id.btn_database);
        Button btn_pay = (Button) this.findViewById(R.id.btn_pay);


        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay();
            }
        });


        btn_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DLIntent intent = new DLIntent(getPackageName(), FloatWindowService.class);
                startPluginService(intent);
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectManger.getInstance().getPbUserInfo().isLogin()==false){
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    PlugUtils.showToast("您已登录",getApplicationContext());
                }

            }
        });

        btn_authentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AuthenticationActivity.class);
                startActivity(intent);
            }
        });



        btn_child_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ChildAccountActivity.class);
                startActivity(intent);
            }
        });

        btn_database.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void open() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Intent intent = new Intent(getApplicationContext(), FloatWindowService.class);
        stopService(intent);
        Log.e("ccc","onDestroy=="+this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Log.e("ccc","onBackPressed=="+this);
    }


    private void startPay(){
        PBPayOrderInfo orderInfo = new PBPayOrderInfo();
        orderInfo.gameName = "测试游戏";
        orderInfo.serverId = "测试区服";
        orderInfo.itemName = "测试商品";
        orderInfo.itemNum = 18;
        orderInfo.itemMoney = 3;
        orderInfo.itemDescription = "测试商品描述";
        orderInfo.time = System.currentTimeMillis() + "";
        orderInfo.gameOrderNumber = "test" + System.currentTimeMillis();
        orderInfo.platformName = "game-one";

        Intent intent = new Intent(that, PBWebControlActivity.class);

        intent.putExtra("orderinfo", orderInfo);

        startActivity(intent);
    }


}
