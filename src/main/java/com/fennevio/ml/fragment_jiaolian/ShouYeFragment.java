/*
 * Drives a home screen. After the view is created it binds its views, shows the current city and
 * requests carousel items with AcType 1 and callback flag 1. A successful response becomes a
 * ShouyeLunbo adapter on the RollPagerView. Taps open the city chooser for a result, finish the
 * host activity or start one of three activities. When the chooser returns, the label is updated
 * from the shared Constants.CityName.
 */
package com.fennevio.ml.fragment_jiaolian;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.ChooseCityActivity;
import com.fennevio.ml.activity_jiaolian.GongZuoZhuangTaiActivity;
import com.fennevio.ml.activity_jiaolian.OrderSearchActivity;
import com.fennevio.ml.activity_jiaolian.TimeSettingActivity;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.LunBoListResult;
import com.fennevio.ml.entity.LunBoShouYe;
import com.fennevio.ml.framgent.BaseFragment;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.widget.RollPagerView;
import com.fennevio.ml.widget.adapter.ShouyeLunbo;
import com.telrodex.util.ToastUtil;

import java.util.List;

public class ShouYeFragment extends BaseFragment {
    /**
     * Request code given to the city chooser and matched again in onActivityResult.
     */
    private final int CityRequestCode = 1;
    private ImageView iv_2, iv_3, iv_4, iv_5;
    private LinearLayout ll_city;
    private ImageView iv_exist;
    private TextView dizhi_text;

    private RollPagerView roll_view_pager;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(this, R.layout.fragment_shouye_jiaolian);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up by hand here, so these fields stay null until onViewCreated has run.
        iv_exist = (ImageView) view.findViewById(R.id.iv_exist);
        iv_2 = (ImageView) view.findViewById(R.id.iv_2);
        iv_3 = (ImageView) view.findViewById(R.id.iv_3);
        iv_4 = (ImageView) view.findViewById(R.id.iv_4);
        iv_5 = (ImageView) view.findViewById(R.id.iv_5);
        roll_view_pager = (RollPagerView) view.findViewById(R.id.roll_view_pager);
        ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        dizhi_text = (TextView) view.findViewById(R.id.dizhi_text);
        // The location's city is shown when Constants.amapLocation is set; otherwise the label
        // shows the fixed default city.
        dizhi_text.setText(Constants.amapLocation != null ? Constants.amapLocation.getCity() : "郑州市");
        ll_city.setOnClickListener(this);
        iv_2.setOnClickListener(this);
        iv_3.setOnClickListener(this);
        iv_4.setOnClickListener(this);
        iv_5.setOnClickListener(this);
        iv_exist.setOnClickListener(this);
        getLunBoData();
    }

    private void getLunBoData() {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("AcType", "1");
        // Flag 1 routes the carousel response to case 1 of onSuccessResult.
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_LUNBO, rp, new MyRequestCallBack(this, 1, true));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_city://切换城市
                // Only the request code is matched on return; the result code is not checked.
                startActivityForResult(new Intent(getActivity(), ChooseCityActivity.class), CityRequestCode);
                break;
            case R.id.iv_exist://退出
                // Finishes the host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.iv_2://工作状态
                myStartActivityOnly(GongZuoZhuangTaiActivity.class);
                break;
            case R.id.iv_4://时间设定
                myStartActivityOnly(TimeSettingActivity.class);
                break;
            case R.id.iv_5://订单搜索
                myStartActivityOnly(OrderSearchActivity.class);
                break;
        }
    }


    @Override
    public void onSuccessResult(String response, int flag) {
        super.onSuccessResult(response, flag);
        switch (flag) {
            case 1:
                // parseToT gives null on a bad response; then neither an adapter nor a toast is
                // shown.
                LunBoListResult lunBoListResult = LunBoListResult.parseToT(response, LunBoListResult.class);
                if (lunBoListResult != null && lunBoListResult.getSuccess()) {
                    List<LunBoShouYe> lunBoShouYeList = lunBoListResult.getJsondata();
                    // Each successful response builds a new adapter, which replaces whatever the
                    // pager showed before.
                    ShouyeLunbo syl = new ShouyeLunbo(lunBoShouYeList, getActivity());
                    roll_view_pager.setAdapter(syl);
                } else if (lunBoListResult != null) {
                    ToastUtil.showLongToast(getActivity(), lunBoListResult.getMsg());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without an Intent leaves the label unchanged; when there is one, the name is
        // read from Constants.CityName rather than from data.
        if (data != null) {
            switch (requestCode) {
                case CityRequestCode:
                    dizhi_text.setText(Constants.CityName);
                    break;
            }
        }
    }
}
