/*
 * Shows the wallet balance and links to the bill list, recharge, withdrawal and a share-to-invite
 * dialog. Each resume reloads the user's profile from the server when logged in, saves it locally
 * and shows its balance. The withdraw button reuses that same request with toTiXian set. The reply
 * then uses the real-name verification state to decide whether to open TiXianActivity or show a
 * notice. The flag is cleared after any reply with flag 1 and on failure.
 */
package com.fennevio.ml.activity;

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
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.UserResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;

public class MyWalletActivity extends BaseActivity {

    private TextView wode_qianbaoyue;// 我的钱包余额
    private TextView my_yaoqingyoujiang, tv_zhangdan;// 邀请好友获奖励
    private Button my_wodeqianbao_chongzhi;
    private RelativeLayout Rlayout;
    private ImageView yaoqing_image;
    private Button btn_tixian;
    /**
     * Set only by the withdraw button, so the refresh started in onResume on its own never opens
     * the withdrawal screen.
     */
    private boolean toTiXian = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodeqianbao);
        getSupportActionBar().hide();
        wode_qianbaoyue = (TextView) findViewById(R.id.wode_qianbaoyue);
        my_yaoqingyoujiang = (TextView) findViewById(R.id.my_yaoqingyoujiang);
        my_wodeqianbao_chongzhi = (Button) findViewById(R.id.my_wodeqianbao_chongzhi);
        Rlayout = (RelativeLayout) findViewById(R.id.Rlayout);
        yaoqing_image = (ImageView) findViewById(R.id.yaoqing_image);
        tv_zhangdan = (TextView) findViewById(R.id.tv_zhangdan);
        btn_tixian = (Button) findViewById(R.id.btn_tixian);

        // The activity itself is the click listener; all six views are dispatched in onClick by
        // view id.
        my_wodeqianbao_chongzhi.setOnClickListener(this);
        my_yaoqingyoujiang.setOnClickListener(this);
        tv_zhangdan.setOnClickListener(this);
        Rlayout.setOnClickListener(this);
        yaoqing_image.setOnClickListener(this);
        btn_tixian.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_zhangdan:

                Intent intent = new Intent(this, ZhangDanMingXiActivity.class);
                startActivity(intent);

                break;
            case R.id.btn_tixian:
                toTiXian = true;
                getUserInfo();
                break;
            case R.id.my_wodeqianbao_chongzhi:
                if(MlApp.getInstance().isLogin()) {
                    // Reuses the intent variable declared in the bill case, since every case of a
                    // switch shares one scope.
                    intent = new Intent(this, CZActivity.class);
                    startActivity(intent);
                }else{
                    // When not logged in, a dialog offers login through QingDengLuActivty on the
                    // neutral button, while the positive "取消" button just closes it.
                    AlertDialog.Builder bulider = new AlertDialog.Builder(this);
                    bulider.setMessage("请先登录账号");
                    bulider.setNeutralButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MyWalletActivity.this, QingDengLuActivty.class);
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
            case R.id.Rlayout:
            case R.id.yaoqing_image:
            case R.id.my_yaoqingyoujiang:
                showShare();
                break;
        }

    }

    private void showShare() {
        // The SDK is initialized on each share and stopped once in onDestroy.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // Turns off single sign-on through installed client apps during authorization.
        oks.disableSSOWhenAuthorize();
        oks.setTitle(Constants.shareTitle);
        oks.setTitleUrl(Constants.shareURL);

        oks.setText(Constants.shareContent);
        oks.setImageUrl(Constants.shareImageUrl);
        oks.setUrl(Constants.shareURL);
        oks.show(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cached user first, so a login finished on another screen is seen here before
        // the profile request.
        user = MlApp.getInstance().getLogin();
        if(MlApp.getInstance().isLogin())
        getUserInfo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }

    private void getUserInfo() {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.POST, URLs.API_HUOQU, rp,
                new MyRequestCallBack(this, 1, true));

    }

    @Override
    public void onSuccessResult(String response, int flag) {
        super.onSuccessResult(response, flag);

        switch (flag) {
            case 1:
                UserResult result = UserResult.parseToT(response, UserResult.class);
                if (result.getSuccess()) {
                    // The profile from the server replaces user, so the locally held AppPass is
                    // copied across before saving; otherwise the stored user would lose it.
                    String apppass = user.getAppPass();
                    user = result.getJsondata();
                    user.setAppPass(apppass);

                    MlApp.getInstance().saveUser(user);
                    // An empty or missing balance is shown as "0.0".
                    if (!TextUtils.isEmpty(user.getZHYE())){
                        wode_qianbaoyue.setText(user.getZHYE());
                    } else
                        wode_qianbaoyue.setText("0.0");
                    if (toTiXian) {
                        // IsCheckTrueName 0 means unverified and 1 under review, each shown as a
                        // notice; 2 opens the withdrawal screen, and any other value does nothing.
                        if (user.getIsCheckTrueName() == 0) {
                            ToastUtil.showToast(this, "您还未实名认证，请到个人中心进行实名认证！");
                        } else if (user.getIsCheckTrueName() == 1) {
                            ToastUtil.showToast(this, "实名认证审核中，请耐心等待！");
                        } else if (user.getIsCheckTrueName() == 2) {
                            myStartActivityOnly(TiXianActivity.class);
                        }
                    }

                }
                // Cleared whether or not the reply succeeded, so a later resume refresh cannot
                // trigger a withdrawal.
                toTiXian = false;
                break;
        }
    }

    @Override
    public void onFailResult(String response, int flag) {
        super.onFailResult(response, flag);
        toTiXian = false;
    }

}
