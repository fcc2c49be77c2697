/*
 * Hosts two LiLunXueXiFragment pages, 科目一 and 科目四, under a tab indicator, and opens the
 * collection, wrong-question, ranking and statistics screens for the subject whose tab is showing.
 * The type extra picks the starting tab, and km tracks the visible subject: 1 for the first tab, 0
 * for the second. Results of activities started from a fragment are routed back by hand through
 * mFragmentForResult. A result for request 111 with RESULT_OK rebuilds both pages through
 * refreshAll and the adapter's getItemPosition countdown.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.fragment_lilunxuexi.LiLunXueXiFragment;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.telrodex.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 理论学习
 */
public class LiLunXueXiActivity extends BaseActivity implements IndicatorViewPager.OnIndicatorPageChangeListener {
    public static boolean ifShuaXin = false;
    private IndicatorViewPager indicatorViewPager;

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    private Fragment mFragmentForResult;
    /**
     * Tab titles. Their order must match fragmentsList, because tab i shows the fragment built by
     * newInstance(i).
     */
    private String[] TYPE={"科目一","科目四"};
    Intent intent;

    @ViewInject(R.id.car_indicator)
    Indicator indicator;

    List<Fragment> fragmentsList = new ArrayList<>();
    int type=0;
    int page=1;
    /**
     * 1 means subject one for the click handler; set from the starting tab below.
     */
    int km=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lilunxuexi);

        setActionBar("理论学习");
        type = getIntent().getIntExtra("type",0);
        page=type;
        // Builds exactly two fragments to match the two TYPE titles that MyAdapter counts.
        for (int i=0;i<2;i++){
            fragmentsList.add(LiLunXueXiFragment.newInstance(i));
        }
        ColorBar cb=new ColorBar(this,0xff2a61be,2,ScrollBar.Gravity.BOTTOM);
        // The bar spans half the screen, the width of one of the two tabs.
        cb.setWidth(ScreenUtils.getScreenWidth(this)/2);
        indicator.setScrollBar(cb);
        indicatorViewPager=new IndicatorViewPager(indicator,viewPager);
        // An offscreen limit of 3 is more than the page count, so neither fragment is destroyed
        // while the other tab is showing.
        indicatorViewPager.setPageOffscreenLimit(3);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), TYPE));
        indicatorViewPager.setOnIndicatorPageChangeListener(this);
        indicatorViewPager.setCurrentItem(type, true);
        // Starting tab 0 gives km 1, and starting tab 1 gives km 0.
        km = type == 0 ? 1 : 0;
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // preItem is the tab just left, which with only two tabs also identifies the tab
                // now showing. Leaving tab 0 for tab 1 sets km 0 (科目四), and leaving tab 1 for tab
                // 0 sets km 1 (科目一).
                km=preItem;
            }
        });
    }

    @Override
    @OnClick({R.id.tv_Statistics,R.id.tv_Ranking,R.id.tv_Collection,R.id.tv_error})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_Collection:
                intent=new Intent(this, CollectionActivity.class); //收藏
                intent.putExtra("Type","收藏");
                // km 1 sends the name 科目一, which CollectionActivity compares against, and any
                // other km sends 科目四.
                if (km==1){
                    intent.putExtra("km","科目一");
                }else{
                    intent.putExtra("km","科目四");
                }
                startActivity(intent);
                break;
            case R.id.tv_error:
                intent=new Intent(this,CollectionActivity.class);//错题
                intent.putExtra("Type","错题");
                if (km==1){
                    intent.putExtra("km","科目一");
                }else{
                    intent.putExtra("km","科目四");
                }
                startActivity(intent);
                break;
            case R.id.tv_Ranking:
                intent=new Intent(this,RankingActivity.class);
                // Ranking and statistics take numeric subject codes, "1" or "4", rather than
                // names.
                if (km==1){
                    intent.putExtra("km","1");
                }else{
                    intent.putExtra("km","4");
                }
                startActivity(intent);
                break;
            case R.id.tv_Statistics: //统计
                intent=new Intent(this,StatisticsActivity.class);//统计
                if (km==1){
                    intent.putExtra("km","1");
                }else{
                    intent.putExtra("km","4");
                }
                startActivity(intent);
                break;
        }
    }

    public interface SearchInfo{
        void getSearchInfo(String info);
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * Count of pages still to be reported as POSITION_NONE; notifyDataSetChanged sets it to
         * the page count.
         */
        private int mChildCount = 0;
        private String[] tabNames;

        public MyAdapter(FragmentManager fragmentManager,String[] tabNames) {
            super(fragmentManager);
            this.tabNames = tabNames;
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {

            // Inflates a tab view only when no recycled view is passed in, but the title is set on
            // every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_my_order, container, false);
            }
            TextView tv_title=(TextView) convertView.findViewById(R.id.tv_title);
            tv_title.setText(tabNames[position]);

            return convertView;
        }

        //只要调用      adapter.notifyDataSetChanged();就会调用此方法
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragmentsList.get(position);
        }


        @Override
        public int getItemPosition(Object object) {
            // While the countdown is positive, each queried page returns POSITION_NONE, so after
            // refreshAll both pages are dropped and rebuilt through getFragmentForPage. Once the
            // countdown reaches 0, the default position applies again.
            if ( mChildCount > 0) {
                mChildCount --;
                return PagerAdapter.POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The support library puts the requesting fragment's index plus one in the upper 16 bits
        // and the fragment's own code in the lower 16 bits. A nonzero upper half therefore marks a
        // fragment's request, so the lower half is forwarded to the fragment recorded in
        // startActivityFromFragment.
        int index = requestCode >> 16;
        if (index != 0) {
            index--;
            if ( mFragmentForResult != null) {
                mFragmentForResult.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
        }
        // Request 111 with RESULT_OK refreshes both pages, and other results cause no refresh.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            refreshAll();
        }
    }
    @Override
    public void startActivityFromFragment(android.support.v4.app.Fragment fragment, android.content.Intent intent, int requestCode) {
        // Remembers the last fragment that started an activity so that onActivityResult can
        // forward to it. A later start from another fragment replaces it.
        mFragmentForResult = fragment;
        super.startActivityFromFragment(fragment, intent, requestCode);
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        // page follows the current tab whenever this listener is called.
        page=currentItem;
    }
    public void refreshAll() {
        indicatorViewPager.notifyDataSetChanged();
    }
}
