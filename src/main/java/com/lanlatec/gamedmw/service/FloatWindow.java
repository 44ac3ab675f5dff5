/*
 * Shows a draggable overlay button above a host app's activities and opens plugin screens from it,
 * driven by activity lifecycle callbacks. The first onActivityDestroyed call reads the screen
 * size, inflates and adds the overlay, asks FloatWindowPresenter for event and voucher data, and
 * opens real-name authentication for uncertified users. Later start, stop and destroy callbacks
 * add or remove the overlay using the activity class name and the pwStatus shared through
 * ObjectManger: goPersonWindow sets it to 1, and a destroy seen while it is 2 re-adds the overlay
 * and resets it to 0. Touches drag the button, snap it to the nearer edge and shrink it after a 3
 * s delay. A stored voucher count shows a message strip and a pulsing dot.
 */
package com.lanlatec.gamedmw.service;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatec.gamedmw.PBTypedValueUtil;
import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.activity.AuthenticationActivity;
import com.lanlatec.gamedmw.activity.EventActivity;
import com.lanlatec.gamedmw.activity.PersonWindowActivity;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.mvp.presenter.FloatWindowPresenter;
import com.lanlatec.gamedmw.mvp.view.IFloatWindow;
import com.lanlatec.gamedmw.util.LogUtil;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.lanlatec.gamedmw.util.SpUtil;
import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;

import java.net.Socket;
import java.util.List;

public class FloatWindow implements Application.ActivityLifecycleCallbacks, IFloatWindow, View.OnTouchListener {
    /**
     * Activity given to the constructor; supplies the Application for the window manager and
     * resources, and is the context for every plugin launch.
     */
    private Activity mContext;

    /**
     * The presenter receives this object as its IFloatWindow view.
     */
    private FloatWindowPresenter floatWindowPresenter = new FloatWindowPresenter(this);
    //屏幕宽高
    public int screenW = 0;
    /**
     * Both sizes stay 0 until setWidthAndHeight runs from the first onActivityDestroyed;
     * initShowFloate uses screenH and setParamLocation uses screenW.
     */
    public int screenH = 0;
    private View viewContent;
    private WindowManager manager;
    /**
     * One params object serves addView, every drag update and edge snapping; x and y are the
     * overlay window's position.
     */
    private WindowManager.LayoutParams params;
    private FrameLayout floateWidow;//悬浮按钮
    private LinearLayout llMsg;
    private ImageView imgRemindCircle;
    private TextView tvNewVoucher;
    /**
     * Kept from the inflated layout and resized in place by shrinkFloateWindow and recoverFloate;
     * the change is applied through updateViewLayout on the whole overlay.
     */
    private ViewGroup.LayoutParams floateWidowLayoutParams;
    private FrameLayout.LayoutParams imgRemindCircleLayoutParams;

    private AnimatorSet animatorSet;
    private boolean isRight = false;//悬浮按钮是否在屏幕右边
    private boolean isAdd = false;//是否已将悬浮按钮（包括提示）添加到屏幕
    /**
     * Reset on ACTION_DOWN and set on the first move past the click threshold; goPersonWindow
     * returns early while it is true, so the click that ends a drag opens nothing.
     */
    private boolean mDraging = false;
    private Drawable drawableSmallRight;
    /**
     * Set when the person window opens and cleared only when a destroy callback sees pwStatus 2;
     * while set, goPersonWindow is blocked and myDestroy skips removing the already removed
     * overlay.
     */
    private boolean isClicked = false;//是否点击，点击为true
    private Socket mSocket;
    /**
     * Makes the setup in onActivityDestroyed run once, on the first destroy callback received.
     */
    private boolean isLoginDestory = false;//是否数据已经初始化了
    /**
     * Makes myDestroy run once, even if several destroy callbacks reach it.
     */
    private boolean isDestory = false;//是否对象已经销毁
    public FloatWindow(Activity context) {
        super();
        mContext = context;
    }

    /**
     * name: getAppName <br>
     * description:得到应用程序的名字 <br>
     *
     * @param context 上下文
     */
    public synchronized String getAppName(Context context) {
        // Resolves the app label resource through PackageManager; any exception, including a
        // missing label resource, is printed and the method returns null.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The handler is created when the object is constructed, so it posts to that thread's looper.
     */
    private Handler refreshHandler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Shrinks only while the overlay is on screen and the message strip is hidden, so a
            // showing voucher message keeps the full-size button.
            if (isAdd && llMsg.getVisibility() != View.VISIBLE) {
                shrinkFloateWindow();
            }
        }
    };

    private void setWidthAndHeight() {
        // Metrics come from the default display through the Application's window manager, which is
        // also kept in manager for every later add, update and remove.
        manager = (WindowManager) mContext.getApplication().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);//直接拿应用场景的宽高
        screenW = metrics.widthPixels;
        screenH = metrics.heightPixels;
        LogUtil.i("screenW==" + screenW);
        LogUtil.i("screenH==" + screenH);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil.i("aaa", "onActivityCreated==" + activity);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil.i("aaa", "onActivityStarted==" + activity);
        // The overlay is added only when it is not already added, pwStatus is 0, and the activity
        // class is outside the three prefixes, so the SDK's own, plugin and payment screens never
        // get the button.
        int pwStatus = ObjectManger.getInstance().getPwStatus();
        ComponentName componentName = activity.getComponentName();
        String className = componentName.getClassName();
        LogUtil.i("aaa", "onActivityStarted getClassName is==" + className);

        if (isAdd || pwStatus != 0) {//activity的销毁顺序为当前一个activity开启后，才会收到上一个activity的销毁信息，所以要判断activity的状态
            //Do nothing
        } else {
            if (className.contains("com.ryg.dynamicload")
                    || className.contains("com.lanlatec.gamedmw")
                    || className.contains("com.alipay.sdk")) {
                //Do nothing
            } else {
                manager.addView(viewContent, params);
                isAdd = true;
                shrinkWithDelay();
                LogUtil.e("addPw==");
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.i("aaa", "onActivityResumed==" + activity);

    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.i("aaa", "onActivityPaused==" + activity);

    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil.i("aaa", "onActivityStopped==" + activity);
        // The name is read before the status check so SDK and plugin activities can be told apart
        // from the host's own activities.
        ComponentName componentName = activity.getComponentName();
        String className = componentName.getClassName();
        Log.i("aaa", "onActivityStopped getClassName is==" + className);
        int pwStatus = ObjectManger.getInstance().getPwStatus();

        if (pwStatus != 0) {//activity的销毁顺序为当前一个activity开启后，才会收到上一个activity的销毁信息，所以要判断activity的状态
            //Do nothing
        } else {
            if (className.contains("com.ryg.dynamicload")
                    || className.contains("com.lanlatec.gamedmw")
                    || className.contains("com.alipay.sdk")) {
                //Do nothing
            } else if (isAdd && PlugUtils.isAppIsInBackground(mContext)) {//悬浮球还在且游戏已退到后台时才移除
                manager.removeView(viewContent);
                isAdd = false;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtil.i("aaa", "onActivitySaveInstanceState==" + activity);

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // One-time setup: the screen size must be read before initShowFloate, because the initial
        // y is screenH / 2.
        if (!isLoginDestory) {
            isLoginDestory = true;
            setWidthAndHeight();
            initShowFloate();
            floatWindowPresenter.isShowActivity(mContext);//请求服务器，判断某个活动是否开启
            floatWindowPresenter.getVoucherMessage(mContext);//获取凭证消息
            // Uncertified users are sent to the authentication screen right after setup.
            boolean certificated = ObjectManger.getInstance().getPbUserInfo().isCertificated();
            if (!certificated) {
                goToAuthenticationActivity();//未实名时跳转实名认证
            }
        }
        LogUtil.i("aaa", "onActivityDestroyed==" + activity);
        // A destroy seen while pwStatus is 2 puts the overlay back, resets the status to 0 and
        // reopens clicks; this check runs for any destroyed activity, including the SDK's own
        // screens.
        if (ObjectManger.getInstance().getPwStatus() == 2) {
            manager.addView(viewContent, params);
            ObjectManger.getInstance().setPwStatus(0);
            isAdd = true;
            isClicked = false;
            refreshVoucherNum();
        }
        ComponentName componentName = activity.getComponentName();
        String className = componentName.getClassName();
        LogUtil.i("aaa", "onActivityDestroyed getClassName is==" + className);
        // Any destroyed activity outside these prefixes tears the whole object down through
        // myDestroy, which also stops further lifecycle callbacks.
        if (className.contains("com.ryg.dynamicload")) {
            //Do nothing
        } else if (className.contains("com.lanlatec.gamedmw")) {
            //Do nothing
        } else if (className.contains("com.alipay.sdk")) {
            //Do nothing
        } else {
            myDestroy();
        }
    }

    public void myDestroy() {
        if (isDestory) return;
        isDestory = true;
        // The view is removed only if it is still attached and not already removed by
        // goPersonWindow; removing a detached view would throw.
        if (viewContent != null && isAdd && !isClicked) {
            cancelObjectAnimator();
            manager.removeView(viewContent);
            isAdd = false;
        }
        LogUtil.i("ccc", "Service onDestroy== dayinle");
        // Teardown also marks the shared user info as logged out and unregisters this object, so
        // no more lifecycle callbacks arrive.
        ObjectManger.getInstance().getPbUserInfo().setLogin(false);
        mContext.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    public void initShowFloate() {
        // Inflated with a null parent, so the window manager alone decides the overlay's size
        // through params.
        viewContent = LayoutInflater.from(mContext).inflate(R.layout.service_float_view, null);
        floateWidow = viewContent.findViewById(R.id.fl_float_button);
        imgRemindCircle = viewContent.findViewById(R.id.img_remind_circle);
        tvNewVoucher = viewContent.findViewById(R.id.tv_new_voucher);
        llMsg = viewContent.findViewById(R.id.ll_msg);
        llMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPersonWindow();
            }
        });
        // Closing the message strip lets the button shrink again after the usual delay.
        viewContent.findViewById(R.id.img_msg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llMsg.setVisibility(View.GONE);
                shrinkWithDelay();
            }
        });

        // Both layout params are cached and edited in place later by shrinkFloateWindow,
        // recoverFloate and refreshFloatLocation.
        imgRemindCircleLayoutParams = (FrameLayout.LayoutParams) imgRemindCircle.getLayoutParams();
        floateWidowLayoutParams = floateWidow.getLayoutParams();

        //只水平翻转图片，并非View
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_float_small);
        Matrix matrix = new Matrix();
        // With preScale(-1,1) applied first and then the translation, a point x maps to width - x;
        // for a 44 px wide bitmap x=0 becomes 44 and x=44 becomes 0, a mirror that stays within
        // the bitmap.
        matrix.setTranslate  (bitmap.getWidth(), 0);
        matrix.preScale(-1, 1);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // The mirrored bitmap is the small button shown when the overlay is docked on the right
        // edge.
        drawableSmallRight = new BitmapDrawable(mContext.getResources(), bitmap);

        params = new WindowManager.LayoutParams();
        //设置type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; earlier
            // versions use TYPE_SYSTEM_ALERT.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        //设置效果为背景透明.
        params.format = PixelFormat.RGBA_8888;
        //设置flags 悬浮窗不获取焦点
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //设置窗口大小为wrap_content模式。
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置初始位置, 设置从 左 上角开始显示.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        LogUtil.i("ccc", "x_b==" + params.x);
        params.x = 0;
        LogUtil.i("ccc", "x_f==" + params.x);

        LogUtil.i("ccc", "y_b==" + params.y);
        // Starts docked at the left edge, halfway down the screen.
        params.y = screenH / 2;
        LogUtil.i("ccc", "y_f==" + params.y);
        //通过WindowManager将该自定义View加载到窗口中.
        manager.addView(viewContent, params);
        isAdd = true;


        // onTouch returns false, so the same gesture still reaches this click listener; mDraging
        // then stops a drag from counting as a click.
        floateWidow.setOnTouchListener(this);
        floateWidow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.i("floateWidow==onClick");
                LogUtil.i("mDraging==" + mDraging);
                goPersonWindow();
            }
        });

        shrinkWithDelay();
    }

    private void goPersonWindow() {
        // Blocks the launch during a drag and while the person window is already open.
        if (mDraging || isClicked) {
            return;
        }
        DLIntent dlIntent = new DLIntent("com.lanlatec.gamedmw16", PersonWindowActivity.class);
        dlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DLPluginManager pluginManager = DLPluginManager.getInstance(mContext);
        pluginManager.startPluginActivity(mContext, dlIntent);

        // The overlay is removed and pwStatus set to 1, which makes onActivityStarted and
        // onActivityStopped ignore the overlay until a destroy callback sees status 2.
        manager.removeView(viewContent);
        ObjectManger.getInstance().setPwStatus(1);
        isAdd = false;
        isClicked = true;
    }


    /**
     * Raw touch coordinates and window position saved on ACTION_DOWN; each move offsets from these
     * starting values rather than from the previous event.
     */
    int lastX, lastY;
    int paramX, paramY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean isShow = llMsg.getVisibility() == View.VISIBLE ? true : false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDraging = false;
                // Pressing restores the full-size button and cancels a pending shrink, unless the
                // message strip is showing.
                if (!isShow)
                    recoverFloate();
                LogUtil.i("ACTION_DOWN");
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                LogUtil.i("ACTION_DOWN event.getX()==" + event.getX());
                LogUtil.i("ACTION_DOWN event.getY()==" + event.getY());
                LogUtil.i("ACTION_DOWN event.getRawX()==" + event.getRawX());
                LogUtil.i("ACTION_DOWN event.getRawY()==" + event.getRawY());
                paramX = params.x;
                paramY = params.y;
                LogUtil.i("ACTION_DOWN paramX==" + paramX);
                LogUtil.i("ACTION_DOWN paramY==" + paramY);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                LogUtil.i("ACTION_MOVE event.getX()==" + event.getX());
                LogUtil.i("ACTION_MOVE event.getY()==" + event.getY());
                LogUtil.i("ACTION_MOVE event.getRawX()==" + event.getRawX());
                LogUtil.i("ACTION_MOVE event.getRawY()==" + event.getRawY());

                // Moves under 3 px on both axes count as a click; dx=2, dy=-1 leaves the window
                // still, while dx=5 starts a drag. Once mDraging is set it stays set until the
                // next ACTION_DOWN.
                if (!isClick(dx, dy) && !isShow) {//消息提示显示时不拖动
                    mDraging = true;
                    params.x = paramX + dx;
                    params.y = paramY + dy;
                    LogUtil.i("ACTION_MOVE");
                    manager.updateViewLayout(viewContent, params);
                }

                LogUtil.i("ACTION_MOVE paramX==" + params.x);
                LogUtil.i("ACTION_MOVE paramY==" + params.y);
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.i("ACTION_UP");
                // On release the button snaps to an edge and the shrink timer restarts.
                setParamLocation();


                break;
        }

        //返回true,表示不在向下传递了
        //返回false,则表示down事件被向下传递了, 最终会调用到父组件的onClick方法.
        return false;
    }

    private boolean isClick(int pX, int pY) {
        // Checks the offset from the press point; both magnitudes must be below 3 px.
        if (Math.abs(pX) < 3 && Math.abs(pY) < 3) {
            return true;
        }
        return false;
    }

    private boolean isClick(int paramsX, int paramsY, int pX, int pY) {
        if (Math.abs(pX - paramsX) < 10 && Math.abs(pY - paramsY) < 10) {
            return true;
        }
        return false;
    }

    private void setParamLocation() {
        // Snaps to the nearer side by the window's left x: with screenW 1080, x=500 docks left at
        // 0 and x=600 docks right at 1080.
        if (params.x < screenW / 2) {
            params.x = 0;
            // The inner layout is flipped only when the side actually changes, so repeated drops
            // on one side skip that work.
            if (isRight) {
                isRight = false;
                refreshFloatLocation();
            }

        } else {
            params.x = screenW;
            if (!isRight) {
                isRight = true;
                refreshFloatLocation();
            }
        }
        shrinkWithDelay();
        // This update also applies any layout params that refreshFloatLocation edited in place.
        manager.updateViewLayout(viewContent, params);
    }

    private void shrinkWithDelay() {
        // Each call queues another 3 s shrink without removing earlier ones; only recoverFloate
        // cancels them.
        refreshHandler.postDelayed(runnable, 3000);
    }

    private void shrinkFloateWindow() {
        if (floateWidow.isEnabled() && isAdd) {//只在按钮可用且已添加到屏幕时处理
            // Shrunk size is 22 x 44 dp, a half-width tab against the screen edge.
            floateWidowLayoutParams.width = PBTypedValueUtil.DIP(22, mContext.getApplication());
            floateWidowLayoutParams.height = PBTypedValueUtil.DIP(44, mContext.getApplication());
            manager.updateViewLayout(viewContent, params);
            if (!isRight) {
                floateWidow.setBackgroundResource(R.mipmap.ic_float_small);
            } else {
                // On the right edge the mirrored image faces inward.
                floateWidow.setBackground(drawableSmallRight);
            }
        }
    }

    private void recoverFloate() {
        if (floateWidow.isEnabled() && isAdd) {//只在按钮可用且已添加到屏幕时处理
            // Pending shrinks are cancelled first so an expanded button isn't collapsed by an
            // older timer.
            refreshHandler.removeCallbacks(runnable);
            // Full size is 60 x 60 dp with the normal image, used whenever the button is pressed
            // or a message shows.
            floateWidowLayoutParams.width = PBTypedValueUtil.DIP(60, mContext.getApplication());
            floateWidowLayoutParams.height = PBTypedValueUtil.DIP(60, mContext.getApplication());
            floateWidow.setBackgroundResource(R.mipmap.ic_float_normal);
            manager.updateViewLayout(viewContent, params);
        }
    }

    public void refreshVoucherNum() {
        // Any stored count above 0 shows the message strip, the pulsing dot and the full-size
        // button; 0 or less hides them and lets the button shrink.
        int voucherMessageNum = SpUtil.getVoucherMessageNum(mContext);
        if (voucherMessageNum > 0) {
            llMsg.setVisibility(View.VISIBLE);
            imgRemindCircle.setVisibility(View.VISIBLE);
            startObjectAnimator(imgRemindCircle);
            recoverFloate();
        } else {
            llMsg.setVisibility(View.GONE);
            imgRemindCircle.setVisibility(View.INVISIBLE);
            cancelObjectAnimator();
            shrinkWithDelay();
        }
    }

    @Override
    public void setIsHasNews() {
        refreshVoucherNum();
    }

    /**
     * 功　　能：判断某个Activity是否位于栈顶，是则true，否则false<br>
     * 参　　数：<br>
     *
     * @param mContext
     * @param activityClassName activity的名字
     * @return
     */

    public static boolean isActivityRunning(Context mContext, String activityClassName) {
        // 获取activity管理对象
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // 只取一个runningTask
        List<ActivityManager.RunningTaskInfo> info = activityManager.getRunningTasks(1);
        // Only the top task is asked for; its top activity's full class name must equal the
        // argument exactly.
        if (info != null && info.size() > 0) {
            //info.get(0)栈顶的第一个应用程序
            ComponentName component = info.get(0).topActivity;
            LogUtil.e("ClassName==" + component.getClassName());
            if (activityClassName.equals(component.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void goToAuthenticationActivity() {
        // Opens the authentication screen in the plugin package as a new task through
        // DLPluginManager.
        DLIntent dlIntent = new DLIntent("com.lanlatec.gamedmw16", AuthenticationActivity.class);
        dlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DLPluginManager pluginManager = DLPluginManager.getInstance(mContext);
        pluginManager.startPluginActivity(mContext, dlIntent);
    }

    @Override
    public void goToEventActivity() {
        // The event screen opens 2000 ms after this call, posted on the calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DLIntent dlIntent = new DLIntent("com.lanlatec.gamedmw16", EventActivity.class);
                dlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DLPluginManager pluginManager = DLPluginManager.getInstance(mContext);
                pluginManager.startPluginActivity(mContext, dlIntent);
            }
        }, 2000);
    }

    public void startAnimation(View view) {
        // Scales from half to full size around the view's centre, then back, 2 s each way,
        // repeating forever until cancelAnimation clears it.
        Animation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,  // 起始和结束位置
                Animation.RELATIVE_TO_SELF, 0.5f,   // X坐标
                Animation.RELATIVE_TO_SELF, 0.5f);  // Y坐标

        animation.setDuration(2000); // 设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE); // 无限重复
        animation.setRepeatMode(Animation.REVERSE); // 反向执行

        view.startAnimation(animation);
    }

    public void cancelAnimation(View view) {
        view.clearAnimation();
    }

    public void startObjectAnimator(View view) {
        // The set is built once, bound to the first view passed in; later calls restart that same
        // set whatever view they pass.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            // Each axis goes 0.5 to 1 to 0.5 over 4 s; because the path is symmetric, REVERSE
            // repeats it unchanged.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", .5f, 1f, .5f);
            animator1.setDuration(4000);
            animator1.setRepeatMode(ObjectAnimator.REVERSE);
            animator1.setRepeatCount(ObjectAnimator.INFINITE);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", .5f, 1f, .5f);
            animator2.setDuration(4000);
            animator2.setRepeatMode(ObjectAnimator.REVERSE);
            animator2.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.playTogether(animator1, animator2);
        }
        animatorSet.start();
    }

    public void cancelObjectAnimator() {
        // Null until startObjectAnimator first runs, so cancelling before any start does nothing.
        if (animatorSet != null)
            animatorSet.cancel();
    }

    private void refreshFloatLocation() {
        // Display metrics convert the 65 dp strip margin into pixels for this screen.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        if (isRight) {
            FrameLayout.LayoutParams imgFloatButtonLP = (FrameLayout.LayoutParams) floateWidow.getLayoutParams();
            // Docked right: the button hugs the right side, the dot moves to its left, and the
            // message strip keeps a right margin so it sits inward beside the button.
            imgFloatButtonLP.gravity = Gravity.RIGHT;
            imgRemindCircleLayoutParams.gravity = Gravity.LEFT;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llMsg.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, dm);
        } else {
            FrameLayout.LayoutParams imgFloatButtonLP = (FrameLayout.LayoutParams) floateWidow.getLayoutParams();
            // Docked left: the mirror image of the right-side layout, with the strip's margin on
            // its left.
            imgFloatButtonLP.gravity = Gravity.LEFT;
            imgRemindCircleLayoutParams.gravity = Gravity.RIGHT;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llMsg.getLayoutParams();
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, dm);
        }
        // Only the dot gets setLayoutParams here; the button and strip params were edited in place
        // and take effect through the updateViewLayout that follows in setParamLocation.
        imgRemindCircle.setLayoutParams(imgRemindCircleLayoutParams);
    }

}
