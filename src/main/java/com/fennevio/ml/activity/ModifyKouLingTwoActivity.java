/*
 * Runs the second step of the passcode change. The user types the new passcode twice, and after
 * local checks it is POSTed to the edit-login-pass endpoint together with the SMS code passed in
 * from ModifyKouLingOneActivity. A successful reply closes both this screen and the first step. A
 * failed reply shows the server's message.
 */
package com.fennevio.ml.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.BaseResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.common.AppManager;
import com.telrodex.util.ToastUtil;

public class ModifyKouLingTwoActivity extends BaseActivity {
    private EditText et_kouling, et_rekouling;
    private Button butn_queding;

    TextView tv1, tv2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_kouling);
        setActionBar("修改口令");
        initViews();
    }

    public void initViews() {
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        et_rekouling = (EditText) findViewById(R.id.et_rekouling);
        et_kouling = (EditText) findViewById(R.id.et_kouling);
        butn_queding = (Button) findViewById(R.id.butn_queding);
    }

    @Override
    @OnClick({R.id.butn_queding,})
    public void onClick(View v) {
        // super.onClick runs first so any handling in BaseActivity still applies before this
        // screen's own button case.
        super.onClick(v);
        switch (v.getId()) {
            // 提交口令
            case R.id.butn_queding:
                confirm();
                break;

        }
    }

    private void confirm()
    {
        String koulingStr=getEditTextValue(et_kouling);
        String rekoulingStr=getEditTextValue(et_rekouling);
        // Checks run in order: empty first, then mismatch, so an empty confirmation field under a
        // filled first field fails as a mismatch.
        if(TextUtils.isEmpty(koulingStr))
        {
            ToastUtil.showToast(this,"请输入口令");
        }else
            if(!koulingStr.equals(rekoulingStr))
            {
                ToastUtil.showToast(this,"两次输入口令不一致");
            }else{
                // Starts from the shared login parameters and adds the account ID as a query
                // parameter, with the new passcode and the "Code" extra from the first step in the
                // body; the reply returns through onSuccessResult with flag 1.
                RequestParams rp = MlApp.getInstance().getLoginParams();
                rp.addQueryStringParameter("unionID", user.getID());
                rp.addBodyParameter("newPass", koulingStr);
                rp.addBodyParameter("Code", getIntent().getStringExtra("Code"));
                MlApp.getInstance().getHttpUtilsInstance()
                        .send(HttpRequest.HttpMethod.POST, URLs.API_WORKEDITLOGINPASS, rp,
                                new MyRequestCallBack(this, 1, true));
            }
    }

    @Override
    public void onSuccessResult(String response, int flag) {
        super.onSuccessResult(response, flag);

        switch (flag) {
            case 1:
                BaseResult baseResult=BaseResult.parseToT(response,BaseResult.class);
                if(baseResult.getSuccess())
                {
                  ToastUtil.showLongToast(this,"口令修改成功");
                    // The first step is still open under this one, so it is closed through
                    // AppManager before this screen finishes.
                    AppManager.getAppManager().finishActivity(ModifyKouLingOneActivity.class);
                    finish();
                }else{
                   ToastUtil.showLongToast(this,baseResult.getMsg());
                }
                break;
            default:
                break;
        }
    }
}
