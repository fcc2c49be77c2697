/*
 * Hosts the coach side's three tab fragments, wallet, home and order history, in a
 * FragmentTabHost. onCreate hides the action bar and reads the "index" extra to pick the opening
 * tab. initTab then registers the tabs in order, so that tab positions 0, 1 and 2 match tabNames.
 * Back presses only switch tabs, moving to the home tab at position 1.
 */
package com.fennevio.ml.activity_jiaolian;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.fragment_jiaolian.OrderHistoryListFragment;
import com.fennevio.ml.fragment_jiaolian.QianBaoFragment;
import com.fennevio.ml.fragment_jiaolian.ShouYeFragment;
import com.telrodex.widget.FragmentTabHost;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {
    @ViewInject(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    private View indicator = null;


    /**
     * Tab to open with; comes from the "index" extra and defaults to 0, the wallet tab.
     */
    private int tabIndex = 0;

    User user;

    /**
     * Titles by tab position; initTab relies on this order matching the order in which tabs are
     * added.
     */
    public static String[] tabNames = new String[] { "我的钱包", "首页", "历史订单" };

    private TextView tv_num;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_jiaolian);
        getSupportActionBar().hide();
        tabIndex = getIntent().getIntExtra("index", 0);
        user = MlApp.getInstance().getLogin();
        initTab();
    }

    private void initTab() {

        // Must be called before any addTab, binding tab content to the tabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        indicator = getIndicatorView(tabNames[0], R.layout.tab_item_first);
        mTabHost.addTab(mTabHost.newTabSpec("first").setIndicator(indicator), QianBaoFragment.class, null);

        indicator = getIndicatorView(tabNames[1], R.layout.tab_item_second);
        mTabHost.addTab(mTabHost.newTabSpec("second").setIndicator(indicator), ShouYeFragment.class, null);

        indicator = getIndicatorView(tabNames[2], R.layout.tab_item_third);
        mTabHost.addTab(mTabHost.newTabSpec("third").setIndicator(indicator), OrderHistoryListFragment.class, null);
        mTabHost.setOnTabChangedListener(this);

        // A transparent divider removes the lines between tab indicators.
        mTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
        // Selected only after every tab is added and the listener is set, so any index from 0 to 2
        // has a tab to show.
        mTabHost.setCurrentTab(tabIndex);

    }

    /**
     * Inflates a separate indicator layout for each tab and writes the title into its tabText
     * view.
     */
    private View getIndicatorView(String title, int resId) {
        View v = getLayoutInflater().inflate(resId, null);
        TextView tv = (TextView) v.findViewById(R.id.tabText);
        tv.setText(title);
        return v;
    }

    public void onTabChanged(String tabId) {

    }

    /**
     * super.onBackPressed is never called, so Back never finishes this activity.
     */
    @Override
    public void onBackPressed() {
        // Back returns to the home tab; on the home tab it does nothing
        if (mTabHost.getCurrentTab() != 1) {
            mTabHost.setCurrentTab(1);
        }
    }

}
