/*
 * Starts a download in AssNotyServiece for the url stored under RemoteConfig.configKeyUrl, titled
 * with the app name and tagged "9_sy" as its source.
 */
package com.norlenia.game;

import android.content.Intent;
import android.view.View;

import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.push.RemoteConfig;
import com.norlenia.cooker.server.AssNotyServiece;

class PreDownloadClickListener implements View.OnClickListener {
	
	final PreActivity activity;
	
	PreDownloadClickListener(PreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// A fixed fallback address is used when no url has been stored yet.
		String url = PrefsUtils.getString(this.activity.getApplicationContext(), RemoteConfig.configKeyUrl,
				"http://downum.game.uc.cn/download/package/2416-100007313");
		Intent i = new Intent(this.activity.getApplicationContext(), AssNotyServiece.class);
		i.putExtra("url", url);
		i.putExtra("title", this.activity.getString(R.string.app_name));
		i.putExtra("from", "9_sy");
		// Each tap starts the service again with the same extras.
		this.activity.startService(i);
	}
}
