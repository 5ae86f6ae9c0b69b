/*
 * Hosts the start screen: a three-page ScrollLayout of sign pages, displays of stored total points
 * and best score, a daily 300-point reward, an install-reward dialog, and buttons for settings,
 * feedback and an app wall. The total is kept in preferences under total_points; setupViews and
 * onResume both read it, clamp non-positive values to 0 and write the clamped value back. onCreate
 * runs update, push and config setup before inflating views, then creates the feedback agent,
 * builds the pages and finally the app wall that the wall buttons open. Music starts in onResume
 * and pauses in onStop, which also starts the RemoteYtMsg service when pushing is allowed.
 */
package com.norlenia.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlenia.cooker.push.NetworkUtils;
import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.push.PushController;
import com.norlenia.cooker.push.RemoteConfig;
import com.norlenia.cooker.server.RemoteYtMsg;
import com.norlenia.cooker.view.OnViewChangeListener;
import com.norlenia.cooker.view.ScrollLayout;
import com.qq.e.ads.appwall.APPWall;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Calendar;

public class PreActivity extends BaseActivity implements View.OnClickListener, OnViewChangeListener {
	private ScrollLayout scrollLayout;

	/**
	 * One indicator per page; the index equals the screen number passed to onViewChange.
	 */
	private ImageView[] pageIndicators;

	/**
	 * confirmDialog is built once and reused; the daily and reward dialogs are built anew each
	 * time they are shown.
	 */
	private Dialog confirmDialog, dailyDialog, rewardDialog;

	private FeedbackAgent feedbackAgent;
	
	private APPWall appWall;
	
	TextView pointsText;
	private TextView maxText;

	/**
	 * In-memory copy of the stored total, never below 0.
	 */
	int totalPoints = 0;

	private Handler handler = new PreActivityHandler(this);

	private void setupViews() {
		// Reads 600 when nothing is stored; a stored -20 becomes 0, and 0 is written back.
		int points = PrefsUtils.getInt(this, "total_points", 600);
		if (points > 0) {
			totalPoints = points;
		} else {
			totalPoints = 0;
			PrefsUtils.putInt(this, "total_points", 0);
		}
		scrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayoutpro);
		scrollLayout.setOnViewChangeListener(this);
		
		// All three pages inflate the same layout. Page 1 shows only the next arrow, page 2 shows
		// both arrows and page 3 only the previous arrow, so the arrows cannot move before page 0
		// or past page 2. Each page's frog image gets its own click listener.
		View page1 = getLayoutInflater().inflate(R.layout.content_screen, null);

		page1.findViewById(R.id.sign_next).setVisibility(View.VISIBLE);
		page1.findViewById(R.id.sign_next).setOnClickListener(this);

		ImageView frog1 = (ImageView) page1.findViewById(R.id.frog_sign);
		frog1.setImageResource(R.drawable.ic_sign_frog_1);
		frog1.setOnClickListener(new PreMainClickListener(this));
		
		View relatedGameBut = page1.findViewById(R.id.downloadrelatedGameBut);
		// The related-game button is visible only when pushing is allowed and the named package is
		// not installed; its listener is attached in both cases.
		if(PushController.isPushAllowed(mBaseApp) && !PushController.isPackageInstalled(this, "cn.ninegame.gamemanager")){
			relatedGameBut.setVisibility(View.VISIBLE);
		} else {
			relatedGameBut.setVisibility(View.GONE);
		}
		relatedGameBut.setOnClickListener(new PreDownloadClickListener(this));

		View page2 = getLayoutInflater().inflate(R.layout.content_screen, null);

		page2.findViewById(R.id.sign_next).setVisibility(View.VISIBLE);
		page2.findViewById(R.id.sign_next).setOnClickListener(this);

		page2.findViewById(R.id.sign_pre).setVisibility(View.VISIBLE);
		page2.findViewById(R.id.sign_pre).setOnClickListener(this);

		ImageView frog2 = (ImageView) page2.findViewById(R.id.frog_sign);
		frog2.setImageResource(R.drawable.ic_sign_frog_2);
		frog2.setOnClickListener(new PreStartClickListener(this));

		View page3 = getLayoutInflater().inflate(R.layout.content_screen, null);

		page3.findViewById(R.id.sign_pre).setVisibility(View.VISIBLE);
		page3.findViewById(R.id.sign_pre).setOnClickListener(this);

		ImageView frog3 = (ImageView) page3.findViewById(R.id.frog_sign);
		frog3.setImageResource(R.drawable.ic_sign_frog_3);
		frog3.setOnClickListener(new PreNewGameClickListener(this));

		scrollLayout.addView(page1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		scrollLayout.addView(page2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		scrollLayout.addView(page3, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// Once a user has left the first page in any session, this flag shows the indicators and
		// hides the hand guide from the start.
		if (PrefsUtils.getBoolean(this, "first_scroll", false)) {

			findViewById(R.id.pageindicatorContainer).setVisibility(
					View.VISIBLE);
			findViewById(R.id.handGuide).setVisibility(View.GONE);
		}

		pageIndicators = new ImageView[3];
		pageIndicators[0] = (ImageView) findViewById(R.id.image_page1);
		pageIndicators[1] = (ImageView) findViewById(R.id.image_page2);
		pageIndicators[2] = (ImageView) findViewById(R.id.image_page3);

		findViewById(R.id.setBut).setOnClickListener(this);
		findViewById(R.id.FeedBackBut).setOnClickListener(this);

		View wallBut = findViewById(R.id.WallBut);
		// When not allowed, the wall button stays INVISIBLE and keeps its space, while
		// freshFreeBut below becomes GONE unless the total is under 100 and pushing is allowed.
		if(PushController.isPushAllowed(this)){
			wallBut.setVisibility(View.VISIBLE);
			wallBut.setOnClickListener(this);
		} else {
			wallBut.setVisibility(View.INVISIBLE);
		}
		
		View freshFreeBut = findViewById(R.id.freshFreeBut);
		if(totalPoints < 100 && PushController.isPushAllowed(this)){
			freshFreeBut.setOnClickListener(this);
		} else {
			freshFreeBut.setVisibility(View.GONE);
		}

		pointsText = (TextView) findViewById(R.id.inPointNum);
		maxText = (TextView) findViewById(R.id.max);

		pointsText.setTypeface(mBaseApp.typeface);
		maxText.setTypeface(mBaseApp.typeface);
		
		// offer the daily reward when the app is opened on a new day
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// Compares days of the month. A stored 0 (never saved) shows nothing; a stored 14 with
		// today being 15 shows the dialog. The stored day is overwritten on every call, so a
		// second visit on the same day shows none. The same day number in a later month counts as
		// the same day.
		int takenDay = PrefsUtils.getInt(this, "daily_take", 0);
		if(takenDay > 0 && takenDay != day){
			dailyDialog = new Dialog(this, R.style.dialog);
			dailyDialog.setContentView(R.layout.content_daily_get);
			dailyDialog.setCanceledOnTouchOutside(false);
			dailyDialog.findViewById(R.id.profitnobut).setOnClickListener(this);
			dailyDialog.findViewById(R.id.profityesbut).setOnClickListener(this);
			dailyDialog.show();
		}
		
		PrefsUtils.putInt(this, "daily_take", day);
	}

	/**
	 * The content view is set again on every call, so the buttons are new views and their
	 * listeners are attached again each time.
	 */
	final void showConfirmDialog() {
		if (confirmDialog == null) {
			confirmDialog = new Dialog(this, R.style.dialog);
		}
		confirmDialog.setContentView(R.layout.content_quit);
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
		confirmDialog.findViewById(R.id.btn_new_game).setOnClickListener(this);
		confirmDialog.findViewById(R.id.btn_coin).setOnClickListener(this);
		confirmDialog.show();
	}

	/**
	 * The title shows the amount, and OK passes that amount to PointsDialogClickListener. The
	 * dialog is kept in rewardDialog so onResume can check whether it is still showing.
	 */
	private void showInstallReward(int inReward) {
		rewardDialog = new AlertDialog.Builder(this)
						.setTitle("您成功安装了福利应用+" + inReward + "翔币！")
						.setPositiveButton(android.R.string.ok, new PointsDialogClickListener(this, inReward))
						.show();
	}

	private void prepareStart() {
	}

	@Override
	public void onViewChange(int screen) {
		// Any page other than the first records first_scroll and swaps the hand guide for the
		// indicators. Then only the indicator at the screen index is marked focused, which assumes
		// screen is 0 to 2.
		if (screen != 0) {
			PrefsUtils.putBoolean(this, "first_scroll", true);
			findViewById(R.id.pageindicatorContainer).setVisibility(
					View.VISIBLE);
			findViewById(R.id.handGuide).setVisibility(View.GONE);
		}
		for (int j = 0; j < 3; j++) {
			if (j == screen) {
				pageIndicators[j]
						.setImageResource(R.drawable.page_indicator_focused);
			} else {
				pageIndicators[j]
						.setImageResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Both app-wall buttons save the current time under appwalltime before opening the wall;
		// without a network they only show a toast.
		case R.id.freshFreeBut:
			if (NetworkUtils.isNetworkAvailable(this)) {
				PrefsUtils.putLong(this, "appwalltime", System.currentTimeMillis());
				appWall.doShowAppWall();
            } else {
                Toast.makeText(this, "网络不给力啊!", Toast.LENGTH_SHORT).show();
            }
			break;
		case R.id.WallBut:
			if (NetworkUtils.isNetworkAvailable(this)) {
				PrefsUtils.putLong(this, "appwalltime", System.currentTimeMillis());
				appWall.doShowAppWall();
            } else {
                Toast.makeText(this, "网络不给力啊!", Toast.LENGTH_SHORT).show();
            }
            break;

		case R.id.FeedBackBut:
			feedbackAgent.startFeedbackActivity();
			break;

		case R.id.setBut:
			Intent set = new Intent(this, SetActivity.class);
			startActivity(set);
			break;

		case R.id.sign_next:
			// The current screen moves one step and stays within 0 to 2.
			int pos1 = scrollLayout.getCurScreen();
			if (pos1 < 2)
				scrollLayout.snapToScreen(pos1 + 1);
			break;

		case R.id.sign_pre:
			int pos2 = scrollLayout.getCurScreen();
			if (pos2 > 0)
				scrollLayout.snapToScreen(pos2 - 1);
			break;
			
		case R.id.profitnobut:
			if (dailyDialog != null && dailyDialog.isShowing())
				dailyDialog.dismiss();
			break;
			
		case R.id.profityesbut:
			// Adds 300 to the total (for example, 450 becomes 750), saves it and shows it. This
			// button exists only in the daily dialog, so that dialog is set whenever it is
			// clicked.
			if (dailyDialog.isShowing()) {
				dailyDialog.dismiss();
				totalPoints += 300;
				PrefsUtils.putInt(this, "total_points", totalPoints);
				pointsText.setText(String.valueOf(totalPoints));
			}
			break;
			
		case R.id.btn_cancel:
			if (confirmDialog != null && confirmDialog.isShowing())
				confirmDialog.dismiss();
			break;

		case R.id.btn_new_game:
			if (confirmDialog != null && confirmDialog.isShowing()) {
				// Starts the game activity, then closes the dialog.
				Intent mainIntent = new Intent(this, MainActivity.class);
				startActivity(mainIntent);
				confirmDialog.dismiss();
			}
			break;

		case R.id.btn_coin:
			if (confirmDialog != null && confirmDialog.isShowing()) {
				// Shows the network toast only when offline; the dialog closes either way.
				if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, "网络不给力啊!", Toast.LENGTH_SHORT).show();
                }
				confirmDialog.dismiss();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// These setup calls run before setContentView and before any view exists.
		UmengUpdateAgent.update(this);
		PushController.refreshControl(this);
		PushController.markInstalledApps(this);
		new RemoteConfig(this).syncConfig();
		
		setContentView(R.layout.activity_pre);

		feedbackAgent = new FeedbackAgent(this);
		feedbackAgent.sync();
		setupViews();
		
		// The wall is created after setupViews, but clicks are only handled after onCreate
		// returns, so appWall is set by the time a wall button can run.
		appWall = new APPWall(this, "YOUR_GDT_APP_ID", "YOUR_APPWALL_POS_ID");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Both values are re-read on every resume because a finished game may have changed max and
		// total_points; the total reads as 500 when unset.
		maxText.setText(""+PrefsUtils.getInt(getApplicationContext(), "max", 0));
		int points = PrefsUtils.getInt(this, "total_points", 500);
		if (points > 0) {
			totalPoints = points;
		} else {
			totalPoints = 0;
			PrefsUtils.putInt(this, "total_points", 0);
		}
		pointsText.setText(String.valueOf(totalPoints));
		MobclickAgent.onResume(this);
		mBaseApp.playMusic();
		
		int appPoint = PrefsUtils.getInt(this, "appPoint", 0);
		// One reward dialog at a time: coming back while it shows stacks no second one.
		if(appPoint > 0 && (rewardDialog == null || !rewardDialog.isShowing())){
			showInstallReward(appPoint);
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		prepareStart();
	}

	@Override
	protected void onStop() {
		// Music is paused before super.onStop; the service gets action "delay" and is started only
		// when the pushAllowed field is true.
		mBaseApp.pauseMusic();
		if(PushController.pushAllowed){
			startService(new Intent(this, RemoteYtMsg.class).setAction("delay"));
		}
		super.onStop();
	}

}
