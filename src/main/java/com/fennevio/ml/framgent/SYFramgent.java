package com.fennevio.ml.framgent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.GeRenzhongxinActivity;
import com.fennevio.ml.activity.QingDengLuActivty;
import com.fennevio.ml.activity.SheZhiActivity;
import com.fennevio.ml.activity_lilunxuexi.LiLunXueXiActivity;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.LunBoListResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.widget.RollPagerView;
import com.fennevio.ml.widget.adapter.ShouyeLunbo;
import com.telrodex.util.ToastUtil;

/**
 * 学员首页：城市、轮播图和各功能入口
 */
public class SYFramgent extends BaseFragment {
    private TextView dizhi_text;
    private RollPagerView roll_view_pager;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(this, R.layout.fragment_shouye);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dizhi_text = (TextView) view.findViewById(R.id.dizhi_text);
        roll_view_pager = (RollPagerView) view.findViewById(R.id.roll_view_pager);
        getLunBoData();
    }

    @Override
    public void onResume() {
        super.onResume();
        dizhi_text.setText(Constants.CityName);
    }

    @Override
    @OnClick({R.id.tv_gerenzhongxin, R.id.tv_shezhi, R.id.tv_kemu1, R.id.tv_kemu4})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_gerenzhongxin:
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
        }
    }

    private void getLunBoData() {
        RequestParams rp = MlApp.getInstance().getParams_2();
        rp.addQueryStringParameter("AcType", "0");
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_LUNBO, rp, new MyRequestCallBack(this, 1, false));
    }

    @Override
    public void onSuccessResult(String response, int flag) {
        super.onSuccessResult(response, flag);
        switch (flag) {
            case 1:
                LunBoListResult result = LunBoListResult.parseToT(response, LunBoListResult.class);
                if (result != null && result.getSuccess()) {
                    roll_view_pager.setAdapter(new ShouyeLunbo(result.getJsondata(), getActivity()));
                } else if (result != null) {
                    ToastUtil.showLongToast(getActivity(), result.getMsg());
                }
                break;
        }
    }
}
