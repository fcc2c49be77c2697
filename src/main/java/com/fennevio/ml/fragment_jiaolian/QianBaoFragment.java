/*
 * Shows a balance that is reloaded on every onResume by POSTing the user's unionID to
 * URLs.API_GETWORKINFO with callback flag 1. The response's jsondata.Account value is stored in
 * shouru and written to tv_yue. The confirm button dials the fixed number given to
 * ChangeToUtil.toTel.
 */
package com.fennevio.ml.fragment_jiaolian;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.BaseResult;
import com.fennevio.ml.framgent.BaseFragment;
import com.fennevio.ml.util.ChangeToUtil;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;

import org.json.JSONException;
import org.json.JSONObject;

public class QianBaoFragment extends BaseFragment {
    @ViewInject(R.id.btn_confirm)
    Button btn_confirm;
    @ViewInject(R.id.tv_yue)
    TextView tv_yue;
    /**
     * Starts at 0.0, so the balance reads "0.0" until the first response arrives.
     */
    private double shouru;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(this, R.layout.fragment_qianbao);
        tv_yue.setText("" + shouru);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps the balance current when the user comes back to this
        // screen.
        getUserInfo();
    }

    @Override
    @OnClick(R.id.btn_confirm)
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Hands the fixed number string to ChangeToUtil.toTel.
                ChangeToUtil.toTel(getActivity(), "000-00000000");
                break;
        }
    }


    private void getUserInfo() {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addBodyParameter("unionID", user.getUnionID());
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.POST, URLs.API_GETWORKINFO, rp, new MyRequestCallBack(this, 1, false));
    }

    @Override
    public void onSuccessResult(String response, int flag) {
        super.onSuccessResult(response, flag);
        switch (flag) {
            case 1:
                BaseResult result = BaseResult.parseToT(response, BaseResult.class);
                if (result.getSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // jsondata is read as a string and parsed again; getString returns an
                        // object's text form, so this works whether the server sends an object or
                        // its JSON string.
                        JSONObject jsonData = new JSONObject(jsonObject.getString("jsondata"));
                        // getDouble throws JSONException when Account is missing or not numeric;
                        // the catch below then leaves the previous balance on screen.
                        shouru = jsonData.getDouble("Account");
                        tv_yue.setText("" + shouru);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
