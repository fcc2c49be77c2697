/*
 * Screen shown after a withdrawal; its confirm button closes both TiXianActivity and this screen.
 */
package com.fennevio.ml.activity;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.telrodex.common.AppManager;

public class TiXianSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_success);

        setActionBarNoBack("提现");
    }

    @Override
    @OnClick({R.id.btn_confirm})
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.btn_confirm:
                // TiXianActivity is closed as well, so leaving this screen does not return to it.
                AppManager.getAppManager().finishActivity(TiXianActivity.class);
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

}
