/*
 * Shows the theory-study menu for one tab and turns each of its five buttons into a launch of a
 * practice or exam screen. newInstance puts the tab position into the arguments, onCreateView
 * reads it into tabIndex, and every click forwards it as the "km" string extra. The fragment must
 * therefore be created through newInstance before any button is tapped.
 */
package com.fennevio.ml.fragment_lilunxuexi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.activity_lilunxuexi.MoNiKaoShiActivity;
import com.fennevio.ml.activity_lilunxuexi.SXLianXiActivity;
import com.fennevio.ml.activity_lilunxuexi.ZJLXActivity;
import com.fennevio.ml.activity_lilunxuexi.ZhuanXiangLianXiActivity;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.framgent.BaseFragment;

/**
 * 功能介绍：理论学习
 */

public class LiLunXueXiFragment extends BaseFragment {

    User user;
    public static final String INTENT_INT_INDEX = "intent_int_index";
    Intent intent;
    private int tabIndex;


    /**
     * Position 0 yields arguments holding intent_int_index = 0; setArguments lets the system
     * restore that value when it recreates the fragment.
     */
    public static LiLunXueXiFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_INT_INDEX, position);
        LiLunXueXiFragment fragment = new LiLunXueXiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = MlApp.getInstance().getLogin();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(this, R.layout.fragment_lilunxuexi);
        // Read after the layout is set; this throws if the fragment was built without newInstance,
        // since getArguments() is then null.
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
    }


    @Override
    @OnClick({R.id.tv_zhuanxianglianxi, R.id.tv_zhangjielianxi, R.id.tv_shunxulianxi, R.id.tv_ecuoti, R.id.tv_monikaoshi})
    public void onClick(View v) {
        super.onClick(v);
        // Each case builds a fresh Intent into the shared intent field, adds tabIndex as text
        // under "km" (tab 1 becomes "1"), and starts the target.
        switch (v.getId()) {
            case R.id.tv_zhuanxianglianxi:
                intent = new Intent(getActivity(), ZhuanXiangLianXiActivity.class);
                intent.putExtra("km", "" + tabIndex);
                startActivity(intent);
                break;
            case R.id.tv_zhangjielianxi:
                intent = new Intent(getActivity(), ZJLXActivity.class);
                intent.putExtra("km", "" + tabIndex);
                startActivity(intent);
                break;
            // The tv_shunxulianxi and tv_ecuoti cases open the same activity; only the "from"
            // label and the "Flag" value ("0" here, "1" below) tell them apart.
            case R.id.tv_shunxulianxi:
                intent = new Intent(getActivity(), SXLianXiActivity.class);
                intent.putExtra("from", "顺序练习");
                intent.putExtra("km", "" + tabIndex);
                intent.putExtra("Flag", "0");
                startActivity(intent);
                break;
            case R.id.tv_ecuoti:
                intent = new Intent(getActivity(), SXLianXiActivity.class);
                intent.putExtra("from", "易错题考试");
                intent.putExtra("km", "" + tabIndex);
                intent.putExtra("Flag", "1");
                startActivity(intent);
                break;
            case R.id.tv_monikaoshi:
                intent = new Intent(getActivity(), MoNiKaoShiActivity.class);
                intent.putExtra("km", "" + tabIndex);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

}
