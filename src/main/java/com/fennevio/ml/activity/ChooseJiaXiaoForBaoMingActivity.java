/*
 * Uses the same layout and paging as the training-ground chooser but fills the two pages with
 * JiaXiaoForBaoMingListFragment instances. Its title is fixed, and it sends no request when it
 * starts. The right-hand button dials the service number from user.getServiceTel(). Tapping the
 * district label opens ChooseDistrictActivity with request code 117, and the District returned
 * replaces the field and refreshes the pager. getKemu and getDistrictId expose the current values
 * to callers.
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

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.adapter.ChooseJiaXiaoViewPagerAdapter;
import com.fennevio.ml.entity.District;
import com.fennevio.ml.framgent.JiaXiaoForBaoMingListFragment;
import com.fennevio.ml.util.ChangeToUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseJiaXiaoForBaoMingActivity extends BaseActivity {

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
    int[] radioButtons = {R.id.rb_juli, R.id.rb_renqi};
    List<Fragment> fragmentsList = new ArrayList<Fragment>();
    private int kemu;
    private District district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_jiaxiao);

        // Defaults to 2 and is only stored for getKemu. Unlike the training-ground screen, the
        // title does not depend on it.
        kemu = getIntent().getIntExtra("kemu", 2);
        setActionBar("选择驾校");
        initRight("联系客服");
        Drawable drawable = getResources().getDrawable(
                R.drawable.icon_lxkf);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        tv_right.setCompoundDrawables(drawable, null, null, null);
        rb_juli.setChecked(true);

        // The field is always null here, so an empty District keeps getDistrictId usable before
        // any district is chosen.
        if (district == null) {
            district = new District();
        }
        for (int i = 0; i < 2; i++) {
            fragmentsList.add(JiaXiaoForBaoMingListFragment.newInstance(i));
        }
        viewPagerAdapter = new ChooseJiaXiaoViewPagerAdapter(getSupportFragmentManager(), fragmentsList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio check on the page shown, because radioButtons index 0 and 1
                // match pages 0 and 1.
                radioGroup.check(radioButtons[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    @OnClick({R.id.rb_juli, R.id.rb_renqi, R.id.tv_qu, R.id.right})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right:
                ChangeToUtil.toTel(this, user.getServiceTel());
                break;
            case R.id.rb_juli:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_renqi:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_qu:
                Intent intent = new Intent(this, ChooseDistrictActivity.class);
                // Sends the label currently shown as "districtname" to the district screen.
                intent.putExtra("districtname", tv_qu.getText());
                startActivityForResult(intent, 117);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled district choice delivers null data, so the field and the label stay as they
        // were.
        if (data != null) {
            switch (requestCode) {
                case 117:
                    district = (District) data.getSerializableExtra("district");
                    tv_qu.setText(district.getDistrictName());
                    viewPagerAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    public int getKemu() {
        return kemu;
    }

    public String getDistrictId() {
        // Returns the empty District's ID until the user picks a district.
        return district.getDistrictID();
    }
}
