/*
 * Student home page. When its view is created, it requests the carousel and starts a location fix,
 * and each button opens a page, several of them behind a login check. Server replies come back
 * through onSuccessResult and are told apart by flag: 1 for the carousel, 2 for the city lookup, 3
 * for the coach password check. The current city lives in the shared Constants fields, which the
 * location path writes and onResume reads. The coach entry needs a login, a non-empty UnionID and
 * then a correct password before it opens the coach side.
 */
package com.fennevio.ml.framgent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.ChooseCityActivity;
import com.fennevio.ml.activity.ChooseJiaXiaoActivity;
import com.fennevio.ml.activity.ChooseJiaXiaoForBaoMingActivity;
import com.fennevio.ml.activity.GeRenzhongxinActivity;
import com.fennevio.ml.activity.HangYeDongTaiActivity;
import com.fennevio.ml.activity.KaoShiJiaoFeiActivity;
import com.fennevio.ml.activity.ModifyKouLingOneActivity;
import com.fennevio.ml.activity.QingDengLuActivty;
import com.fennevio.ml.activity.SheZhiActivity;
import com.fennevio.ml.activity.XCQandAActivity;
import com.fennevio.ml.activity_jiaolian.MainActivity;
import com.fennevio.ml.activity_lilunxuexi.LiLunXueXiActivity;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.dialog.KouLingDialog;
import com.fennevio.ml.entity.BaseResult;
import com.fennevio.ml.entity.LunBoListResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.widget.RollPagerView;
import com.fennevio.ml.widget.adapter.ShouyeLunbo;
import com.telrodex.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员首页：城市（定位后为定位城市）、轮播图和各功能入口
 */
public class SYFramgent extends BaseFragment implements AMapLocationListener {
    private TextView dizhi_text;
    private RollPagerView roll_view_pager;
    /**
     * Kept in a field so the flag-3 reply can close the same dialog that sent the password.
     */
    private KouLingDialog kouLingDialog;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Passing this as the target lets ViewUtils wire the @OnClick list on onClick to the views
        // in this layout.
        setContentView(this, R.layout.fragment_shouye);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dizhi_text = (TextView) view.findViewById(R.id.dizhi_text);
        roll_view_pager = (RollPagerView) view.findViewById(R.id.roll_view_pager);
        // The carousel request and the location fix run independently; neither waits for the
        // other.
        getLunBoData();
        AMapLocationClient locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationClient.setLocationListener(this);
        // Results arrive asynchronously in onLocationChanged.
        locationClient.startLocation();
    }

    /** 定位成功：保存定位，并以定位城市为当前城市 */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 means a good fix; on any other code nothing changes and the city shown
        // stays as before.
        if (location.getErrorCode() == 0) {
            // Stored before the request so the flag-2 reply can take the city name from it.
            Constants.amapLocation = location;
            RequestParams rp = MlApp.getInstance().getLoginParams();
            rp.addQueryStringParameter("cityname", location.getCity());
            // Asks the server to map the located city name to its CityID; the reply is handled
            // under flag 2.
            MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_CITYDIZHI, rp, new MyRequestCallBack(this, 2, false));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every return, so any change to Constants.CityName made while another page was
        // on top is shown.
        dizhi_text.setText(Constants.CityName);
    }

    @Override
    @OnClick({R.id.ll_city, R.id.tv_hangyedongtai, R.id.tv_wenda, R.id.tv_gerenzhongxin, R.id.tv_shezhi,
            R.id.tv_kemu1, R.id.tv_kemu4, R.id.tv_kemu2, R.id.tv_kemu3, R.id.tv_jiaxiaobaoming, R.id.tv_kaoshijiaofei, R.id.tv_jiaolian})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_city://切换城市，返回后onResume显示新城市
                myStartActivityOnly(ChooseCityActivity.class);
                break;
            case R.id.tv_hangyedongtai:
                myStartActivityOnly(HangYeDongTaiActivity.class);
                break;
            case R.id.tv_wenda:
                myStartActivityOnly(XCQandAActivity.class);
                break;
            case R.id.tv_gerenzhongxin:
                // Without a login, this entry and the other guarded ones open the login-prompt
                // page instead.
                myStartActivityOnly(MlApp.getInstance().isLogin() ? GeRenzhongxinActivity.class : QingDengLuActivty.class);
                break;
            case R.id.tv_shezhi:
                myStartActivityOnly(SheZhiActivity.class);
                break;
            case R.id.tv_kemu1://理论学习·科目一
                startActivity(new Intent(getActivity(), LiLunXueXiActivity.class).putExtra("type", 0));
                break;
            case R.id.tv_kemu4://理论学习·科目四
                startActivity(new Intent(getActivity(), LiLunXueXiActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_kemu2://预约练车·科目二训练场
                startActivity(new Intent(getActivity(), ChooseJiaXiaoActivity.class).putExtra("kemu", 2));
                break;
            case R.id.tv_kemu3://预约练车·科目三训练场
                startActivity(new Intent(getActivity(), ChooseJiaXiaoActivity.class).putExtra("kemu", 3));
                break;
            case R.id.tv_jiaxiaobaoming://驾校报名
                myStartActivityOnly(MlApp.getInstance().isLogin() ? ChooseJiaXiaoForBaoMingActivity.class : QingDengLuActivty.class);
                break;
            case R.id.tv_kaoshijiaofei://考试缴费
                myStartActivityOnly(MlApp.getInstance().isLogin() ? KaoShiJiaoFeiActivity.class : QingDengLuActivty.class);
                break;
            case R.id.tv_jiaolian://教练入口：教练输入口令后进入教练端
                // Three gates in order: a login, then a non-empty UnionID, then the password
                // dialog.
                if (!MlApp.getInstance().isLogin()) {
                    myStartActivityOnly(QingDengLuActivty.class);
                } else if (TextUtils.isEmpty(MlApp.getInstance().getLogin().getUnionID())) {
                    ToastUtil.showLongToast(getActivity(), "您不是教练，不能进入教练端");
                } else {
                    showKouLingDialog();
                }
                break;
        }
    }

    private void showKouLingDialog() {
        kouLingDialog = new KouLingDialog(getActivity(), R.style.popup_dialog_style);
        kouLingDialog.show();
        // Set after show(), and every button in the dialog comes through this one listener.
        kouLingDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_cancle:
                        kouLingDialog.dismiss();
                        break;
                    case R.id.tv_wangjikouling://忘记口令：短信验证后设置新口令
                        kouLingDialog.dismiss();
                        myStartActivityOnly(ModifyKouLingOneActivity.class);
                        break;
                    case R.id.dialog_save:
                        // Sends the logged-in user's ID as unionID together with the entered
                        // password. The reply is handled under flag 3, and the dialog stays open
                        // until that reply succeeds.
                        RequestParams rp = MlApp.getInstance().getLoginParams();
                        rp.addQueryStringParameter("unionID", MlApp.getInstance().getLogin().getID());
                        rp.addQueryStringParameter("Password", kouLingDialog.getKouLing());
                        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_CHECKWORKLOGINPASS, rp,
                                new MyRequestCallBack(SYFramgent.this, 3, true));
                        break;
                }
            }
        });
    }

    private void getLunBoData() {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("AcType", "0");
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_LUNBO, rp, new MyRequestCallBack(this, 1, false));
    }

    @Override
    public void onSuccessResult(String response, int flag) {
        super.onSuccessResult(response, flag);
        switch (flag) {
            case 1:
                // A null parse result is ignored without a message, while a failed reply shows the
                // server's msg.
                LunBoListResult result = LunBoListResult.parseToT(response, LunBoListResult.class);
                if (result != null && result.getSuccess()) {
                    roll_view_pager.setAdapter(new ShouyeLunbo(result.getJsondata(), getActivity()));
                } else if (result != null) {
                    ToastUtil.showLongToast(getActivity(), result.getMsg());
                }
                break;
            case 2:
                // On success, CityID is read from jsondata in the raw JSON, while the name shown
                // is the located city rather than anything in the reply.
                if (BaseResult.parseToT(response, BaseResult.class).getSuccess()) {
                    try {
                        Constants.CityID = new JSONObject(response).getJSONObject("jsondata").getString("CityID");
                        Constants.CityName = Constants.amapLocation.getCity();
                        dizhi_text.setText(Constants.CityName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3://口令正确：打开教练端的首页
                if (BaseResult.parseToT(response, BaseResult.class).getSuccess()) {
                    // Closed only on success; on a wrong password the dialog stays open so the
                    // user can try again.
                    kouLingDialog.dismiss();
                    startActivity(new Intent(getActivity(), MainActivity.class).putExtra("index", 1));
                } else {
                    ToastUtil.showLongToast(getActivity(), "口令错误");
                }
                break;
        }
    }
}
