/*
 * Lays out the first screen and wires its only button to a FirstActivityRetryListener bound to
 * this activity. The activity also owns a FirstActivityHandler created with it.
 */
package com.norlenia.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * First screen: its button opens a normal round.
 */
public class FirstActivity extends Activity {

	Handler handler = new FirstActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		findViewById(R.id.btn_first).setOnClickListener(new FirstActivityRetryListener(this));
	}
}
