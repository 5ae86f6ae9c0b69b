package com.norlenia.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.norlenia.cooker.horse.PreNewActivity;
import com.norlenia.cooker.push.SystemSettings;

/**
 * Quick panel opened from the floating icon: Wi-Fi, mobile data and brightness, settings and the
 * second menu.
 */
public class CarActivity extends BaseActivity implements View.OnClickListener {

	private static final int[] LIGHT_IMAGES = { R.drawable.ic_light_0, R.drawable.ic_light_1,
			R.drawable.ic_light_2, R.drawable.ic_light_3 };

	private SystemSettings settings;
	private ImageView wifiImage, mobileImage, lightImage;
	private Handler handler = new CarActivityHandler(this);

	/**
	 * Shows the states that SystemSettings reads now.
	 */
	final void update() {
		wifiImage.setImageResource(settings.isWifiEnabled() ? R.drawable.ic_wifi_on : R.drawable.ic_wifi_off);
		mobileImage.setImageResource(settings.isMobileDataOn() ? R.drawable.ic_mobile_on : R.drawable.ic_mobile_off);
		lightImage.setImageResource(LIGHT_IMAGES[settings.getBrightnessLevel()]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_wifi:
			settings.toggleWifi();
			break;
		case R.id.car_mobile:
			settings.toggleMobileData();
			break;
		case R.id.car_light:
			// Steps through the levels 0..3, the last being automatic.
			settings.applyBrightnessPreset((settings.getBrightnessLevel() + 1) % 4);
			break;
		case R.id.car_set:
			startActivity(new Intent(this, SetActivity.class).putExtra(SetActivity.floatExtraKey, true));
			finish();
			return;
		case R.id.car_star:
			startActivity(new Intent(this, PreNewActivity.class).putExtra(PreNewActivity.Flag_Anim, true));
			finish();
			return;
		case R.id.car_close:
			finish();
			return;
		}
		// The system applies a change a moment later, so the shown state follows after it.
		handler.sendEmptyMessageDelayed(0, 500L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_float);
		settings = new SystemSettings(this);
		wifiImage = (ImageView) findViewById(R.id.car_wifi);
		mobileImage = (ImageView) findViewById(R.id.car_mobile);
		lightImage = (ImageView) findViewById(R.id.car_light);
		int[] buttons = { R.id.car_wifi, R.id.car_mobile, R.id.car_light, R.id.car_set, R.id.car_star, R.id.car_close };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		update();
	}
}
