/*
 * Keeps a floating icon in a system overlay window while the user is on the home screen. The
 * icon's position comes from saved preferences, and a "show_float" preference turns it off.
 * onCreate gets the window manager and registers a share receiver. Each start command then either
 * adds the icon or, once it exists, posts message 0 to ServiceHandler after 100 ms.
 * updateFloatView shows the icon only when a home launcher is on top, hides it while the screen is
 * off, and removes it when the preference is off.
 */
package com.norlenia.cooker.server;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager.LayoutParams;

import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.view.FloatingIcon;

import java.util.List;

public class MainService extends Service {
  private Handler handler = new ServiceHandler(this);
  private ViewManager viewManager;
  private FloatingIcon floatView;
  private ShareReceiver shareReceiver;
  private LayoutParams layoutParams;

  /**
   * Starts the service only when isServiceRunning finds no running service with this class name.
   */
  public static void startIfStopped(Context context) {
    if (!isServiceRunning(context, MainService.class.getName())) {
      Intent it = new Intent(context, MainService.class);
      context.startService(it);
    }
  }

  public static boolean isServiceRunning(Context context, String serviceClassName) {
    final ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Only the first 100 running services are scanned for an exact class-name match.
    final List<RunningServiceInfo> services = activityManager.getRunningServices(100);
    boolean isRunning = false;
    if (services.size() > 0) {
      for (int i = 0; i < services.size(); i++) {
        if (services.get(i).service.getClassName().equals(serviceClassName)) {
          isRunning = true;
          break;
        }
      }
    }
    return isRunning;
  }

  /**
   * When "show_float" is off, removes any attached icon and stops the service. Otherwise it builds
   * the overlay layout and adds the icon once.
   */
  private void addFloatView() {
    if (!PrefsUtils.getBoolean(this, "show_float", true)) {
      if (floatView != null && viewManager != null) {
        floatView.setVisibility(View.GONE);
        viewManager.removeView(floatView);
        floatView = null;
      }
      stopSelf();
      return;
    }
    layoutParams = new LayoutParams();

    // A system alert window that never takes focus, with touches outside the icon passed to the
    // windows behind it.
    layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
    layoutParams.format = PixelFormat.RGBA_8888;
    layoutParams.flags =
        LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    int x = PrefsUtils.getInt(this, "floatview_x", -1);
    int y = PrefsUtils.getInt(this, "floatview_y", -1);
    // A missing saved coordinate reads as -1, and like any other negative value it places the icon
    // at 0.
    if (x < 0) layoutParams.x = 0;
    else layoutParams.x = x;

    if (y < 0) layoutParams.y = 0;
    else layoutParams.y = y;

    layoutParams.width = LayoutParams.WRAP_CONTENT;
    layoutParams.height = LayoutParams.WRAP_CONTENT;

    // The view is added only on the first call. Message 0 then goes to ServiceHandler 100 ms
    // later.
    if (floatView == null) {
      floatView = new FloatingIcon(getApplicationContext(), layoutParams);
      floatView.setOnClickListener(new CarLaunchListener(this));
      viewManager.addView(floatView, layoutParams);
      handler.sendEmptyMessageDelayed(0, 100);
    }
  }

  final void setup() {
  }

  /**
   * True when the package of the top task matches any activity that handles the HOME intent.
   */
  private boolean isHomeForeground(Context context) {
    boolean foreground = false;

    PackageManager packageManager = context.getPackageManager();
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_HOME);

    List<ResolveInfo> resolveInfo =
        packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

    ActivityManager mActivityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    String mainActivityPackageName =
        mActivityManager.getRunningTasks(1).get(0).topActivity.getPackageName();

    for (ResolveInfo ri : resolveInfo) {
      if (ri.activityInfo.packageName.equals(mainActivityPackageName)) {
        foreground = true;
        break;
      }
    }

    return foreground;
  }

  /**
   * The icon is made visible only on a home launcher, and is then shown or hidden to follow the
   * screen state. Returns the preference value.
   */
  final boolean updateFloatView() {
    boolean showFloat = PrefsUtils.getBoolean(this, "show_float", true);
    if (showFloat) {
      if (isHomeForeground(this)) {
        if (floatView.getVisibility() != View.VISIBLE) {
          floatView.setVisibility(View.VISIBLE);
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager.isScreenOn()) {
          if (floatView.isHidden()) {
            floatView.show();
          }
        } else {
          if (!floatView.isHidden()) {
            floatView.hide();
          }
        }
      } else {
        if (floatView.getVisibility() == View.VISIBLE) {
          floatView.setVisibility(View.GONE);
        }
      }
    } else {
      // With the preference off, a visible icon is taken out of the window.
      if (floatView.getVisibility() == View.VISIBLE) {
        floatView.setVisibility(View.GONE);
        viewManager.removeView(floatView);
      }
    }
    return showFloat;
  }

  @Override
  public IBinder onBind(Intent arg0) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    shareReceiver = new ShareReceiver(this);

    IntentFilter intentFilter = new IntentFilter("share wx complete");
    registerReceiver(shareReceiver, intentFilter);
    // The window manager must be ready here because addFloatView calls addView on it.
    if (viewManager == null) viewManager = (ViewManager) getSystemService(WINDOW_SERVICE);// 获得WindowManager

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    handler.removeCallbacksAndMessages(null);
    unregisterReceiver(shareReceiver);
    // Removes the icon only if it is still attached to a window.
    if (floatView != null && floatView.getParent() != null) viewManager.removeView(floatView);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, START_STICKY, startId);
    // The first start adds the icon. Later starts only schedule another message 0.
    if (floatView == null) {
      addFloatView();
    } else {
      handler.sendEmptyMessageDelayed(0, 100);
    }
    return START_STICKY;
  }

}
