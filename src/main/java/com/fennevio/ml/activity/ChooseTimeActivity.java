/*
 * Lets the user pick lesson hours with one coach, the JiaoLian passed in the "jiaoLian" extra,
 * across days fetched from URLs.API_RILI. When the response comes back with flag 1, the day list
 * fills a one-row GridView of dates and a ViewPager of per-day pages. The grid and the pager are
 * kept in step by setting each WeekData's current flag and refreshing the grid adapter. Day pages
 * call onChosenHoursChanged, which recounts the selected hours and the price from weekDataList.
 * confirm turns each selected hour into a YuYueShiJian and opens XiaDingDanActivity with the list.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.adapter.TimeViewPagerAdapter;
import com.fennevio.ml.adapter.WeekDataAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.ChooseTimeHours;
import com.fennevio.ml.entity.JiaoLian;
import com.fennevio.ml.entity.WeekData;
import com.fennevio.ml.entity.WeekDataListResult;
import com.fennevio.ml.entity.YuYueShiJian;
import com.fennevio.ml.framgent.ChooseTimeFragment;
import com.fennevio.ml.util.ChangeToUtil;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseTimeActivity extends BaseActivity implements AdapterView.OnItemClickListener, ChooseTimeFragment.ChooseTimeListener {

    @ViewInject(R.id.gv_date)
    GridView gv_date;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(R.id.tv_date)
    TextView tv_date;

    private WeekDataAdapter weekDataAdapter;
    /**
     * Replaced outright when the server responds; the adapters only receive the new reference in
     * setWeekData, so that call must follow every replacement.
     */
    private List<WeekData> weekDataList = new ArrayList<WeekData>();
    TimeViewPagerAdapter adapter;
    @ViewInject(R.id.tv_hours)
    TextView tv_hours;
    @ViewInject(R.id.tv_price)
    TextView tv_price;

    private JiaoLian jiaoLian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_time);
        setActionBar("快速预约");
        initRight("说明");
        // jiaoLian must be present, because setWeekData, onChosenHoursChanged and confirm all
        // dereference it.
        jiaoLian = (JiaoLian) getIntent().getSerializableExtra("jiaoLian");
        getWeekData();
    }

    private void getWeekData() {
        // Uses the login parameters plus Flag=0. The 1 given to MyRequestCallBack comes back as
        // the flag in onSuccessResult.
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("Flag", "0");
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_RILI, rp, new MyRequestCallBack(this, 1, true));

    }

    private void setWeekData() {
        weekDataAdapter = new WeekDataAdapter(this, weekDataList);
        gv_date.setAdapter(weekDataAdapter);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Each day takes 21dp. If the total is narrower than the screen, the columns widen to
        // share it: 7 days at density 3 give 441px on a 1080px screen, so itemWidth becomes 1080/7
        // = 154 and allWidth 1080. weekDataList must be non-empty here, since its size is used as
        // a divisor and its middle element is read.
        int allWidth = (int) (weekDataList.size() * 21 * density);
        int itemWidth = (int) (20 * density);
        if (allWidth < dm.widthPixels) {
            itemWidth = dm.widthPixels / weekDataList.size();
            allWidth = dm.widthPixels;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gv_date.setLayoutParams(params);
        gv_date.setColumnWidth(itemWidth); // 设置列表项宽
        gv_date.setHorizontalSpacing(2); // 设置列表项水平间距
        gv_date.setStretchMode(GridView.NO_STRETCH);
        // One column per day, so every date sits in a single row.
        gv_date.setNumColumns(weekDataList.size()); // 设置列数量=列表集合数

        gv_date.setOnItemClickListener(this);
        adapter = new TimeViewPagerAdapter(getSupportFragmentManager(), weekDataList, jiaoLian.getID());
        viewPager.setAdapter(adapter);
        // Starts on the middle day: index 3 for either 7 or 6 days.
        int current = weekDataList.size() / 2;
        tv_date.setText(weekDataList.get(current).getwDate());
        weekDataList.get(current).setCurrent(true);
        weekDataAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(current);
        // ViewPager raises limits below 1 to 1, so neighbouring day pages are still kept.
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Marks only the selected page's day as current, so the date grid highlight and
                // tv_date follow swipes.
                for (int i = 0; i < weekDataList.size(); i++) {
                    WeekData weekData = weekDataList.get(i);
                    if (i == position) {
                        weekData.setCurrent(true);
                        tv_date.setText(weekDataList.get(i).getwDate());
                    } else {
                        weekData.setCurrent(false);
                    }
                }
                weekDataAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onSuccessResult(String response, int flag) {
        super.onSuccessResult(response, flag);
        switch (flag) {
            case 1:
                // A response that fails to parse is ignored silently; a failed result shows the
                // server's message.
                WeekDataListResult result = WeekDataListResult.parseToT(response, WeekDataListResult.class);
                if (result == null) {
                    return;
                }
                if (result.getSuccess()) {
                    weekDataList = result.getJsondata();
                    setWeekData();
                } else {
                    ToastUtil.showLongToast(this, result.getMsg());
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same marking as the page listener. setCurrentItem then moves the pager, and
        // notifyDataSetChanged refreshes its pages.
        for (int i = 0; i < weekDataList.size(); i++) {
            WeekData weekData = weekDataList.get(i);
            if (i == position) {
                weekData.setCurrent(true);
                tv_date.setText(weekDataList.get(i).getwDate());
            } else {
                weekData.setCurrent(false);
            }
        }
        weekDataAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChosenHoursChanged() {
        // Recounts from scratch on each change, skipping days whose chooseTime or hours list is
        // null. Three selected hours show "3小时" and three times the coach's single price.
        int totalHours = 0;
        for (WeekData weekData : weekDataList) {
            if (weekData.getChooseTime() != null && weekData.getChooseTime().getHours() != null) {
                for (ChooseTimeHours chooseTimeHours : weekData.getChooseTime().getHours()) {
                    if (chooseTimeHours.isXuanzhong()) {
                        totalHours++;
                    }
                }
            }
        }
        tv_hours.setText(totalHours + "小时");
        tv_price.setText("￥" + jiaoLian.getSinglePrice() * totalHours);
    }

    /**
     * btn_confirm is bound through the annotation. R.id.right is the title-bar button created by
     * initRight("说明").
     */
    @Override
    @OnClick(R.id.btn_confirm)
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right:
                ChangeToUtil.toWebView(this, "说明", URLs.API_YYSM);
                break;
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        // Walks the selection the same way as onChosenHoursChanged. Each selected hour yields one
        // YuYueShiJian carrying the coach's data, the day's date and the hour, so totalHours
        // always equals the list size.
        int totalHours = 0;
        ArrayList<YuYueShiJian> yuYueShiJianList = new ArrayList<YuYueShiJian>();
        for (WeekData weekData : weekDataList) {
            if (weekData.getChooseTime() != null && weekData.getChooseTime().getHours() != null) {
                for (ChooseTimeHours chooseTimeHours : weekData.getChooseTime().getHours()) {
                    if (chooseTimeHours.isXuanzhong()) {
                        totalHours++;
                        YuYueShiJian yueShiJian = new YuYueShiJian();
                        yueShiJian.setImageUrl(jiaoLian.getHeadImg());
                        yueShiJian.setJiaoLianId(jiaoLian.getID());
                        yueShiJian.setJiaolianName(jiaoLian.getUserName());
                        yueShiJian.setStar(jiaoLian.getStar());
                        yueShiJian.setKemu(jiaoLian.getOnKm());
                        yueShiJian.setYDate(weekData.getwDate());
                        yueShiJian.setYTime(chooseTimeHours.getHourStr());
                        yueShiJian.setSinglePrice(jiaoLian.getSinglePrice());
                        yueShiJian.setYTimePoint(chooseTimeHours.getHour());
                        yuYueShiJianList.add(yueShiJian);
                    }
                }
            }
        }
        // With nothing selected the user gets a toast and stays on this screen.
        if (yuYueShiJianList.size() == 0) {
            ToastUtil.showToast(this, "请选择练车时间");
        } else {
            Intent intent = new Intent(this, XiaDingDanActivity.class);
            // Passed as a Serializable ArrayList, so YuYueShiJian must be serializable for the
            // extra to be written.
            intent.putExtra("yuYueShiJianList", yuYueShiJianList);
            intent.putExtra("totalPrice", jiaoLian.getSinglePrice() * totalHours);
            startActivity(intent);
        }
    }
}
