/*
 * Handles a tap on ResultActivity's download control. It logs an Umeng event and starts the
 * AssNotyServiece service with a download URL, the app name as title and a source tag. It then
 * shows the activity's ad layout and schedules it to be hidden. The URL is read from preferences
 * under RemoteConfig.configKeyUrl, where RemoteConfig.syncConfig stores it, with a built-in
 * address used when nothing is stored.
 */
package com.norlenia.game;

import android.content.Intent;
import android.view.View;

import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.push.RemoteConfig;
import com.norlenia.cooker.server.AssNotyServiece;
import com.umeng.analytics.MobclickAgent;

class DownloadClickListener implements View.OnClickListener {

        final ResultActivity activity;

        DownloadClickListener(ResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
                MobclickAgent.onEvent(activity.getApplicationContext(), "9_dj");
                Intent intent = new Intent(activity.getApplicationContext(), AssNotyServiece.class);
                String url = PrefsUtils.getString(activity.getApplicationContext(), RemoteConfig.configKeyUrl,
                        "http://downum.game.uc.cn/download/package/2416-100007313");
                intent.putExtra("url", url);
                intent.putExtra("title", activity.getString(R.string.app_name));
                intent.putExtra("from", "9_jgy");
                activity.startService(intent);
                activity.adLayout.setVisibility(View.VISIBLE);
                // Message 0 arrives two seconds later, and ResultHandler then makes adLayout
                // invisible again.
                activity.handler.sendEmptyMessageDelayed(0, 2000);
        }
    }
