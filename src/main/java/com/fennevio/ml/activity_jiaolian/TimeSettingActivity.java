/*
 * Shows a strip of dates above a pager that has one page per date, and keeps the two in step.
 * onCreate requests the dates, and a successful reply stores them in weekDataList. setWeekData
 * then sizes a one-row grid, attaches a pager adapter over the same list and starts on the middle
 * date. Tapping a date and swiping a page both mark exactly one WeekData as current and refresh
 * the grid, so a list index means the same date in both views.
 */
package com.fennevio.ml.activity_jiaolian;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.adapter.TimeSetingViewPagerAdapter;
import com.fennevio.ml.adapter.WeekDataAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.WeekData;
import com.fennevio.ml.entity.WeekDataListResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;

import java.util.List;

public class TimeSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @ViewInject(R.id.gv_date)
    GridView gv_date;

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    private WeekDataAdapter weekDataAdapter;

    /**
     * Shared by the grid adapter and the pager adapter; an index is the date's position in both.
     */
    private List<WeekData> weekDataList;

    TimeSetingViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_setting);
        setActionBar("时间配置");

        getWeekData();
    }


    private void getWeekData(){
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("Flag", "1");
        // Flag 1 ties the reply to the flag-1 branch of onSuccessResult.
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_RILI, rp, new MyRequestCallBack(this, 1, true));
    }


    /**
     * Must only run with a non-empty weekDataList, since it divides by the list's size and picks
     * its middle element.
     */
    private void setWeekData(){
        weekDataAdapter = new WeekDataAdapter(this, weekDataList);
        gv_date.setAdapter(weekDataAdapter);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Each date gets 21dp of total width against a 20dp column; with density 2 and 7 dates
        // that is 294px wide with 40px columns.
        int allWidth = (int) (21 * weekDataList.size() * density);
        int itemWidth = (int) (20 * density);

        // A strip narrower than the screen is spread across it instead: on a 720px screen, 7 dates
        // get 102px columns and the full 720px.
        if(allWidth < dm.widthPixels){
            itemWidth = dm.widthPixels/weekDataList.size();
            allWidth = dm.widthPixels;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        gv_date.setLayoutParams(params);
        gv_date.setColumnWidth(itemWidth);
        gv_date.setHorizontalSpacing(2);
        gv_date.setStretchMode(GridView.NO_STRETCH);
        // One column per date keeps every date on a single row.
        gv_date.setNumColumns(weekDataList.size());
        gv_date.setOnItemClickListener(this);



        adapter = new TimeSetingViewPagerAdapter(getSupportFragmentManager(), weekDataList);
        viewPager.setAdapter(adapter);



        // Starts on the middle date, for example index 3 of 7.
        int current = weekDataList.size()/2;
        weekDataList.get(current).setCurrent(true);
        weekDataAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(current);
        viewPager.setOffscreenPageLimit(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the current flag on exactly the selected page's date, so swiping moves the
                // highlight in the grid.
                for (int i = 0; i < weekDataList.size(); i++) {
                    WeekData weekDate = weekDataList.get(i);
                    if (i == position) {
                        weekDate.setCurrent(true);
                    } else {
                        weekDate.setCurrent(false);
                    }
                }
                weekDataAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onSuccessResult(String json, int flag) {
        super.onSuccessResult(json, flag);
        switch (flag) {
            case 1:
                WeekDataListResult result = WeekDataListResult.parseToT(json, WeekDataListResult.class);
                if(result!=null&&result.getSuccess()){
                    weekDataList = result.getJsondata();
                    // with no dates there is nothing to show (and no middle date to start on)
                    if (!weekDataList.isEmpty()) {
                        setWeekData();
                    }
                }else if (result != null) {
                    ToastUtil.showLongToast(this, result.getMsg());
                }

                break;

        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same marking as onPageSelected, here driven by the tapped cell.
        for (int i = 0; i < weekDataList.size(); i++) {
            WeekData weekDate = weekDataList.get(i);
            if (i == position) {
                weekDate.setCurrent(true);
            } else {
                weekDate.setCurrent(false);
            }
        }
        weekDataAdapter.notifyDataSetChanged();
        // Moves the pager to the tapped date's page; because the grid and pager share indices,
        // position means the same date in both.
        viewPager.setCurrentItem(position);
        adapter.notifyDataSetChanged();
    }
}
