/*
 * Offers one recommended app for download and pays a one-time points reward once that app is
 * installed. Tapping the app button sends message 0 carrying the app's title to
 * AppActivityHandler, then asks for confirmation, with AppDownloadClickListener handling index 0.
 * The take button checks the package manager and a prefs flag before granting 50 points through
 * AppPointsRewardListener.
 */
package com.norlenia.game;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.push.PushController;
import com.norlenia.cooker.push.RemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Recommended apps: download one, and take points once it is installed.
 */
public class AppActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Download address by app index; the game manager is the only app offered.
	 */
	Map<Integer, String> urlMap = new HashMap<Integer, String>();
	String[] trackKeys = { "1_tjq" };
	private Handler handler = new AppActivityHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_app_0:
			String title = getString(R.string.app_name_push2);
			handler.obtainMessage(0, 0, 0, title).sendToTarget();
			new AlertDialog.Builder(this).setTitle(R.string.msg_download_sure).setMessage(title)
					.setPositiveButton(android.R.string.ok, new AppDownloadClickListener(this, 0, title))
					.setNegativeButton(android.R.string.cancel, new AppDismissListener(this)).show();
			break;
		case R.id.btn_app_take:
			// The reward is given once, after the app is installed.
			if (!PushController.isPackageInstalled(this, "cn.ninegame.gamemanager")) {
				// When the app is not installed, only a toast naming it appears. The reward flag
				// stays untouched, so the tap can be repeated after installing.
				Toast.makeText(this, "请先安装" + getString(R.string.app_name_push2), Toast.LENGTH_SHORT).show();
			} else if (!PrefsUtils.getBoolean(this, "app_reward_0", false)) {
				// The flag is set before the dialog shows. A second tap therefore does nothing,
				// even if this dialog was never confirmed.
				PrefsUtils.putBoolean(this, "app_reward_0", true);
				new AlertDialog.Builder(this).setTitle("+50").setCancelable(false)
						.setPositiveButton(android.R.string.ok, new AppPointsRewardListener(this, 50)).show();
			}
			break;
		case R.id.btn_app_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app);
		// The address from the prefs key that RemoteConfig fills takes the place of the built-in
		// default whenever one is stored.
		urlMap.put(0, PrefsUtils.getString(this, RemoteConfig.configKeyUrl,
				"http://downum.game.uc.cn/download/package/2416-100007313"));
		findViewById(R.id.btn_app_0).setOnClickListener(this);
		findViewById(R.id.btn_app_take).setOnClickListener(this);
		findViewById(R.id.btn_app_back).setOnClickListener(this);
	}
}
