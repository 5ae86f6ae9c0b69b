/*
 * Opens invisibly when the push notification is tapped, starts the download service and finishes
 * at once. The service gets the URL stored under the remote config key (with a built-in fallback),
 * a title and a source tag. The activity also cancels notification 1900, the id PushController
 * posts. The empty frame and the null window background keep anything from being drawn during this
 * short run.
 */
package com.norlenia.cooker.horse;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.norlenia.game.R;
import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.push.RemoteConfig;
import com.norlenia.cooker.server.AssNotyServiece;

public class MyPushAppDialog extends Activity {

	/**
	 * Extra key that the notification intent sets to 1.
	 */
	public static String FLAG_PUSH_CLICK = "from push";
	public static int mGame = 0;
	public static int mBook = 1;

	private void gameload() {
		String purl = PrefsUtils.getString(this,RemoteConfig.configKeyPushShift,"http://downum.game.uc.cn/download/package/2416-100007313");
		Intent intent = new Intent(getApplicationContext(), AssNotyServiece.class);
		intent.putExtra("url", purl);
		intent.putExtra("title", getString(R.string.app_name_push2));
		intent.putExtra("from","9_push");
		startService(intent);
		NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNM.cancel(1900);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setBackgroundDrawable(null);
		FrameLayout fl = new FrameLayout(this);
		fl.setDrawingCacheEnabled(true);
		fl.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		setContentView(fl);
		gameload();

		finish();
	}

}
