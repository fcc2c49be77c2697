/*
 * Settings screen. It shows the app version and routes taps to the feedback screen, an "about" web
 * page, an update check, and logout. Logout asks for confirmation. On confirm it overwrites the
 * stored user with an empty User, sets "isLogin" to false, finishes every activity held by
 * appManager, and starts ShouYeActivity on its own.
 */
package com.fennevio.ml.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.util.ChangeToUtil;
import com.fennevio.ml.util.ChenkUpdateUtil;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.util.SharedPreferencesUtils;

/**
 * 设置界面
 */
public class SheZhiActivity extends BaseActivity {
	/**退出登陆，关于我们，用户反馈**/
	private Button tuichudenglu;
	private TextView guanyu,yonghufankui;

	RelativeLayout rl_version;
	private TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhiactivity);
		 setActionBar("设置");
		initViews();
		initData();
	}
	
	/** 初始化页面 **/
	public  void initViews() {
		tuichudenglu = (Button) findViewById(R.id.tuichudenglu);
		guanyu = (TextView)findViewById(R.id.guanyu);
		yonghufankui = (TextView)findViewById(R.id.yonghufankui);

		tv_version = (TextView) findViewById(R.id.tv_version);
		rl_version = (RelativeLayout) findViewById(R.id.rl_version);
		// The version name gets a "v" prefix, so a version name of 1.2.0 is shown as "v1.2.0".
		tv_version.setText("v"+Util.getAppVersionName(getApplicationContext()));
	}
	
	
	/**
	 * 初始化页面数据
	 */
	public  void initData() {
	    yonghufankui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SheZhiActivity.this,FanKuiActivity.class);
				startActivity(intent);
			}
		});
		
		tuichudenglu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
			}
		});
		guanyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangeToUtil.toWebView(SheZhiActivity.this, "关于妙练", URLs.API_KNOW);
			}
		});
		rl_version.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap builds a new ChenkUpdateUtil and starts a fresh check. No checker is
				// kept between taps.
				ChenkUpdateUtil chenkUpdateUtil = new ChenkUpdateUtil(SheZhiActivity.this, true);
				chenkUpdateUtil.checkUpdate();
				
			}
		});
	}
	
    /**
     *退出登陆功能 
     */
    private void logout() {
        AlertDialog.Builder bulider = new AlertDialog.Builder(this);
        bulider.setMessage("确定退出吗？");
        // The confirm action sits on the neutral button and the cancel action on the positive one.
        // AlertDialog buttons dismiss the dialog by default, so cancel needs no code.
        bulider.setNeutralButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saving a blank User replaces the stored login instead of deleting it, so later
                // reads of the user get an empty object.
                User user = new User();
				MlApp.getInstance().saveUser(user);
				SharedPreferencesUtils.setParam(SheZhiActivity.this, "isLogin", false);
				// Login state is cleared before the activity stack is finished, and ShouYeActivity
				// is started afterwards so it is the only screen left.
				appManager.finishAllActivity();
				myStartActivityOnly(ShouYeActivity.class);
            }
        });
        bulider.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                
            }
        });
        bulider.show();
    }


}
