/*
 * Lists the accounts carried by a LoginBean, one row per entry, converted once in the constructor
 * into ChildAccountBean objects. Each row shows the game name, the login's user name, the last
 * login time, an editable remark and a marker for the default login. Tapping a row stores its
 * position and passes the login and position to PlugUtils.setUserData. It then notifies the
 * listener, posts that row's remark with defaultlogin set to 1, and finishes the hosting activity.
 * The context must therefore be an Activity, and the item listener must be set before any row is
 * tapped.
 */
package com.lanlatec.gamedmw.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.ChildAccountBean;
import com.lanlatec.gamedmw.bean.LoginBean;
import com.lanlatec.gamedmw.encrypt.DES;
import com.lanlatec.gamedmw.interf.PlugHttpCallback;
import com.lanlatec.gamedmw.net.PlugDmwSdkApi;
import com.lanlatec.gamedmw.net.PlugHttpUtils;
import com.lanlatec.gamedmw.util.LogUtil;
import com.lanlatec.gamedmw.util.PlugUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ChildAccountAdapter extends BaseAdapter {
    private Context mcontext;
    private  LoginBean loginBean;
    /**
     * Filled once from loginBean in the constructor; later changes to loginBean are not reflected.
     */
    private List<ChildAccountBean> childList = new ArrayList<>();
    /**
     * Stays -1 until a row is tapped.
     */
    private int clickposition = -1;
    private OnItemClickListener onItemClickListener;

    public ChildAccountAdapter(Context mcontext, LoginBean loginBean) {
        this.mcontext = mcontext;
        this.loginBean = loginBean;
        initData();
    }

    private void initData() {
        List<LoginBean.AccountsBean> accounts = loginBean.getAccounts();
        for (LoginBean.AccountsBean accountsBean : accounts) {
            ChildAccountBean childAccountBean = new ChildAccountBean();
            childAccountBean.setChildAccountID(accountsBean.getId());
            childAccountBean.setFatherAccountID(accountsBean.getUid());
            childAccountBean.setGameName( accountsBean.getGame());
            childAccountBean.setLastLoginTime(accountsBean.getLast_login_time());
            childAccountBean.setRemark(accountsBean.getRemark());
            // Stored as a string, e.g. 0 becomes "0", which initView compares against to pick the
            // marker drawable.
            childAccountBean.setDefaultLogin(String.valueOf(accountsBean.getDefaultLogin()));
            childList.add(childAccountBean);
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return childList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.initView(position);
        } else {
            // Inflated without a parent, so layout parameters on the layout's root element are not
            // applied.
            convertView = View.inflate(mcontext, R.layout.child_account_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            viewHolder.initView(position);
            convertView.setTag(viewHolder);
        }
        return convertView;

    }

    private void parseChangeChilidInfoJson(String resultJson) {

    }

    /**
     * Each holder is the click listener for its own row. The position is read from a view tag at
     * click time, so recycled rows report their current position.
     */
    class ViewHolder implements View.OnClickListener {
        private TextView txtRecentLoginTime;
        private TextView tvRecentGameName;
        private View txtSelectCircle; //默认登录选中标记
        private LinearLayout llDefaultLogin;
        private final LinearLayout llBase; //父布局
        private EditText  rtRemarks; //备注
        private TextView txtUserName; //登录账号

        private ViewHolder(View convertView) {
            // 根布局
            llBase = (LinearLayout) convertView.findViewById(R.id.ll_base);
            txtRecentLoginTime = (TextView) convertView.findViewById(R.id.txt_recent_login_tiem);
            tvRecentGameName = (TextView) convertView.findViewById(R.id.txt_recent_login_name);
            llDefaultLogin = (LinearLayout) convertView.findViewById(R.id.ll_default_login);
            rtRemarks = (EditText) convertView.findViewById(R.id.edt_add_remark);
            txtUserName = (TextView) convertView.findViewById(R.id.txt_user_name);

            txtSelectCircle = convertView.findViewById(R.id.txt_select_circle);
            llBase.setOnClickListener(this);
        }

        private void initView(int position) {
            ChildAccountBean childAccountBean = childList.get(position);
            String gameName = childAccountBean.getGameName();
            String userName = loginBean.getUserInfo().getUserName();
            long lastLoginTime = childAccountBean.getLastLoginTime();
            String remark = childAccountBean.getRemark();
            String defaultLogin = childAccountBean.getDefaultLogin();


            llBase.setTag(R.id.tag_position, position);  //记录点击位置

            if (!TextUtils.isEmpty(gameName)) {
                tvRecentGameName.setText(gameName);
            }else {
                // An empty game name shows the placeholder +1, and an empty user name below shows
                // 平台.
                tvRecentGameName.setText("+1");
            }

            if (!TextUtils.isEmpty(userName)) {
                txtUserName.setText(userName);
            }else {
                txtUserName.setText("平台");
            }

            // Date.setTime takes milliseconds, so the stored time is read as epoch milliseconds
            // and formatted in the device time zone; 0 means the account has not logged in yet.
            if (lastLoginTime != 0) {
                Date date = new Date();
                date.setTime(lastLoginTime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                txtRecentLoginTime.setText(format.format(date));
            }else {
                txtRecentLoginTime.setText("第一次登录");
            }

            // The remark is cleared explicitly so a recycled row does not keep the previous
            // account's text.
            if(!TextUtils.isEmpty(remark)){
                rtRemarks.setText(remark);
            }else {
                rtRemarks.setText("");
            }
            // "0" shows the selected circle; every other value shows the normal one.
            if (defaultLogin.equals("0")) {
                txtSelectCircle.setBackgroundResource(R.drawable.bg_child_login_circle_click);
            } else {
                txtSelectCircle.setBackgroundResource(R.drawable.bg_child_login_circle_normal);
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_base: {
                    // The tag holds a boxed Integer, which the cast unboxes.
                    clickposition = (int) v.getTag(R.id.tag_position);
                    PlugUtils.setUserData(loginBean, clickposition);
                    onItemClickListener.onItemClick();
                    //与后台交互
                    httpChangeChilidInfo(clickposition);

                    //关闭当前activity
                    Activity activity = (Activity) mcontext;
                    // A context that is not an Activity throws ClassCastException here, after
                    // httpPost has already been called.
                    activity.finish();
                    break;
                }
            }
        }

        /**
         * Sends the tapped row's trimmed remark with defaultlogin always 1, plus the parent uid
         * and the child id. The JSON is DES-encrypted and then URL-encoded as UTF-8. A failure is
         * only printed, and the post still goes out with jsonData as far as it got, which is an
         * empty string if encryption failed.
         */
        private void httpChangeChilidInfo(int clickposition) {
            String remark = rtRemarks.getText().toString().trim(); //获取备注
            int defaultlogin = 1;
            ChildAccountBean childAccountBean = childList.get(clickposition);
            int childAccountID = childAccountBean.getChildAccountID();
            int fatherAccountID = childAccountBean.getFatherAccountID();
            String jsonData = "";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("defaultlogin", defaultlogin);
                jsonObject.put("remark", remark);
                jsonObject.put("uid", fatherAccountID);
                jsonObject.put("id", childAccountID);
                LogUtil.i("ccc","childUpdata=="+jsonObject.toString());
                jsonData = DES.encryptDesNoIps(jsonObject.toString());
                // Encoding is skipped for an empty result, so an empty body is sent unchanged.
                if (!TextUtils.isEmpty(jsonData)) {
                    jsonData = URLEncoder.encode(jsonData, "utf-8");  //处理一下+号
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The reply is only logged; the list and rows are not updated from it.
            PlugHttpUtils httpUtils = PlugHttpUtils.getHttpUtil(PlugDmwSdkApi.getChildAccount(), jsonData, null, new PlugHttpCallback() {
                @Override
                public void onResponse(String result) {
                   LogUtil.d(result);
                }
            });
            httpUtils.httpPost();
        }
    }
}
