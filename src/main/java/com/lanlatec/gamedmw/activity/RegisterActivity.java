/*
 * Builds the registration screen as tabbed pages, one RegisterFragment per registration type,
 * shown in a height-wrapping ViewPager under a sliding tab strip. onCreate builds the layout with
 * type 3. getData fetches the channel configuration, decrypts it and passes its registerControl
 * value through parseChannelConfigJson to initView, which rebuilds the pages. The back button and
 * the system back both open LoginActivity and close this screen.
 */
package com.lanlatec.gamedmw.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.JsonResultObject;
import com.lanlatec.gamedmw.encrypt.DES;
import com.lanlatec.gamedmw.fragment.RegisterFragment;
import com.lanlatec.gamedmw.interf.PlugHttpCallback;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;
import com.lanlatec.gamedmw.net.PlugHttpUtils;
import com.lanlatec.gamedmw.util.AppInfo;
import com.lanlatec.gamedmw.util.LogUtil;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.lanlatec.gamedmw.widget.PagerSlidingTabStrip;
import com.lanlatec.gamedmw.widget.WrapContentHeightViewPager;
import com.ryg.dynamicload.DLBasePluginFragmentActivity;
import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends DLBasePluginFragmentActivity implements View.OnClickListener {

    private FrameLayout flBack;
    private WrapContentHeightViewPager vpRegisterType;
    private List<Fragment> list;
    private List<String> titleList;
    private PagerSlidingTabStrip tabRegisterType;


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		PlugUtils.setOrientation(that);
        flBack = (FrameLayout) findViewById(R.id.fl_back);
        vpRegisterType = (WrapContentHeightViewPager) findViewById(R.id.vp_register_type);
        tabRegisterType = (PagerSlidingTabStrip) findViewById(R.id.tab_register_type);

        flBack.setOnClickListener(this);
        // Starts with type 3, which gives the custom-account tab alone.
        initView(3);
	}

    /**
     * 开关控制数据
     */
    private void getData() {
        AppInfo appInfo = AppInfo.getInstance(that);
        StringBuilder collectSb = new StringBuilder();
        collectSb.append("channel=").append(appInfo.getChannel());
        // The channel is sent as the single query parameter; the response arrives encrypted and is
        // decrypted before parsing.
        PlugHttpUtils httpUtil = PlugHttpUtils.getHttpUtil(PlugDmwSdkApi.getChannelConfig(), collectSb.toString(), that, new PlugHttpCallback() {
            @Override
            public void onResponse(String result) {
                //解密
                String keyString = "";
                String resultJson = DES.decrypt3DesNOIps(result, keyString);
                LogUtil.e("ccc", "getCollectParam==" + resultJson);
                parseChannelConfigJson(resultJson);
            }
        });
        httpUtil.httpGet();
    }

    /**
     * 解析
     *
     * @param resultJson
     */
    private void parseChannelConfigJson(String resultJson) {
        JsonResultObject jsonResultObject = new JsonResultObject(resultJson);
        String code = jsonResultObject.getCode();
        // On a success code, the data object must hold an integer registerControl. If it is
        // missing or not an int, the JSONException is printed and the current tabs stay. On any
        // other code, the server message is shown as a toast.
        if (PlugDmwSdkApi.RESPONSE_SUCCESS.equals(code)) {
            JSONObject data = (JSONObject) jsonResultObject.getData();
            try {
                int regiserControl = data.getInt("registerControl");
                initView(regiserControl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String message = jsonResultObject.getMessage();
            PlugUtils.showToast(message, getApplicationContext());
        }
    }

    private void initView(int registerType) {

        // Fresh lists on each call mean a rebuild never appends to the previous tabs. list and
        // titleList stay parallel: entry i of titleList is the title of entry i of list.
        list = new ArrayList<>();
        titleList = new ArrayList<>();
        // 1 gives phone and custom-account tabs, 2 gives phone only and 3 gives custom-account
        // only. Any other value leaves both lists empty, so the pager has zero pages.
        switch (registerType) {
            case 1: {
                titleList.add("手机注册");
                titleList.add("个性账号注册");
                list.add(RegisterFragment.newInstance(1));
                list.add(RegisterFragment.newInstance(2));
                break;
            }
            case 2: {
                titleList.add("手机注册");
                list.add(RegisterFragment.newInstance(1));
                break;
            }
            case 3: {
                titleList.add("个性账号注册");
                list.add(RegisterFragment.newInstance(2));
                break;
            }
        }

        // A new adapter replaces any earlier one, and the setViewPager call after it makes the tab
        // strip read the new titles.
        vpRegisterType.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                LogUtil.i("ccc", "getItem==" + position);
                // Fragments are created once in initView and handed out by position; getItem
                // builds no new ones.
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });
        tabRegisterType.setViewPager(vpRegisterType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back: {//返回
                startNewAndFinish(LoginActivity.class);
                break;
            }
        }
    }

    private void startNewAndFinish(Class<?> clazz) {
        DLIntent dlIntent = new DLIntent(getPackageName(), clazz);
        // Passes isBack true to the target, and the target is started before this screen finishes.
        dlIntent.putExtra("isBack", true);
        DLPluginManager manager = DLPluginManager.getInstance(that);
        manager.startPluginActivity(that, dlIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        //返回登录界面
        startNewAndFinish(LoginActivity.class);
    }
}
