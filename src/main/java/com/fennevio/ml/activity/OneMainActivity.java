/*
 * Acts as the splash screen: shows the logo layout, and through a Timer opens ShouYeActivity after
 * 3000 ms, then finishes itself.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.fennevio.ml.R;

import java.util.Timer;
import java.util.TimerTask;

/****************** 启动页，3秒后跳转到首页 *********************/

public class OneMainActivity extends BaseActivity {
	AlphaAnimation animation;
	ImageView splash_image_center;
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		init();
		tiaozhuan();
	}

	private void init() {
	}

	private void tiaozhuan() {
		Intent intent = new Intent(this, ShouYeActivity.class);
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's background thread, not the UI thread; finish() keeps back
				// navigation from returning to the splash.
				startActivity(intent);
				finish();
			}
		};
		timer.schedule(task, 3000);

	}

	@Override
	protected void onDestroy() {
		// Leaving the splash early (back) drops the pending jump to the home screen.
		timer.cancel();
		super.onDestroy();
	}

}
