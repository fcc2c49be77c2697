/*
 * Start screen for a mock theory exam. It turns the incoming km code into a subject number, shows
 * that subject's question count and time limit, and displays the member's avatar. Confirm starts
 * XiTiKaoShiActivity with the subject number, and the 考规 action on the right opens a WebViewDialog
 * for the same subject.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.app.ImageLoaderConfig;
import com.fennevio.ml.dialog.WebViewDialog;

/**
 * 模拟考试
 */

public class MoNiKaoShiActivity extends BaseActivity {
    /**
     * Subject number, "1" or "4", passed to the exam and to the rules dialog. The incoming extra
     * uses "0" for subject 1 instead.
     */
    String km;
    private ImageView iv_touxiang;
    WebViewDialog webViewDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monikaoshi);
        setActionBar("模拟考试");
        initRight("考规");
        TextView tv_km=(TextView)findViewById(R.id.tv_km);
        TextView tv_km2=(TextView)findViewById(R.id.tv_km2);
        iv_touxiang=(ImageView)findViewById(R.id.iv_touxiang);
        // the logged-in member's avatar; without one the loader shows its empty-address picture
        String img = user == null ? null : user.getHeadImg();
        ImageLoader.getInstance().displayImage(img,iv_touxiang, ImageLoaderConfig.carouselImageOptions());
        // An incoming "0" gives subject 1 with 100 questions in 45 minutes. Any other value gives
        // subject 4 with 50 questions in 30 minutes.
        if(getIntent().getStringExtra("km").equals("0")){
            km="1";
            tv_km.setText("科目一 理论考试");
            tv_km2.setText("100道题，45分钟");
        }else{
            km="4";
            tv_km.setText("科目四 理论考试");
            tv_km2.setText("50道题，30分钟");
        }
    }

    @Override
    @OnClick({R.id.btn_confirm,R.id.right})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right:
                showWebViewDialog();
                break;
            case R.id.btn_confirm:
                Intent intent=new Intent(this,XiTiKaoShiActivity.class);
                intent.putExtra("km",km);
                startActivity(intent);
                break;
        }
    }
    private void showWebViewDialog() {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated taps cannot stack a second one.
        if (null == webViewDialog || !webViewDialog.isShowing()) {

            webViewDialog = new WebViewDialog(this, R.style.popup_dialog_style,km);
            Window win = webViewDialog.getWindow();
            win.setGravity(Gravity.CENTER);
            WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            win.setWindowManager(mWindowManager, null, null);
            // Neither the back key nor a touch outside closes the dialog; the iv_cancel click
            // handled below is the only dismissal set up here.
            webViewDialog.setCancelable(false);
            webViewDialog.setCanceledOnTouchOutside(false);
            webViewDialog.show();
            webViewDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        case R.id.iv_cancel:
                            webViewDialog.dismiss();
                            break;
                    }
                }
            });
        }
    }
}
