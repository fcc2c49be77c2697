/*
 * Confirmation screen shown after a booking; its button simply closes it.
 */
package com.fennevio.ml.activity;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;

/**
 * 预约成功（QRZF支付成功后打开）
 */
public class YYSuccess extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yysuccess);
        setActionBar("预约成功");
    }

    @Override
    @OnClick(R.id.btn_back)
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_back) {
            // Only this screen is closed; returning further back is left to the back stack.
            finish();
        }
    }
}
