/*
 * Shows a ranking list fetched from a server, with three tabs that each request the list with a
 * different Flag value ("0", "1", "2") and the same "km" extra from the launching intent. init
 * binds the tab views, then onCreate highlights the first tab and requests flag "0". Each tab
 * click resets every tab's color, highlights the chosen one and sends a new request. The reply
 * comes back through onSuccessResult with request code 1, which parses the "jsondata" array into
 * RankingBean rows and either shows them in the list view or swaps in the empty-ranking layout.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.adapter_lilunxuexi.RankingAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.domain.RankingBean;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingActivity extends BaseActivity {
    private TextView no_use;
    private TextView already_use;
    private TextView overdue;
    /**
     * Underline views under the three tabs; clearChoice paints them white and a selection paints
     * the chosen one blue.
     */
    private View xian, xian1, xian2;//线
    private ListView lv_coupons;
    private RelativeLayout c_ll_nouse, c_ll_use, c_ll_overdue;
    private RankingAdapter adapter;
    private List<RankingBean> list;
    private LinearLayout no_rank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        // The "km" extra picks the title: "1" gives one subject label and any other value gives
        // the other. The same extra is sent as the km query parameter in getData.
        if (getIntent().getStringExtra("km").equals("1")) {
            setActionBar("排行·科目一");
        } else {
            setActionBar("排行·科目四");
        }

        // init must run before getData and before any click, because it looks up every view that
        // clearChoice, iconChange and onSuccessResult touch.
        init();
        getData("0");
    }

    /**
     * 初始化
     */
    protected void init() {
        c_ll_nouse = (RelativeLayout) findViewById(R.id.c_ll_nouse);
        c_ll_nouse.setOnClickListener(this);
        c_ll_use = (RelativeLayout) findViewById(R.id.c_ll_use);
        c_ll_use.setOnClickListener(this);
        c_ll_overdue = (RelativeLayout) findViewById(R.id.c_ll_overdue);
        c_ll_overdue.setOnClickListener(this);
        no_use = (TextView) findViewById(R.id.no_use);
        already_use = (TextView) findViewById(R.id.already_use);
        no_rank = (LinearLayout) findViewById(R.id.no_rank);
        xian = findViewById(R.id.xian);
        xian1 = findViewById(R.id.xian1);
        xian2 = findViewById(R.id.xian2);
        overdue = (TextView) findViewById(R.id.overdue);
        lv_coupons = (ListView) findViewById(R.id.lv_coupons);
        list = new ArrayList<>();
        // clearChoice runs first so all three tabs start grey with white underlines, then
        // iconChange(0) marks tab 0 to match the flag "0" request that onCreate makes next.
        clearChoice();
        iconChange(0);
    }

    /**
     * 点击tabs改变文本颜色及下划线
     *
     * @param num
     */
    public void iconChange(int num) {
        // Only colors the chosen tab and does not reset the others, so callers run clearChoice
        // first. A value outside 0..2 changes nothing.
        switch (num) {
            case 0:
                no_use.setTextColor(getResources().getColor(R.color.blue_2a61be));
                xian.setBackgroundColor(getResources().getColor(R.color.blue_2a61be));
                break;

            case 1:
                already_use.setTextColor(getResources().getColor(R.color.blue_2a61be));
                xian1.setBackgroundColor(getResources().getColor(R.color.blue_2a61be));
                break;
            case 2:
                overdue.setTextColor(getResources().getColor(R.color.blue_2a61be));
                xian2.setBackgroundColor(getResources().getColor(R.color.blue_2a61be));
                break;
        }

    }

    /**
     * 恢复初始化文本颜色及隐藏下划线
     */
    public void clearChoice() {
        no_use.setTextColor(getResources().getColor(R.color.black_666666));
        xian.setBackgroundColor(getResources().getColor(R.color.white));
        already_use.setTextColor(getResources().getColor(R.color.black_666666));
        xian1.setBackgroundColor(getResources().getColor(R.color.white));
        overdue.setTextColor(getResources().getColor(R.color.black_666666));
        xian2.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    @OnClick(R.id.back)
    public void onClick(View v) {

        // Each tab case repeats what iconChange does for its index, then requests with the
        // matching flag: c_ll_nouse sends "0", c_ll_use "1" and c_ll_overdue "2".
        switch (v.getId()) {
            case R.id.c_ll_nouse:
                clearChoice();
                no_use.setTextColor(getResources().getColor(R.color.blue_2a61be));
                xian.setBackgroundColor(getResources().getColor(R.color.blue_2a61be));
                getData("0");
                break;
            case R.id.c_ll_use:
                clearChoice();
                already_use.setTextColor(getResources().getColor(R.color.blue_2a61be));
                xian1.setBackgroundColor(getResources().getColor(R.color.blue_2a61be));
                getData("1");
                break;
            case R.id.c_ll_overdue:
                clearChoice();
                overdue.setTextColor(getResources().getColor(R.color.blue_2a61be));
                xian2.setBackgroundColor(getResources().getColor(R.color.blue_2a61be));
                getData("2");
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The list is replaced when a reply arrives (onSuccessResult), so the adapter on screen keeps
     * its rows while the request runs or if it fails.
     */
    public void getData(final String flag) {
        // Starts from the login parameters supplied by MlApp and adds Flag and km. The reply is
        // delivered to onSuccessResult with code 1, the second argument of MyRequestCallBack.
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("Flag", flag);
        rp.addQueryStringParameter("km", getIntent().getStringExtra("km"));
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.GETTESTBESTLIST, rp, new MyRequestCallBack(this, 1, true));
    }

    @Override
    public void onSuccessResult(String response, int flag) {
        super.onSuccessResult(response, flag);
        // Only code 1 is handled here; any other code reaches only the base class call above.
        switch (flag) {
            case 1:
                try {
                    JSONObject jso = new JSONObject(response);
                    JSONArray ja = jso.getJSONArray("jsondata");
                    // a new list for each reply: two replies are not merged into one list
                    list = new ArrayList<>();
                    // An empty array hides the list view and shows no_rank, while the previous
                    // adapter stays set on the hidden list view.
                    if (ja.length() != 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject j = ja.getJSONObject(i);
                            RankingBean rankingBean = new RankingBean();
                            rankingBean.setName(j.getString("UName"));
                            rankingBean.setShow(j.getString("HeadImg"));
                            rankingBean.setTime(j.getString("UseTime"));
                            // Score is read as a number and turned into a string. A value that
                            // cannot be read as a number throws JSONException, which ends parsing
                            // before a new adapter is set.
                            rankingBean.setFraction(j.getInt("Score") + "");
                            list.add(rankingBean);
                        }
                        // A new adapter is built for every response over its own list.
                        adapter = new RankingAdapter(this, list);
                        lv_coupons.setAdapter(adapter);
                        lv_coupons.setVisibility(View.VISIBLE);
                        no_rank.setVisibility(View.GONE);

                    } else {
                        lv_coupons.setVisibility(View.GONE);
                        no_rank.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }
}
