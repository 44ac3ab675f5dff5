/*
 * Runs a plugin-hosted service that shows a draggable floating button over other windows through
 * WindowManager, with a voucher message panel and a pulsing reminder dot. onCreate may promote the
 * service to the foreground, then measures the screen, inflates and adds the overlay from the
 * login proxy activity, and registers activity lifecycle callbacks. It then starts a background
 * thread that runs the FloatWindowPresenter requests. Touches drag the window, snap it to the
 * nearest side edge on release and shrink it after 3 seconds, while a click removes the overlay
 * and opens the person window plugin activity. The isAdd and isClicked flags, with the pwStatus
 * value shared through ObjectManger, decide when the lifecycle callbacks add or remove the
 * overlay.
 */
package com.lanlatec.gamedmw.service;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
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
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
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
import com.ryg.dynamicload.DLBasePluginService;
import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;

import java.net.Socket;
import java.util.List;

/**
 * Floating button service that also serves as the view for FloatWindowPresenter through
 * IFloatWindow and as the touch listener of the button, so drag state and window params live in
 * these fields and are shared by touch, timer and lifecycle code.
 */
public class FloatWindowService extends DLBasePluginService implements IFloatWindow, View.OnTouchListener {

  private View viewContent;
  private WindowManager manager;//窗口管理器
  private WindowManager.LayoutParams params;//窗口的布局参数
  /**
   * Created at field-initialization time with this service as its view, so it exists before
   * onCreate starts the background requests.
   */
  private FloatWindowPresenter floatWindowPresenter = new FloatWindowPresenter(this);
  private FrameLayout floateWidow;  //整体：浮动按钮
  private ImageView imgRemindCircle;  //提示凭证图片
  private TextView tvNewVoucher;  //最新凭证金额
  private FrameLayout.LayoutParams imgRemindCircleLayoutParams;
  private ViewGroup.LayoutParams floateWidowLayoutParams;
  private AnimatorSet animatorSet;  //属性动画集合
  /**
   * True only between a successful addView and the matching removeView; every add and remove path
   * updates it so the shrink timer and the lifecycle callbacks know whether viewContent is
   * attached.
   */
  private boolean isAdd;  //悬浮球是否被加载
  private boolean isBackground; //是否在后台
  /**
   * Set once the person window is opened from the button; while true, further clicks are ignored,
   * and onDestroy skips removeView because the overlay was already taken off.
   */
  private boolean isClicked;  //避免连续多次点击悬浮球会添加多个
  /**
   * Which edge the button last snapped to; it selects the mirrored small icon and the side the
   * message panel and red dot sit on.
   */
  private boolean isRight;  //是否是右边的悬浮球
  private LinearLayout llMsg; //指引凭证
  private Drawable drawableSmallRight;
  private MyActivityLifecycleCallbacks myActivityLifecycleCallbacks;
  private Thread thread;
  private Socket mSocket;
  public int screenW = 0;
  public int screenH = 0;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Done first so that on Android O and above the service is in the foreground before the
    // overlay and network work start.
    serviceNotification();

    //获取手机的宽高
    setWidthAndHeight();

    //加载浮动按钮
    initShowFloate();

    // 生命周期监听
    setActivityCallbacks();

    // Presenter requests run off the main thread in this fixed order: verification check,
    // collection parameters, device info upload, activity status, then voucher messages.
    new Thread(new Runnable() {
      @Override
      public void run() {

        //判断是否需要验证，获取采集参数
        floatWindowPresenter.isNeedVerification();
        floatWindowPresenter.getCollectParam(that);
        //上传设备信息到服务器
        floatWindowPresenter.uploadDeviceuInfo(that);
        //请求服务器，判断某个活动是否开启
        floatWindowPresenter.isShowActivity(that);
        //获取凭证消息
        floatWindowPresenter.getVoucherMessage(that);

      }
    }).start();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The service is not recreated by the system after being killed; it only lives while started
    // from the plugin host.
    return Service.START_NOT_STICKY;
  }

  /**
   * 把该service绑定为前台service
   */
  private void serviceNotification() {
    // 获取当前app的targetversion
    int targetVersion = that.getApplicationInfo().targetSdkVersion;
    // Both the app's target SDK and the device must be at O or above; otherwise no channel is made
    // and the service stays in the background.
    if (targetVersion >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String appNanme = getAppName(that);
      LogUtil.i("appName==" + appNanme);
      NotificationManager notificationManager = (NotificationManager) that.getSystemService(Context.NOTIFICATION_SERVICE);
      // Creates the low-importance channel that the notification below posts to; the channel id
      // string must match the one passed to the builder.
      notificationManager.createNotificationChannel(new NotificationChannel("float_service", "悬浮球服务", NotificationManager.IMPORTANCE_LOW));
      Notification.Builder mBuilder = new Notification.Builder(that, "float_service")
              .setSmallIcon(that.getApplicationInfo().icon)
              .setContentTitle(appNanme)
              .setContentText("悬浮球服务")
              .setAutoCancel(true)
              .setPriority(NotificationCompat.PRIORITY_DEFAULT);
      that.startForeground(22, mBuilder.build());
      Log.i("ccc", "serviceNotification==");
    }
  }

  /**
   * Reads the label resource id from the package's application info and resolves it through the
   * context's resources; on any exception it logs the trace and returns null, which then becomes
   * the notification title.
   */
  public synchronized String getAppName(Context context) {
    try {
      // 获得包管理器
      PackageManager pm = context.getPackageManager();
      // 获得应用信息
      PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
      int labelRes = packageInfo.applicationInfo.labelRes;

      // 返回应用名称
      String appName = context.getResources().getString(labelRes);
      return appName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Stores the WindowManager used for every later addView, updateViewLayout and removeView, and
   * caches the default display size in pixels, which the edge snapping and the starting height
   * rely on.
   */
  private void setWidthAndHeight() {
    // WindowManager是一个接口类,是用来管理窗口的一个类,甚至于手机内置软件
    // 都有用到悬浮窗口效果，电池管理，管家等等。主要操作Window表现形式的ViewRootImpl,用来更新界面。
    manager = (WindowManager) that.getApplication().getSystemService(Context.WINDOW_SERVICE);
    // 创建一个DisplayMetrics对象，“显示矩阵”
    DisplayMetrics outMetrics = new DisplayMetrics();
    // 从默认显示器取出屏幕尺寸
    manager.getDefaultDisplay().getMetrics(outMetrics);
    screenW = outMetrics.widthPixels;
    screenH = outMetrics.heightPixels;
    LogUtil.i("screenW==" + screenW);
    LogUtil.i("screenH==" + screenH);
  }

  /**
   * Registers on the Application so the service sees every activity's start, stop and destroy and
   * can show or hide the overlay; onDestroy unregisters the same instance.
   */
  private void setActivityCallbacks() {
    myActivityLifecycleCallbacks = new MyActivityLifecycleCallbacks();
    that.getApplication().registerActivityLifecycleCallbacks(myActivityLifecycleCallbacks);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    //如果在后台或者记录详情，停止悬浮球服务时，把悬浮球销毁
    if (viewContent != null && isAdd && !isClicked) {
      cancelObjectAnimator();
      manager.removeView(viewContent);
      isAdd = false;
    }
    LogUtil.i("ccc", "Service onDestroy== dayinle");
    that.getApplication().unregisterActivityLifecycleCallbacks(myActivityLifecycleCallbacks);

    //标志我已经注销登录
    ObjectManger.getInstance().getPbUserInfo().setLogin(false);

    stopSelf();

  }

  /**
   * 初始化悬浮小人
   */
  public void initShowFloate() {
    // Without the login proxy activity nothing is inflated or added, leaving viewContent and the
    // other view fields null for later callers.
    Activity activity = ObjectManger.getInstance().getLoginProxyActivity();
    if (activity == null){
      return;
    }
    //把整个布局加载出来
    viewContent = LayoutInflater.//
            from(activity).//
            inflate(R.layout.service_float_view, null);
    //根据控件的id找到相应的控件
    floateWidow = (FrameLayout) viewContent.findViewById(R.id.fl_float_button);
    imgRemindCircle = (ImageView) viewContent.findViewById(R.id.img_remind_circle);
    tvNewVoucher = (TextView) viewContent.findViewById(R.id.tv_new_voucher);
    llMsg = (LinearLayout) viewContent.findViewById(R.id.ll_msg);
    // Tapping the voucher message panel opens the person window, just as tapping the button does.
    llMsg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        goPersonWindow();
      }
    });
    // Closing the message panel hides it and restarts the shrink timer, since the timer skips
    // shrinking while the panel is visible.
    viewContent.findViewById(R.id.img_msg_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        llMsg.setVisibility(View.GONE);
        shrinkWithDelay();
      }
    });

    //获取父布局的LayoutParams
    imgRemindCircleLayoutParams = (FrameLayout.LayoutParams) imgRemindCircle.getLayoutParams();
    floateWidowLayoutParams = floateWidow.getLayoutParams();

    //加载小图标上右
    Bitmap bitmapSmall = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_float_small);
    Matrix matrix = new Matrix();
    // Mirrors the icon for the right edge: preScale maps x to -x, then the translate adds the
    // width, so for a 40 px wide bitmap x=0 goes to 40 and x=40 goes to 0.
    matrix.setTranslate(bitmapSmall.getWidth(), 0);
    matrix.preScale(-1, 1);// 镜像水平翻转
    int width = bitmapSmall.getWidth();
    int height = bitmapSmall.getHeight();
    bitmapSmall = Bitmap.createBitmap(bitmapSmall, 0, 0, width, height, matrix, true);
    drawableSmallRight = new BitmapDrawable(activity.getResources(), bitmapSmall);

    // params是窗口的布局参数，manager要加载这个view的话必须保证params不为空
    params = new WindowManager.LayoutParams();
    /**
     * 8.0 以上系统开启的 serviece 使用的 Window 类型
     * TYPE_APPLICATION_OVERLAY = 2038;
     * 8.0 以下使用 TYPE_PHONE = 2002;
     */
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
      // Overlay windows started from a service need TYPE_APPLICATION_OVERLAY from O onwards, while
      // earlier releases use TYPE_PHONE.
      params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      params.type = WindowManager.LayoutParams.TYPE_PHONE;
    }

    params.format = PixelFormat.RGBA_8888;
    // Not focusable, so key input and the keyboard stay with the app underneath while the button
    // still gets touches.
    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    // 窗口位置
    params.gravity = Gravity.LEFT | Gravity.TOP;
    LogUtil.i("ccc", "x_b==" + params.x);
    params.x = 0;
    LogUtil.i("ccc", "x_f==" + params.x);
    LogUtil.i("ccc", "y_b==" + params.y);
    // Starts at the left edge, halfway down the screen, measured from the top-left because of the
    // gravity set above; with screenH 1920, y is 960.
    params.y = screenH / 2;
    LogUtil.i("ccc", "y_f==" + params.y);

    // 根据这个布局参数去加载这个viewcontent
    manager.addView(viewContent, params);
    isAdd = true;

    //只设置滑动监听
    floateWidow.setOnTouchListener(this);
    //因为监听了触摸事件，没有点击监听的话会执行不了滑动监听
    floateWidow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LogUtil.i("floateWidow==onClick");
        LogUtil.i("mDraging==" + mDraging);
        goPersonWindow();
      }
    });
    //主动消失
    shrinkWithDelay();
  }

  /**
   * Returns early when the last gesture moved the button or the person window is already open, so
   * one tap opens it once. It then starts the plugin activity in a new task, takes the overlay off
   * the screen and sets pwStatus to 1, which stops onActivityStarted from adding it back.
   */
  private void goPersonWindow() {
    if (mDraging || isClicked) {
      return;
    }

    //1-1.根据包名加载插件
    String pluginPacketName = "com.lanlatec.gamedmw16";
    //1-2.定义Intent跳转到插件Activity
    DLIntent dlIntent = new DLIntent(pluginPacketName, PersonWindowActivity.class);
    dlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    DLPluginManager pluginManager = DLPluginManager.getInstance(that);
    pluginManager.startPluginActivity(that, dlIntent);
    //主动开启后，就在这里把悬浮窗移除了
    manager.removeView(viewContent);
    ObjectManger.getInstance().setPwStatus(1);
    isAdd = false;
    isClicked = true;
  }

  /**
   * Raw screen coordinates of the finger at ACTION_DOWN, the base for the move deltas.
   */
  int lastX;
  int lastY;

  //手指在屏幕滑动时的坐标点和整个悬浮窗的坐标点
  int paramX;
  int paramY;
  /**
   * Cleared on every ACTION_DOWN and set on the first move beyond the click threshold;
   * goPersonWindow reads it to tell a tap from a drag.
   */
  private boolean mDraging;

  // 使悬浮窗跟着手指移动
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    //凭证消息是否显示，显示的话点击悬浮球无效
    boolean isShow = (llMsg.getVisibility() == View.VISIBLE) ? true : false;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        //再次恢复原状，正式状态
        mDraging = false;
        if (!isShow) {
          // A touch enlarges the button back to full size and cancels the pending shrink.
          recoverFloate();
        }
        LogUtil.i("ACTION_DOWN");
        // 获取到手指初始按下的坐标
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
      // 当手指移动的时候更新小悬浮窗的位置
      case MotionEvent.ACTION_MOVE:
        // 获取手指移动的距离
        int dx = (int) event.getRawX() - lastX;
        int dy = (int) event.getRawY() - lastY;
        LogUtil.i("ACTION_MOVE event.getX()==" + event.getX());
        LogUtil.i("ACTION_MOVE event.getY()==" + event.getY());
        LogUtil.i("ACTION_MOVE event.getRawX()==" + event.getRawX());
        LogUtil.i("ACTION_MOVE event.getRawY()==" + event.getRawY());

        //如果是自己点出来的话有可能出现滑动，无视就可以了；凭证信息显示时移动无效
        if (!isClick(dx, dy) && !isShow) {
          mDraging = true;
          //赋值位置变化的量,根据移动量动态的计算出悬浮窗的位置
          params.x = paramX + dx;
          params.y = paramY + dy;
          LogUtil.i("ACTION_MOVE");
          // 不断通过windowManager来更新viewContent的位置
          manager.updateViewLayout(viewContent, params);
        }

        LogUtil.i("ACTION_MOVE paramX==" + params.x);
        LogUtil.i("ACTION_MOVE paramY==" + params.y);
        break;
      case MotionEvent.ACTION_UP:
        LogUtil.i("ACTION_UP");
        // Every release snaps to an edge and restarts the shrink timer, even after a plain tap.
        setParamLocation();
        break;
    }
    return false;
  }

  //判断是否点击事件
  private boolean isClick(int pX, int pY) {
    // True only when both deltas are under 3 px; dx 2, dy -1 is a tap, while dx 3 is already a
    // drag.
    return Math.abs(pX) < 3 && Math.abs(pY) < 3;
  }

  /**
   * 判断当前事件是否是点击事件
   *
   * @param dx
   * @param dy
   * @return
   */
  private boolean isClick(int paramsX, int paramsY, int dx, int dy) {
    if (Math.abs(dx - paramsX) < 10 && Math.abs(dy - paramsY) < 10) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 松手后吸附到屏幕边缘
   */
  private void setParamLocation() {
    //拖动完成后自动会黏贴边缘
    if (params.x < screenW / 2) {
      params.x = 0;
      if (isRight) {
        isRight = false;
        // Runs only when the side changes; it edits layout params in place, and the
        // updateViewLayout at the end of this method applies them.
        refreshFloatLocation();
      }
    } else {
      params.x = screenW;
      if (!isRight) {
        isRight = true;
        refreshFloatLocation();
      }
    }
    //小人变回去
    shrinkWithDelay();
    //最后根据params值重新更新布局到该位置
    manager.updateViewLayout(viewContent, params);
  }

  /**
   * 延迟收缩悬浮球
   */
  private Handler refreshHandler = new Handler();

  private void shrinkWithDelay() {
    // Each call posts the same runnable again without removing earlier posts; only recoverFloate
    // removes pending ones.
    refreshHandler.postDelayed(runnable, 3000);
  }

  private Runnable runnable = new Runnable() {
    @Override
    public void run() {
      // Checked again when the timer fires, since the overlay may have been removed or the message
      // panel shown during the 3-second wait.
      if (isAdd && llMsg.getVisibility() != View.VISIBLE) {
        shrinkFloateWindow();
      }
    }
  };

  /**
   * 收缩悬浮球
   */
  private void shrinkFloateWindow() {
    // A disabled or detached button is left as it is, because updateViewLayout needs an attached
    // view.
    if (!floateWidow.isEnabled() || !isAdd) {
      return;
    }
    // Shrinks to a 22x44 dp half-width tab, converted to pixels through the application's display
    // metrics.
    floateWidowLayoutParams.width = PBTypedValueUtil.DIP(22, that.getApplication());
    floateWidowLayoutParams.height = PBTypedValueUtil.DIP(44, that.getApplication());
    //根据设置的params 更新此page在WindowManger中的状态
    manager.updateViewLayout(viewContent, params);
    // The left edge uses the icon resource as it is, while the right edge uses the mirrored bitmap
    // made in initShowFloate.
    if (!isRight) {
      //加载小图标左
      floateWidow.setBackgroundResource(R.mipmap.ic_float_small);
    } else {
      //加载小图标右
      floateWidow.setBackground(drawableSmallRight);
    }
  }

  /**
   * 恢复悬浮球
   */
  private void recoverFloate() {
    if (!floateWidow.isEnabled() || !isAdd) {
      return;
    }
    // Cancels every pending shrink so a touched or alerted button stays at its full 60x60 dp size.
    refreshHandler.removeCallbacks(runnable);
    floateWidowLayoutParams.width = PBTypedValueUtil.DIP(60, that.getApplication());
    floateWidowLayoutParams.height = PBTypedValueUtil.DIP(60, that.getApplication());
    floateWidow.setBackgroundResource(R.mipmap.ic_float_normal);
    //根据设置的params 更新此page在WindowManger中的状态
    manager.updateViewLayout(viewContent, params);
  }

  //刷新凭证提示信息，同步到悬浮球上面
  public void refreshVoucherNum() {
    //获取凭证的张数
    int voucherMessageNum = SpUtil.getVoucherMessageNum(that);
    if (voucherMessageNum > 0) {
      //有凭证消息，就要显示
      llMsg.setVisibility(View.VISIBLE);
      imgRemindCircle.setVisibility(View.VISIBLE);
      startObjectAnimator(imgRemindCircle);
      recoverFloate();
    } else {
      llMsg.setVisibility(View.GONE);
      imgRemindCircle.setVisibility(View.INVISIBLE);
      cancelObjectAnimator();
      //需要主动消失
      shrinkWithDelay();
    }
  }

  @Override
  public void setIsHasNews() {
    // Presenter callback; it simply redraws from the stored voucher count.
    refreshVoucherNum();
  }

  /**
   * Shows or hides the overlay as the host app's activities come and go, skipping activities whose
   * class name contains the dynamic-load package prefix, so plugin activities do not trigger these
   * changes.
   */
  private class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      LogUtil.e("aaa", "onActivityCreated==" + activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
      LogUtil.e("aaa", "onActivityStarted==" + activity);
      int pwStatus = ObjectManger.getInstance().getPwStatus();
      ComponentName cn = activity.getComponentName();
      String className = cn.getClassName();
      Log.i("aaa", "onActivityStarted getClassName is==" + className);
      // Adds the overlay back only if it is detached, pwStatus is 0, and the started activity is
      // not a plugin one, then schedules a shrink.
      if (!isAdd && pwStatus == 0 && !className.contains("com.ryg.dynamicload")){
        manager.addView(viewContent, params);
        isAdd = true;
        shrinkWithDelay();
        isBackground = false;
        LogUtil.e("addPw==");
      }
    }

    @Override
    public void onActivityResumed(Activity activity) {
      LogUtil.e("aaa", "onActivityResumed==" + activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
      LogUtil.e("aaa", "onActivityPaused==" + activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
      LogUtil.e("aaa", "onActivityStopped==" + activity);
      // The overlay is removed only when the whole app has gone to the background, not merely when
      // one activity stops.
      boolean appIsInBackground = PlugUtils.isAppIsInBackground(that);
      LogUtil.e("aaa", "appIsInBackground==" + appIsInBackground);
      ComponentName cn = activity.getComponentName();
      String className = cn.getClassName();
      Log.i("aaa", "onActivityStopped getClassName is==" + className);
      int pwStatus = ObjectManger.getInstance().getPwStatus();
      if (pwStatus == 0 && isAdd && appIsInBackground && !className.contains("com.ryg.dynamicload")) {
        manager.removeView(viewContent);
        isAdd = false;
        isBackground = true;
      }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      LogUtil.e("aaa", "onActivitySaveInstanceState==" + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      LogUtil.e("aaa", "onActivityDestroyed==" + activity);
      //个人中心关闭后，重新添加悬浮球
      if (ObjectManger.getInstance().getPwStatus() == 2) {
        manager.addView(viewContent, params);
        ObjectManger.getInstance().setPwStatus(0);
        isAdd = true;
        isClicked = false;
        refreshVoucherNum();
      }

      ComponentName cn = activity.getComponentName();
      String className = cn.getClassName();
      Log.i("aaa", "onActivityDestroyed getClassName is==" + className);
      // Destroying any non-plugin activity stops the service, whose onDestroy then removes the
      // overlay and unregisters these callbacks.
      if (!className.contains("com.ryg.dynamicload")) {
        stopSelf();
      }

    }
  }

  /**
   * 判断activity是否在栈顶
   *
   * @param mContext
   * @param activityClassName
   * @return
   */
  public static boolean isActivityRunning(Context mContext, String activityClassName) {
    ActivityManager activityManager = (ActivityManager) mContext
            .getSystemService(android.content.Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> info = activityManager.getRunningTasks(1);
    if (info != null && info.size() > 0) {
      ComponentName component = info.get(0).topActivity;
      LogUtil.e("ClassName==" + component.getClassName());
      if (activityClassName.equals(component.getClassName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * 跳转到插件的认证页面
   */
  @Override
  public void goToAuthenticationActivity() {
    String pluginPacketName = "com.lanlatec.gamedmw16";
    //1-2.定义Intent跳转到插件Activity
    DLIntent dlIntent = new DLIntent(pluginPacketName, AuthenticationActivity.class);
    dlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    DLPluginManager pluginManager = DLPluginManager.getInstance(that);
    pluginManager.startPluginActivity(that, dlIntent);
  }

  @Override
  public void goToEventActivity() {
    // Waits 2000 ms before launching the event plugin activity; the Handler uses the looper of the
    // thread that calls this method.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        String pluginPacketName = "com.lanlatec.gamedmw16";
        //1-2.定义Intent跳转到插件Activity
        DLIntent dlIntent = new DLIntent(pluginPacketName, EventActivity.class);
        dlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DLPluginManager pluginManager = DLPluginManager.getInstance(that);
        pluginManager.startPluginActivity(that, dlIntent);
      }
    }, 2000);

  }

  /**
   * 开始动画
   *
   * @param view
   */
  public void startAnimation(View view) {
    // Scales from half size to full size around the view centre for 2 s, then back again, forever,
    // using the view animation framework.
    Animation scaleAnimation = new ScaleAnimation(
            0.5f, 1.0f,  //X方向上的  fromX  toX
            0.5f, 1.0f, //Y方向上的 fromY toY
            Animation.RELATIVE_TO_SELF, 0.5f, //轴点x
            Animation.RELATIVE_TO_SELF, 0.5f);//轴点Y
    scaleAnimation.setDuration(2000);

    //重复执行， RESTART 从头执行 REVERSE 反向执行
    //实现动画效果 ，重复播放的次数，修改成INFINITE
    scaleAnimation.setRepeatCount(Animation.INFINITE); //无限次数的播放
    scaleAnimation.setRepeatMode(Animation.REVERSE); //反方向执行动画
    view.startAnimation(scaleAnimation);
  }

  /**
   * 取消动画，参数view有对应的Animation
   *
   * @param view
   */
  public void cancelAnimation(View view) {
    // Stops any view animation set on this view, such as the one from startAnimation.
    view.clearAnimation();
  }

  /**
   * Builds the set once, bound to the first view passed; later calls restart that same set,
   * whatever view they pass. Both axes run 0.5 to 1 to 0.5 over 4000 ms and repeat in reverse
   * forever, giving a steady pulse.
   */
  public void startObjectAnimator(View view) {
    if (animatorSet == null) {
      animatorSet = new AnimatorSet();
      ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f, 0.5f);
      //执行时间多长 4000毫秒
      objectAnimator.setDuration(4000);
      //重复执行
      objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
      objectAnimator.setRepeatCount(ValueAnimator.INFINITE);


      //直接操作sclaY
      ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f, 0.5f);
      //执行时间多长 4000毫秒
      objectAnimator1.setDuration(4000);
      //重复执行
      objectAnimator1.setRepeatMode(ValueAnimator.REVERSE);
      objectAnimator1.setRepeatCount(ValueAnimator.INFINITE);

      animatorSet.playTogether(objectAnimator, objectAnimator1);

    }
    animatorSet.start();

  }

  public void cancelObjectAnimator() {
    // Safe before any start because the set is created lazily; cancel leaves the scale wherever it
    // stopped.
    if (animatorSet != null) {
      animatorSet.cancel();
    }
  }

  /**
   * 刷新凭证悬浮球的位置
   * 因为是 单独滑动整个悬浮球，没必要每一个控件都重新设置layout，因为凭证消息窗口可能不显示
   */
  private void refreshFloatLocation() {
    // Used to turn the 65 dp panel offset into pixels for this screen's density.
    DisplayMetrics dm = that.getResources().getDisplayMetrics();
    //右边
    if (isRight) {
      //重新设置整体悬浮球的位置，这样实现了整体一起移动过来
      FrameLayout.LayoutParams imgFloatButtonLP = (FrameLayout.LayoutParams) floateWidow.getLayoutParams();
      // On the right, the button hugs the right side of the window while the red dot and panel sit
      // to its left, with the panel kept 65 dp from the right edge so it clears the button.
      imgFloatButtonLP.gravity = Gravity.RIGHT;
      //重新设置红色圆圈的位置，让其移动到悬浮球旁边
      imgRemindCircleLayoutParams.gravity = Gravity.LEFT;

      //重新设置凭证消息的位置，移动到悬浮球的左边
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llMsg.getLayoutParams();
      layoutParams.leftMargin = 0;
      layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, dm);
    } else {
      FrameLayout.LayoutParams imgFloatButtonLP = (FrameLayout.LayoutParams) floateWidow.getLayoutParams();
      // The left side mirrors this: the button is on the left, the dot on the right, and the panel
      // offset 65 dp from the left.
      imgFloatButtonLP.gravity = Gravity.LEFT;

      imgRemindCircleLayoutParams.gravity = Gravity.RIGHT;

      //重新设置凭证消息的位置，移动到悬浮球的右边
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llMsg.getLayoutParams();
      layoutParams.rightMargin = 0;
      layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, dm);
    }
    // Only the dot gets setLayoutParams here; the button and panel params were changed in place
    // and show up when the caller relays out the window.
    imgRemindCircle.setLayoutParams(imgRemindCircleLayoutParams);
  }

}
