/*
 * Wallet screen that shows the balance, opens the bill list, recharge, withdraw and share actions.
 * Each onResume reloads the stored user and, if logged in, fetches fresh user info. The reply is
 * saved with the locally kept AppPass and the balance is shown. The withdraw button sets toTiXian
 * before the same fetch, so the fresh real-name status decides whether TiXianActivity opens. The
 * flag is cleared after each reply or failure. ShareSDK is started for each share and stopped in
 * onDestroy.
 */
package com.fennevio.ml.framgent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.CZActivity;
import com.fennevio.ml.activity.QingDengLuActivty;
import com.fennevio.ml.activity.TiXianActivity;
import com.fennevio.ml.activity.ZhangDanMingXiActivity;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.UserResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;

public class MyWalletFragment extends BaseFragment{

	private TextView wode_qianbaoyue,my_yaoqingyoujiang,tv_zhangdan;
	private Button my_wodeqianbao_chongzhi,btn_tixian;
	private RelativeLayout Rlayout;
	private ImageView yaoqing_image;

	/**
	 * Set only by the withdraw button, so that a refresh from onResume never opens the withdraw
	 * screen; it is cleared after each reply.
	 */
	private boolean toTiXian=false;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(this,R.layout.activity_wodeqianbao);
		wode_qianbaoyue = (TextView) findViewById(R.id.wode_qianbaoyue);
		my_yaoqingyoujiang = (TextView) findViewById(R.id.my_yaoqingyoujiang);
		my_wodeqianbao_chongzhi = (Button) findViewById(R.id.my_wodeqianbao_chongzhi);
		Rlayout = (RelativeLayout) findViewById(R.id.Rlayout);
		yaoqing_image = (ImageView) findViewById(R.id.yaoqing_image);
		tv_zhangdan = (TextView) findViewById(R.id.tv_zhangdan);
		btn_tixian = (Button) findViewById(R.id.btn_tixian);

		my_wodeqianbao_chongzhi.setOnClickListener(this);
		my_yaoqingyoujiang.setOnClickListener(this);
		tv_zhangdan.setOnClickListener(this);
		Rlayout.setOnClickListener(this);
		yaoqing_image.setOnClickListener(this);
		btn_tixian.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()){
			case R.id.tv_zhangdan:
				intent = new Intent(getActivity(),ZhangDanMingXiActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_tixian:
				// The flag must be set before the request so that the reply knows it was a
				// withdraw attempt.
				toTiXian=true;
				getUserInfo();
				break;
			case R.id.my_wodeqianbao_chongzhi:
				// Recharge is gated on login; otherwise a dialog offers the login screen, and its
				// "取消" button only closes it.
				if (MlApp.getInstance().isLogin()){
					intent = new Intent(getActivity(),CZActivity.class);
					startActivity(intent);
				}else {
					AlertDialog.Builder bulider = new AlertDialog.Builder(getActivity()) ;
					bulider.setMessage("请先登录账号");
					bulider.setNeutralButton("登录", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent  intent = new Intent(getActivity(),QingDengLuActivty.class);
							startActivity(intent);
						}
					});
					bulider.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					bulider.show();
				}

				break;
			// All three views open the same share sheet.
			case R.id.Rlayout:
			case R.id.yaoqing_image:
			case R.id.my_yaoqingyoujiang:
				showShare();
				break;
		}

	}

	private void showShare(){
		// Initialised on each share; the matching stopSDK is in onDestroy.
		ShareSDK.initSDK(getActivity());
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(Constants.shareTitle);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(Constants.shareURL);
		// text是分享文本
		oks.setText(Constants.shareContent);
		//分享网络图片
		oks.setImageUrl(Constants.shareImageUrl);
		// 分享链接
		oks.setUrl(Constants.shareURL);
		// 启动分享GUI
		oks.show(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume because the login may have changed while another screen was
		// shown.
		user= MlApp.getInstance().getLogin();
		if (MlApp.getInstance().isLogin()){
			getUserInfo();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(getActivity());
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		RequestParams rp = MlApp.getInstance().getLoginParams();
		// Request code 1 routes the reply to case 1 of onSuccessResult.
		MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.POST,URLs.API_HUOQU, rp, new MyRequestCallBack(this, 1, true));
	}

	@Override
	public void onSuccessResult(String str, int flag) {
		super.onSuccessResult(str, flag);
		switch (flag){
			case 1:
				UserResult result= UserResult.parseToT(str, UserResult.class);
				if(result.getSuccess()){
					// The server copy replaces the local user, so AppPass is taken from the old
					// object and put back before saving.
					String apppass=user.getAppPass();
					user =result.getJsondata();
					user.setAppPass(apppass);
					MlApp.getInstance().saveUser(user);
					// An empty balance string is shown as "0.0".
					if(!TextUtils.isEmpty( user.getZHYE())){
						wode_qianbaoyue.setText(user.getZHYE());
					}else{
						wode_qianbaoyue.setText("0.0");
					}
					if (toTiXian){

						// Status 0 means not verified, 1 means under review, and only 2 opens
						// withdraw; any other value does nothing.
						if (user.getIsCheckTrueName()==0){
							ToastUtil.showToast(getActivity(),"您还未实名认证，请到个人中心进行实名认证！");
						}else if (user.getIsCheckTrueName()==1){
							ToastUtil.showToast(getActivity(),"实名认证审核中，请耐心等待！");
						}else if (user.getIsCheckTrueName()==2){
							myStartActivityOnly(TiXianActivity.class);
						}
					}
				}
				// Cleared even when getSuccess is false, so one button press gives at most one
				// withdraw decision.
				toTiXian=false;
				break;
		}
	}

	@Override
	public void onFailResult(String str, int flag) {
		super.onFailResult(str, flag);
		// Cleared on failure too, so a later refresh cannot open the withdraw screen.
		toTiXian=false;
	}
}
