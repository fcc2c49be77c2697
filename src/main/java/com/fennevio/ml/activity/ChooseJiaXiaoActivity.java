/*
 * Shows two pages of JiaXiaoListFragment, created with index 0 and 1, in a ViewPager kept in step
 * with two radio buttons in both directions. kemu comes from the intent with a default of 2; it
 * picks the title and is forwarded to MapMarkerActivity from the right-hand button. Tapping the
 * district label opens ChooseDistrictActivity with request code 117. The District it returns
 * replaces the field and refreshes the pager. getKemu and getDistrictId expose these values to
 * callers.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.adapter.ChooseJiaXiaoViewPagerAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.District;
import com.fennevio.ml.framgent.JiaXiaoListFragment;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;

import java.util.ArrayList;
import java.util.List;

public class ChooseJiaXiaoActivity extends BaseActivity {

    @ViewInject(R.id.radioGroup)
    RadioGroup radioGroup;
    @ViewInject(R.id.rb_juli)
    RadioButton rb_juli;
    @ViewInject(R.id.rb_renqi)
    RadioButton rb_renqi;
    @ViewInject(R.id.tv_qu)
    TextView tv_qu;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    ChooseJiaXiaoViewPagerAdapter viewPagerAdapter;
    List<Fragment> fragmentsList = new ArrayList<Fragment>();
    /**
     * Array index equals page index: page 0 maps to rb_juli and page 1 to rb_renqi.
     */
    int[] radioButtons = {R.id.rb_juli, R.id.rb_renqi};
    private District district;
    private int kemu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_jiaxiao);

        kemu = getIntent().getIntExtra("kemu", 2);
        // Any kemu other than 2 gets the 科三 title.
        if (kemu == 2) {
            setActionBar("科二训练场");
        } else {
            setActionBar("科三训练场");
        }
        // The right-hand button gets empty text and shows only the icon set below.
        initRight("");
        Drawable drawable = getResources().getDrawable(
                R.drawable.jiaolianweizhi);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        tv_right.setCompoundDrawables(drawable, null, null, null);
        rb_juli.setChecked(true);
        // The field is always null at creation, so an empty District is installed and
        // getDistrictId has an object to read before the user picks a district.
        if (district == null) {
            district = new District();
        }
        for (int i = 0; i < 2; i++) {
            fragmentsList.add(JiaXiaoListFragment.newInstance(i));
        }
        viewPagerAdapter = new ChooseJiaXiaoViewPagerAdapter(getSupportFragmentManager(), fragmentsList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping pages updates the radio check, and onClick moves the page when a radio
                // is tapped.
                radioGroup.check(radioButtons[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Requests the district list for Constants.CityID, with the reply tagged 2.
        getDistrict();
    }

    /**
     * 获取附近区域
     */
    private void getDistrict() {

        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("CityID", Constants.CityID);
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_GETDISTRICTLIST, rp, new MyRequestCallBack(this, 2, true));
    }

    @Override
    @OnClick({R.id.rb_juli, R.id.rb_renqi, R.id.tv_qu, R.id.right})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right:
                Intent intent = new Intent(this, MapMarkerActivity.class);
                intent.putExtra("kemu", kemu);
                startActivity(intent);
                break;
            case R.id.rb_juli:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_renqi:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_qu:
                Intent districtIntent = new Intent(this, ChooseDistrictActivity.class);
                // Passes the label currently shown, so the district screen receives the current
                // name as "districtname".
                districtIntent.putExtra("districtname", tv_qu.getText());
                startActivityForResult(districtIntent, 117);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the district screen without a choice returns null data, which leaves the
        // current district unchanged.
        if (data != null) {
            switch (requestCode) {
                case 117:
                    district = (District) data.getSerializableExtra("district");
                    tv_qu.setText(district.getDistrictName());
                    // Asks the pager adapter to refresh its pages once the district has changed.
                    viewPagerAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    public int getKemu() {
        return kemu;
    }

    public String getDistrictId() {
        // Returns the empty District's ID until a district has been chosen.
        return district.getDistrictID();
    }
}
