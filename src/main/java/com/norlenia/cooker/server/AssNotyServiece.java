/*
 * Downloads an APK named by the incoming intent and shows its progress in a notification. When the
 * download succeeds, it opens the package installer and leaves a tap-to-install notification.
 * onHandleIntent runs the steps in order: showStartNotice, then downloadApk, which calls
 * updateProgress, then showFinishNotice or a cancel. The notification manager, builder,
 * RemoteViews and Notification fields are created by showStartNotice and reused by the later
 * steps, so that call must come first. The file goes to the external storage root when it is
 * mounted and to the app's files directory otherwise.
 */
package com.norlenia.cooker.server;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.norlenia.cooker.push.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AssNotyServiece extends IntentService {

  private NotificationManager notifManager;
  private Notification notification;
  /**
   * Starts at 8800 and rises by one after each handled intent, so downloads within one service
   * instance post to separate notifications.
   */
  private int notifyId;
  private RemoteViews remoteViews;
  private NotificationCompat.Builder builder;

  /**
   * The platform creates the service through this public no-argument constructor.
   */
  public AssNotyServiece() {
    super("");
    notifyId = 8800;
  }

  public AssNotyServiece(String name) {
    super(name);
    notifyId = 8800;
  }


  /**
   * Returns the absolute path of the APK, or null if the name escapes the target directory, the
   * response is not 200, an IOException occurs, or the network drops during a stall. Partial files
   * are deleted on these failures.
   */
  private String downloadApk(String downurl, String fileName, int notifyId) {

    InputStream inputStream = null;
    FileOutputStream fos = null;
    HttpURLConnection conn = null;



    String filePath = getFilesDir().getAbsolutePath() + "/" + fileName;
    File file = new File(filePath);
    // The canonical-path check rejects a file name such as "../x.apk" that would resolve outside
    // the files directory.
    if (!isInsideDir(getFilesDir(), file)) {
      return null;
    }
    boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在

    try {

      if (sdCardExist) {
        File filesDir = Environment.getExternalStorageDirectory();
        File sdFile = new File(filesDir, fileName);
        if (!isInsideDir(filesDir, sdFile)) {
          return null;
        }
        // A file already present on external storage is returned as is, with no download.
        if (sdFile.exists()) {
          return sdFile.getAbsolutePath();
        }
        file = sdFile;
        fos = new FileOutputStream(sdFile);
      } else fos = openFileOutput(fileName, Context.MODE_WORLD_READABLE);


      BufferedOutputStream bos = new BufferedOutputStream(fos);
      URL url = new URL(downurl);
      conn = (HttpURLConnection) url.openConnection();

      inputStream = conn.getInputStream();
      fos = new FileOutputStream(file);

      byte[] b = new byte[4096];
      conn.connect();
      long contentLength = 0;
      int i = 0;
      if (url != null) {
        contentLength = conn.getContentLength();
      }

      if (conn.getResponseCode() == 200) {

        i = inputStream.read(b);
        long total = i;
        int progress;
        int lastPro = -1;
        while (i != -1) {
          bos.write(b, 0, i);
          i = inputStream.read(b);
          total += i;
          // For example, with a content length of 1,000,000 bytes and 250,000 bytes read so far,
          // the progress is 25.
          progress = (int) (total * 100 / contentLength);
          // The notification is updated only when the whole percent rises. When the percent does
          // not rise and no network is available, the download is abandoned and the file deleted.
          if (lastPro < progress) updateProgress(progress, notifyId);
          else if (!NetworkUtils.isNetworkAvailable(this)) {
            inputStream.close();
            fos.close();
            bos.close();
            file.delete();
            return null;
          }
          lastPro = progress;
        }
        bos.flush();
        conn.disconnect();
        bos.close();
        inputStream.close();
      } else { if (file.exists()) file.delete(); return null; }
    } catch (IOException e) {
      if (file.exists()) file.delete();
      return null;
    } finally {
      try {
        if (conn != null) {
          conn.disconnect();
        }

        if (fos != null) {
          fos.close();
        }

        if (inputStream != null) {
          inputStream.close();
        }

      } catch (IOException e) {
        return null;
      }
    }

    // Picks the same location that was written to above, based on whether external storage was
    // mounted.
    return sdCardExist ? Environment.getExternalStorageDirectory() + "/" + fileName //SD卡
        : getFilesDir().getAbsolutePath() + "/" + fileName;
  }

  /**
   * Resolves both paths canonically, so links and ".." segments are followed before the prefix
   * test. Any IOException counts as outside.
   */
  private static boolean isInsideDir(File dir, File child) {
    try {
      String dirPath = dir.getCanonicalPath();
      // The trailing separator stops "/a/files" from matching a child at "/a/files2/x".
      if (!dirPath.endsWith(File.separator)) {
        dirPath = dirPath + File.separator;
      }
      return child.getCanonicalPath().startsWith(dirPath);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Depends on showStartNotice having already set the builder or the RemoteViews, the Notification
   * and the manager.
   */
  private void updateProgress(int progress, int notifyId) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      builder.setContentText(progress + "%");
      builder.setProgress(100, progress, false);
      builder.setAutoCancel(false);

      notification = builder.build();
      notification.flags = Notification.FLAG_ONGOING_EVENT;
      notifManager.notify(notifyId, notification);
    } else {
      // Before Jelly Bean, the stored notification is posted again with its RemoteViews progress
      // bar changed.
      remoteViews.setProgressBar(R.id.progressBar, 100, progress, false);
      notifManager.notify(notifyId, notification);
    }
  }

  /**
   * Posts an ongoing notification with an indeterminate progress bar under notifyId, creating the
   * manager, builder or RemoteViews on first use.
   */
  private void showStartNotice(int notifyId, String appName) {
    if (notifManager == null) {
      notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    Intent intent = new Intent();
    // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 100 each time a
    // download starts.
    PendingIntent contentIntent =
        PendingIntent.getBroadcast(this, 100, intent,
            PendingIntent.FLAG_CANCEL_CURRENT);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      if (builder == null) {
        builder = new NotificationCompat.Builder(this);
      }

      StringBuilder sb = new StringBuilder("正在下载");
      if (!TextUtils.isEmpty(appName)) {
        sb.append(appName);
      }
      sb.append("...");
      builder.setTicker(sb.toString());
      builder.setContentTitle(sb.toString());
      builder.setSmallIcon(android.R.drawable.stat_sys_download);
      builder.setAutoCancel(false);
      builder.setContentIntent(contentIntent);
      builder.setProgress(0, 0, true);

      notification = builder.build();
      notification.flags = Notification.FLAG_ONGOING_EVENT;
      notifManager.notify(notifyId, notification);
    } else {
      notification =
          new Notification(android.R.drawable.stat_sys_download, "正在下载...",
              0);
      notification.flags |= Notification.FLAG_NO_CLEAR;
      notification.flags |= Notification.FLAG_ONGOING_EVENT;
      if (remoteViews == null) {
        remoteViews = new RemoteViews(getPackageName(), R.layout.touch_layout);
      }
      remoteViews.setProgressBar(R.id.progressBar, 0, 0, false);
      notification.contentView = remoteViews;
      notification.contentIntent = contentIntent;
      notifManager.notify(notifyId, notification);
    }
  }

  /**
   * Replaces the progress notification under the same id with one that opens the installer when
   * tapped and auto-cancels, so a tap installs and clears it.
   */
  private void showFinishNotice(int notifyId, String appName, Intent intent) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      builder.setTicker(appName + "下载完成");
      builder.setContentTitle(appName + "下载完成，请点击安装");
      builder.setSmallIcon(android.R.drawable.stat_sys_download);
      builder.setAutoCancel(true);
      builder.setProgress(100, 100, true);
      builder.setContentIntent(PendingIntent.getActivity(this, 10,
          intent, PendingIntent.FLAG_CANCEL_CURRENT));

      notification = builder.build();
    } else {
      // Before Jelly Bean, this reuses the Notification object built in showStartNotice.
      notification.tickerText = appName + "下载完成";
      notification.setLatestEventInfo(this, "点击安装", appName + "下载完成，请点击安装", PendingIntent
          .getActivity(this, 10,
              intent, PendingIntent.FLAG_CANCEL_CURRENT));
      notification.flags = Notification.FLAG_AUTO_CANCEL;
      notification.flags |= Notification.FLAG_NO_CLEAR;
    }
    notifManager.notify(notifyId, notification);
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context, not
   * from an activity.
   */
  public Intent buildInstallIntent(String apkPath) {
    Intent i = new Intent(Intent.ACTION_VIEW);
    i.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return i;
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    String downUrl = intent.getStringExtra("url");
    String appName = intent.getStringExtra("title");
    String from = intent.getStringExtra("from");
    // String concatenation turns a missing "from" extra into "null_click".
    MobclickAgent.onEvent(this, from + "_click");
    if (!TextUtils.isEmpty(downUrl)) {
      showStartNotice(notifyId, appName);

      String apkPath = downloadApk(downUrl, appName + ".apk", notifyId);
      if (!TextUtils.isEmpty(apkPath)) {
        Intent installIntent = buildInstallIntent(apkPath);
        startActivity(installIntent);
        showFinishNotice(notifyId, appName, installIntent);
        MobclickAgent.onEvent(this, from + "_finish");
      } else {
        // On failure, the progress notification is removed.
        if (builder != null) {
          builder.setAutoCancel(true);
        }
        notifManager.cancel(notifyId);
      }
    }
    notifyId++;
  }

}
