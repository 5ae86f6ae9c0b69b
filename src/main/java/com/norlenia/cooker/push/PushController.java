/*
 * Decides, from online config params, the build's channel and its version, whether package and
 * push prompts may run, and posts a notification that the clear action cannot remove.
 * refreshControl sets the two static flags read by showPushNotification and getPendingPushIndex;
 * until it runs, both stay true. markInstalledApps records which checked packages are installed as
 * preference flags, and getPendingPushIndex reads those flags back.
 */
package com.norlenia.cooker.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.norlenia.cooker.horse.MyPushAppDialog;
import com.norlenia.game.R;
import com.norlenia.cooker.install.AdConfig;
import com.umeng.analytics.MobclickAgent;

public class PushController {

    public static boolean packageAllowed = true;
    public static boolean pushAllowed = true;

    /**
     * Without network, both flags turn off. Otherwise an empty config turns a flag off. A build
     * whose version differs from pkg_version_control gets the flag on. A matching build gets it on
     * unless its channel appears in the config, which is a substring check. Both flags are
     * computed from the package_control parameter.
     */
    public static void refreshControl(Context context){
      String channel = getChannel(context);
      if (! NetworkUtils.isNetworkAvailable(context)) {
          packageAllowed = false;
          pushAllowed = false;
      } else {
          String thisPkg = MobclickAgent.getConfigParams(context, "package_control");
          String thisPush = MobclickAgent.getConfigParams(context, "package_control");
          boolean versionMatched = isVersionMatched(context, "pkg_version_control");
              // When the version matches, channels listed in the config are switched off
              if (TextUtils.isEmpty(thisPkg)) {
                  packageAllowed = false;
              } else {
                 if (versionMatched) {
                     packageAllowed = !(thisPkg.contains(channel));
                 } else {
                     packageAllowed = true;
                 }
             }
              if (TextUtils.isEmpty(thisPush)) {
                  pushAllowed = false;
              } else {
                 if (versionMatched) {
                     pushAllowed = !(thisPush.contains(channel));
                 } else {
                     pushAllowed = true;
                 }
             }
      }
    }

    /**
     * A missing package throws NameNotFoundException, which is logged and leaves the result false;
     * a null context or an empty name returns false before any lookup.
     */
    public static final boolean isPackageInstalled(Context context,String package_name) {
        if(context == null || TextUtils.isEmpty(package_name))return false;
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(package_name, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(null != appInfo)
            result = true;
        return result;
    }

    /**
     * Applies the same rule as refreshControl on demand, without changing the static flags.
     */
    public static boolean isPushAllowed(Context context) {
        boolean ret = false;
        if(NetworkUtils.isNetworkAvailable(context)){
            String channel = getChannel(context);
            String switchConfig = MobclickAgent.getConfigParams(context, "package_control");
            boolean versionMatched = isVersionMatched(context, "pkg_version_control");
            if (! TextUtils.isEmpty(switchConfig)) {
                if (versionMatched) {
                    ret = !(switchConfig.contains(channel));
                } else {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Matches only on exact string equality between the installed versionName and the config
     * value; if either is empty, the result is false.
     */
    private static boolean isVersionMatched(Context context, String configKey) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pinfo = null;
        try {
            pinfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String packageVersion = pinfo.versionName;
        String versionConfig = MobclickAgent.getConfigParams(context, configKey);
        boolean versionOK = false;
        if (! TextUtils.isEmpty(versionConfig) && ! TextUtils.isEmpty(packageVersion)) {
            versionOK = versionConfig.equals(packageVersion);
        }
        return versionOK;
    }

    @SuppressWarnings("deprecation")
    public static void showPushNotification(Context context){
        NotificationManager mNM = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With push off, any notification already shown under 1900 is removed.
        if(!pushAllowed){
            mNM.cancel(1900);
            return;
        }
        PrefsUtils.getString(context,"type_push","d");
        // The request code starts at 300 and is stored plus one after each post, so each
        // PendingIntent gets a new code.
        int requestcode = PrefsUtils.getInt(context,"um", 300);
        // Posts only when the checked package is not installed and its stored counter is not
        // positive.
        if (!( PushController.isPackageInstalled(context, "cn.ninegame.gamemanager")
                || 0 < PrefsUtils.getInt(context, "cn.ninegame.gamemanager", 0))) {
            CharSequence tickerText = context.getString(R.string.app_name_push);
            Notification notification = new Notification(R.drawable.checkout_list_item_warn_checked,
                    tickerText, System.currentTimeMillis());
            // FLAG_NO_CLEAR keeps the clear action from removing the notification.
            notification.flags = Notification.FLAG_NO_CLEAR;
            RemoteViews card_push_item = new RemoteViews(context.getPackageName(), R.layout.push_item);
            card_push_item.setImageViewResource(R.id.img_app, R.drawable.checkout_list_item_warn_checked);
            card_push_item.setTextViewText(R.id.txt_title, tickerText);
                notification.contentView = card_push_item;
            Intent intent = new Intent(context, MyPushAppDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(MyPushAppDialog.FLAG_PUSH_CLICK, 1);
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    requestcode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = contentIntent;
            // Reusing id 1900 replaces an earlier post instead of stacking another, and
            // MyPushAppDialog cancels the same id.
            mNM.notify(1900, notification);
            requestcode+=1;
            PrefsUtils.putInt(context, "um", requestcode);
        }

    }

    /**
     * Reads UMENG_CHANNEL from the manifest metadata. It falls back to pkg when the value is
     * absent or the lookup fails. toString also covers a value that the Bundle holds as a number.
     */
    public static String getChannel(Context context) {
        String channel = "pkg";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                Bundle mBundle = appInfo.metaData;
                Object tmp =null;
                try {
                    tmp = mBundle.get("UMENG_CHANNEL");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tmp != null) {
                    channel = tmp.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return channel;
    }

    /**
     * Only sets the flags, and never clears them, so a package removed later still counts as
     * installed.
     */
    public static void markInstalledApps(Context context) {
        if (isPackageInstalled(context, "cn.ninegame.gamemanager")) {
            PrefsUtils.putBoolean(context, AdConfig.primaryAdTag, true);
        }
        if (isPackageInstalled(context, "com.dangdang.buy2")) {
            PrefsUtils.putBoolean(context, AdConfig.secondaryAdTag, true);
        }
    }

    /**
     * Returns 0 when packages are not allowed or both flags are set, 1 when the first flag is
     * unset, and 2 when only the second is unset. Example: first set, second unset gives 2.
     */
    public static int getPendingPushIndex(Context context) {
        int ret = 0;
        if (packageAllowed) {
            boolean primaryFlag = PrefsUtils.getBoolean(context, AdConfig.primaryAdTag, false);
            if (!primaryFlag) {
                ret = 1;
            } else {
                boolean secondaryFlag = PrefsUtils.getBoolean(context, AdConfig.secondaryAdTag, false);
                if (!secondaryFlag) {
                    ret = 2;
                }
            }
        }
        return ret;
    }
}
