/*
 * Success screen shown after posting an evaluation. It offers one-key sharing of the app's
 * invitation texts from Constants. ShareSDK is started in onCreate and stopped in onDestroy, so
 * sharing works only while this screen is alive.
 */
package com.fennevio.ml.activity;

import android.os.Bundle;
import android.view.View;

import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 评价成功后的分享页
 */
public class PingJiaFenXiangActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingjia_fenxiang);
		setActionBar("评价成功");
		ShareSDK.initSDK(this);
	}

	@Override
	@OnClick({R.id.btn_share})
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_share) {
			OnekeyShare oks = new OnekeyShare();
			// Disables single sign-on when authorising, so platforms authorise through the SDK
			// rather than through an installed client app.
			oks.disableSSOWhenAuthorize();
			oks.setTitle(Constants.shareTitle);
			oks.setTitleUrl(Constants.shareURL);
			oks.setText(Constants.shareContent);
			oks.setImageUrl(Constants.shareImageUrl);
			oks.setUrl(Constants.shareURL);
			oks.show(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}
}
