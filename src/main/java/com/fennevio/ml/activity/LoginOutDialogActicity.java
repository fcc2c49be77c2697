/*
 * Shows a dialog-styled screen saying the login has expired. Its one button clears the isLogin
 * preference and keeps only the phone number of the stored user. It then closes every activity
 * tracked by AppManager and opens QingDengLuActivty with isToSy set to true.
 */
package com.fennevio.ml.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.User;
import com.telrodex.common.AppManager;
import com.telrodex.util.SharedPreferencesUtils;

public class LoginOutDialogActicity extends Activity implements View.OnClickListener {

    private Context mContext;
    TextView tvMessage;
    private Button btnDone;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_out);
        // Stretches the window to full width and wraps its height to the content.
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        user = MlApp.getInstance().getLogin();
        initViews();
        tvMessage.setText("登录已过期, 请重新登录!");
        btnDone.setOnClickListener(this);
    }

    private void initViews() {
        tvMessage = (TextView) findViewById(R.id.dialog_webview);
        btnDone = (Button) findViewById(R.id.dialog_product_done);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_product_done:
                SharedPreferencesUtils.setParam(this, "isLogin", false);
                // 保存手机号
                User userNew = new User();
                if (user != null) {
                    userNew.setPhone(user.getPhone());
                    MlApp.getInstance().saveUser(userNew);
                }
                finish();
                // Closes the remaining tracked screens so that only the newly started
                // QingDengLuActivty stays.
                AppManager.getAppManager().finishAllActivity();
                Intent intent = new Intent(this, QingDengLuActivty.class);
                intent.putExtra("isToSy", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
