/*
 * Shows the personal-center panel and sends each tapped entry to its target. onCreate binds the
 * views, fills in the nickname from the user info held by the ObjectManger singleton, and
 * registers this activity there. onClick dispatches by view id to another plugin activity, a
 * toast, an external browser page or logout. The isLogout flag links the close paths to onDestroy:
 * back press and a tap outside the panel clear it, so onDestroy sets pwStatus to 2 and drops the
 * stored activity. Logout leaves the flag true, because ObjectManger has already been cleared on
 * that path.
 */
package com.lanlatec.gamedmw.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.service.FloatWindow;
import com.lanlatec.gamedmw.util.AppInfo;
import com.lanlatec.gamedmw.util.LogUtil;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.lanlatec.gamedmw.util.SpUtil;
import com.lanlatec.gamejar.HostInterfaceManager;
import com.lanlatec.gamejar.bean.PBErrorInfo;
import com.lanlatec.gamejar.infterf.OnLoginListener;
import com.ryg.dynamicload.DLBasePluginActivity;
import com.ryg.dynamicload.internal.DLIntent;

/**
 * 个人中心主界面
 */
public class PersonWindowActivity extends DLBasePluginActivity implements View.OnClickListener {

    private LinearLayout llAccount;
    private LinearLayout llRecharge;
    private LinearLayout llMessage;
    private LinearLayout llGift;
    private LinearLayout llStrategy;
    private LinearLayout llActiviity;
    private LinearLayout llRedPacket;
    private LinearLayout llVoucher;
    private TextView tvVoucherUnread;
    private TextView txtLogout;
    private TextView txtNickname;
    private ImageView imgIcon;
    private FrameLayout flBase;
    private LinearLayout llParent;

    /**
     * Time of the last avatar tap that did not show the version. It starts at 0, so the first tap
     * is always far more than 500 ms later and only records the time.
     */
    private long clickTime;
    /**
     * Stays true unless the panel is closed by back press or by a tap outside it. onDestroy only
     * resets pwStatus and the stored activity when it is false.
     */
    private boolean isLogout = true;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_window);
		PlugUtils.setOrientation(that);
		// Registering here lets other code reach the running panel through ObjectManger; onDestroy
		// clears it again on the non-logout close paths.
		ObjectManger.getInstance().setActivity(that);
        llAccount = (LinearLayout) findViewById(R.id.ll_account);
        llRecharge = (LinearLayout) findViewById(R.id.ll_recharge);
        llMessage = (LinearLayout) findViewById(R.id.ll_message);
        llGift = (LinearLayout) findViewById(R.id.ll_gift);
        llStrategy = (LinearLayout) findViewById(R.id.ll_strategy);
        llActiviity = (LinearLayout) findViewById(R.id.ll_activity);
        llRedPacket = (LinearLayout) findViewById(R.id.ll_red_packet);
        llVoucher = (LinearLayout) findViewById(R.id.ll_voucher);
        txtLogout = (TextView) findViewById(R.id.txt_logout);
        txtNickname = (TextView) findViewById(R.id.txt_nickname);
        imgIcon = (ImageView) findViewById(R.id.img_icon);
        flBase = (FrameLayout) findViewById(R.id.fl_base);
        llParent = (LinearLayout) findViewById(R.id.ll_parent);
        tvVoucherUnread = (TextView) findViewById(R.id.tv_voucher_unread);

        findViewById(R.id.ll_download).setOnClickListener(this);
        findViewById(R.id.ll_service).setOnClickListener(this);
        llAccount.setOnClickListener(this);
        llRecharge.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        llGift.setOnClickListener(this);
        llStrategy.setOnClickListener(this);
        llActiviity.setOnClickListener(this);
        llRedPacket.setOnClickListener(this);
        txtLogout.setOnClickListener(this);
        imgIcon.setOnClickListener(this);
        llVoucher.setOnClickListener(this);

        // Assumes ObjectManger already holds the logged-in user's info when the panel opens.
        String nickname = ObjectManger.getInstance().getPbUserInfo().getNickname();
        txtNickname.setText(nickname);

        flBase.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP is acted on, but the listener returns true for every event, so
                // flBase consumes all touches it receives.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP: {//点击面板外部区域时关闭
                        int locationY1 = llParent.getTop();
                        int locationY2 = llParent.getBottom();
                        int locationX1 = llParent.getLeft();
                        int locationX2 = llParent.getRight();
                        int touchX = (int) event.getRawX();
                        int touchY = (int) event.getRawY();
                        // Compares the raw lift position with the panel's left, top, right and
                        // bottom. For example, if the panel spans top 200 to bottom 800, a lift at
                        // y 900 closes it and a lift at y 500 does nothing.
                        if (touchY < locationY1 || touchY > locationY2 || touchX < locationX1 || touchX > locationX2) {
                            isLogout = false;
                            finish();
                        }
                        break;
                    }
                }
                return true;
            }
        });
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Account and recharge open the same web activity; recharge differs only by the
            // "recharge" extra.
            case R.id.ll_account: {//账号
                DLIntent dlIntent = new DLIntent(getPackageName(), PBWebControlActivity.class);
                startPluginActivity(dlIntent);
                break;
            }
            case R.id.ll_recharge: {//充值
                DLIntent dlIntent = new DLIntent(getPackageName(), PBWebControlActivity.class);
                dlIntent.putExtra("recharge", "recharge");
                startPluginActivity(dlIntent);
                break;
            }
            // Message, gift and strategy only show a toast and open no screen.
            case R.id.ll_message: {//消息
                PlugUtils.showToast("即将推出,敬请期待!", getApplicationContext());
                break;
            }
            case R.id.ll_gift: {//礼包领取
                PlugUtils.showToast("即将推出,敬请期待!", getApplicationContext());
                break;
            }
            case R.id.ll_strategy: {//攻略
                PlugUtils.showToast("即将推出,敬请期待!", getApplicationContext());
                break;
            }
            case R.id.ll_activity: {//活动
                DLIntent dlIntent = new DLIntent(getPackageName(), EventActivity.class);
                startPluginActivity(dlIntent);
                break;
            }
            case R.id.ll_red_packet: {//红包
                DLIntent dlIntent = new DLIntent(getPackageName(), RedPacketActivity.class);
                startPluginActivity(dlIntent);
                break;
            }
            case R.id.txt_logout: {//退出登录
                // The floating window is fetched and destroyed before ObjectManger.clear(), while
                // the manager still holds it.
                FloatWindow fw = ObjectManger.getInstance().getFloatWindow();
                if (fw != null) {
                    fw.myDestroy();
                }
                ObjectManger.getInstance().clear();
                // The host learns of the logout through its OnLoginListener and receives code 3
                // with a logout description; nothing is sent when no listener is set.
                OnLoginListener listener = HostInterfaceManager.getInstance().getOnLoginListener();
                if (listener != null) {
                    PBErrorInfo errorInfo = new PBErrorInfo();
                    errorInfo.setCode(3);
                    errorInfo.setDesc("退出登录");
                    listener.onLogOut(errorInfo);
                }
                finish();
                break;
            }
            case R.id.img_icon: {//头像
                // Two avatar taps within 500 ms show the SDK version. Taps at 1000 and 1300 ms
                // differ by 300, so the second one shows the toast. clickTime is not updated when
                // the toast shows, so a third tap at 1450 also shows it, while a tap at 1600 only
                // stores the new time.
                if (System.currentTimeMillis() - clickTime < 500) {
                    String sdkVersion = AppInfo.getInstance(that).getSdkVersion();
                    PlugUtils.showToast("当前sdk版本号" + sdkVersion, that);
                } else {
                    clickTime = System.currentTimeMillis();
                }
                break;
            }
            case R.id.ll_download: {//下载
                // Opens the download page as a plain browsable VIEW intent through
                // that.startActivity, not through startPluginActivity.
                Intent openTencentIntent = new Intent();
                openTencentIntent.setAction("android.intent.action.VIEW");
                openTencentIntent.addCategory("android.intent.category.BROWSABLE");
                openTencentIntent.setData(Uri.parse("http://downloads.example/index.shtml"));
                that.startActivity(openTencentIntent);
                break;
            }
            case R.id.ll_service: {//客服中心
                DLIntent dServicelIntent = new DLIntent(getPackageName(), ServiceActivity.class);
                startPluginActivity(dServicelIntent);
                break;
            }
            case R.id.ll_voucher: {//游戏代金券
                DLIntent dlIntent = new DLIntent(getPackageName(), VoucherActivity.class);
                startPluginActivity(dlIntent);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the count on every resume makes the badge reflect changes made while another
        // screen, such as the voucher list, was on top.
        int voucherMessageNum = SpUtil.getVoucherMessageNum(that);
        if (voucherMessageNum > 0) {
            tvVoucherUnread.setVisibility(View.VISIBLE);
            tvVoucherUnread.setText(String.valueOf(voucherMessageNum));
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout when the count is
            // zero or negative.
            tvVoucherUnread.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        isLogout = false;
        finish();
    }

    @Override
	public void onDestroy() {
        // Only non-logout closes set pwStatus to 2 and drop the registered activity; the log line
        // reports the status either way.
        if (!isLogout) {
            ObjectManger.getInstance().setPwStatus(2);
            ObjectManger.getInstance().setActivity(null);
        }
        LogUtil.i("PersonWindowActivity pwStatus onDestroy==" + ObjectManger.getInstance().getPwStatus());
		super.onDestroy();
	}

}
