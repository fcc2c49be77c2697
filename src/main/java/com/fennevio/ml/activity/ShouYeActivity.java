/*
 * Hosts a two-page pager that cannot be swiped, with a three-tab bottom bar and a back press that
 * must be repeated to exit. Every tab view shares one listener, which goes to setColor. setColor
 * resets all tab styling, highlights the chosen tab and moves the pager. The order tab instead
 * opens a separate screen, and the highlight goes back to page 1 on return. Page 0 holds
 * MyWalletFragment and page 1 holds SYFramgent, so setColor accepts either a page index or a view
 * id. Both the wallet and order tabs require login and otherwise open QingDengLuActivty.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevio.ml.R;
import com.fennevio.ml.adapter.FragmentAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.framgent.MyWalletFragment;
import com.fennevio.ml.framgent.SYFramgent;
import com.fennevio.ml.util.ChenkUpdateUtil;
import com.fennevio.ml.widget.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShouYeActivity extends BaseActivity implements
        android.view.View.OnClickListener {
    private TextView id_tv_wodedingdan;
    private TextView id_tv_miaolianshangcheng;
    private NoScrollViewPager viewpager_shouyehome;
    private ImageView im_wodedingdan, im_miaolianshangcheng;
    private TextView id_tv_wodeqianbao;
    private ImageView im_wodeqianbao;
    private String ss = null;
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    private LinearLayout linqianbao;
    private LinearLayout linmiaolian;
    private LinearLayout ll_order;
    /**
     * Last tab chosen in setColor, as 0, 1 or 2 to match its numeric cases; it starts at 1, the
     * middle page.
     */
    private int currentItem = 1;
    private MyclicListener myOnclicListener;

    /**
     * Static, so the armed state is shared by every instance of this activity in the process; it
     * is true only during the two seconds after a first back press.
     */
    private static boolean isExit = false;

    // Resets the "press back again to exit" state after the delay
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ChenkUpdateUtil chenkUpdateUtil = new ChenkUpdateUtil(this, false);
        chenkUpdateUtil.checkUpdate();
        // initViews must run before initData, because initData uses the pager field that initViews
        // looks up.
        initViews();
        initData();
    }

    /**
     * Overloads rather than overrides the framework setContentView(int) it calls, inflating the
     * tab layout and then hiding the support action bar.
     */
    public void setContentView() {
        setContentView(R.layout.sy_home);
        getSupportActionBar().hide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: returning false without calling super skips the default finish
        // and leaves the decision to exit().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Exit takes two presses. Example: a press at 0 s arms isExit and shows a toast, and a second
     * press at 1.5 s finishes and ends the process. A second press at 2.5 s, after the delayed
     * message has cleared the flag, only re-arms and shows the toast again.
     */
    private void exit() {
        // A press made off the middle page first returns to it, and that same press also arms the
        // exit flag.
        if (viewpager_shouyehome.getCurrentItem() != 1) {

            setColor(1);
        }
        if (!isExit) {
            isExit = true;
            Toast.makeText(ShouYeActivity.this, "再按一次退出程序",
                    Toast.LENGTH_LONG).show();
            // The 2000 ms delay is the window in which a second press exits.
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            // System.exit ends the whole process, not only this activity, after finish has been
            // requested.
            System.exit(0);
        }
    }

    /**
     * Shared by all nine tab views; it clears every highlight first and lets setColor re-highlight
     * according to the tapped view's id.
     */
    private class MyclicListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            cleanColor();
            setColor(view.getId());
        }

    }

    /**
     * Restores all three tabs to their unselected icons and gray text and removes the wallet and
     * middle container backgrounds; ll_order's background is left alone, since setColor never sets
     * it.
     */
    private void cleanColor() {
        im_wodeqianbao.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.tab_qianbao));
        im_miaolianshangcheng.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.shangcheng));
        im_wodedingdan.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.dingdan));
        id_tv_wodeqianbao.setTextColor(getResources().getColor(R.color.gray));
        id_tv_miaolianshangcheng.setTextColor(getResources().getColor(
                R.color.gray));
        id_tv_wodedingdan
                .setTextColor(getResources().getColor(R.color.gray));
        linqianbao.setBackgroundDrawable(null);
        linmiaolian.setBackgroundDrawable(null);
    }

    /**
     * Takes either a page number (0, 1, 2) from code or a clicked view id, so each tab's icon,
     * label and container reach the same branch. Example: tapping im_miaolianshangcheng lands in
     * the case 1 branch, which highlights that tab and shows pager page 1.
     */
    private void setColor(int num) {
        switch (num) {
            case 0:
            case R.id.linqianbao:
            case R.id.im_wodeqianbao:
            case R.id.id_tv_wodeqianbao:
                // currentItem is recorded as 0 even when the user is not logged in, in which case
                // the pager stays where it was.
                currentItem = 0;
                if (!MlApp.getInstance().isLogin()) {
                    Intent intent = new Intent(this, QingDengLuActivty.class);
                    startActivity(intent);
                } else {
                    cleanColor();
                    linqianbao.setBackgroundResource(R.drawable.dh);
                    id_tv_wodeqianbao.setTextColor(getResources().getColor(
                            R.color.blue));
                    im_wodeqianbao.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.tab_qianbaoxz));
                    viewpager_shouyehome.setCurrentItem(0);
                }
                break;
            case 2:
            case R.id.ll_order:
            case R.id.im_wodedingdan:
            case R.id.id_tv_wodedingdan:
                // The order tab never moves the pager; it opens a separate screen, and onRestart
                // uses currentItem 2 to put the highlight back on page 1 on return.
                currentItem = 2;
                cleanColor();
                if(MlApp.getInstance().isLogin()) {
                    Intent intent = new Intent(this, MyOrderActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, QingDengLuActivty.class);
                    startActivity(intent);
                }
                break;
            case 1:
            case R.id.linmiaolian:
            case R.id.im_miaolianshangcheng:
            case R.id.id_tv_miaolianshangcheng:
                currentItem = 1;
                cleanColor();
                linmiaolian.setBackgroundResource(R.drawable.dh);
                id_tv_miaolianshangcheng.setTextColor(getResources().getColor(
                        R.color.blue));
                im_miaolianshangcheng
                        .setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.shangchengtubiao));
                viewpager_shouyehome.setCurrentItem(1);

                break;
            default:
                break;
        }

    }

    /**
     * Looks up the views, attaches the shared listener to every tab view, then highlights the
     * middle tab.
     */
    public void initViews() {
        id_tv_wodeqianbao = (TextView) findViewById(R.id.id_tv_wodeqianbao);
        id_tv_wodedingdan = (TextView) findViewById(R.id.id_tv_wodedingdan);
        id_tv_miaolianshangcheng = (TextView) findViewById(R.id.id_tv_miaolianshangcheng);
        im_miaolianshangcheng = (ImageView) findViewById(R.id.im_miaolianshangcheng);
        im_wodedingdan = (ImageView) findViewById(R.id.im_wodedingdan);
        im_wodeqianbao = (ImageView) findViewById(R.id.im_wodeqianbao);
        viewpager_shouyehome = (NoScrollViewPager) findViewById(R.id.viewpager_shouyehome);
        linqianbao = (LinearLayout) findViewById(R.id.linqianbao);
        linmiaolian = (LinearLayout) findViewById(R.id.linmiaolian);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        myOnclicListener = new MyclicListener();
        ll_order.setOnClickListener(myOnclicListener);
        im_wodeqianbao.setOnClickListener(myOnclicListener);
        im_wodedingdan.setOnClickListener(myOnclicListener);
        im_miaolianshangcheng.setOnClickListener(myOnclicListener);
        linqianbao.setOnClickListener(myOnclicListener);
        linmiaolian.setOnClickListener(myOnclicListener);
        id_tv_wodedingdan.setOnClickListener(myOnclicListener);
        id_tv_wodeqianbao.setOnClickListener(myOnclicListener);
        id_tv_miaolianshangcheng.setOnClickListener(myOnclicListener);
        // This runs before initData attaches the adapter, so only the tab styling takes effect
        // here; initData repeats the call once the pager has pages.
        setColor(1);

    }

    public void initData() {
        // The order of this list fixes the page indices: MyWalletFragment is page 0 and SYFramgent
        // is page 1, which setColor's cases 0 and 1 rely on.
        List<Fragment> list = new ArrayList<Fragment>();
        SYFramgent sy = new SYFramgent();
        MyWalletFragment wallet = new MyWalletFragment();
        list.add(wallet);
        list.add(sy);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list);
        viewpager_shouyehome.setAdapter(adapter);
        viewpager_shouyehome.setCurrentItem(1);
        setColor(1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The order branch clears the highlight without moving the pager, so coming back from its
        // screen re-selects the middle tab.
        if (currentItem == 2) {
            setColor(1);
        }
    }

    public static final int REQUESTCODE = 1;
}
