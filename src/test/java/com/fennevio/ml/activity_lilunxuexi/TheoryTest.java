package com.fennevio.ml.activity_lilunxuexi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevio.ml.AppTest;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.ShouYeActivity;
import com.fennevio.ml.adapter_lilunxuexi.SXLianXiListAdapter;
import com.fennevio.ml.dialog.LianXiSettingDialog;
import com.fennevio.ml.dialog.SXLXXuHaoDialog;
import com.fennevio.ml.dialog.XTLXXuHaoDialog;
import com.fennevio.ml.dialog.XiTiCollectDialog;
import com.fennevio.ml.fragment_lilunxuexi.SXLianXiFragment;
import com.fennevio.ml.fragment_lilunxuexi.XiTiLianXiFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mlserver.MlServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The theory hub, practice by order, chapter and type, signs, favourites and wrong answers. */
@RunWith(RobolectricTestRunner.class)
public class TheoryTest extends AppTest {

    @Before
    public void logIn() {
        login("13800000001", "123456");
    }

    @Test
    public void homeOpensTheHubForTheSubjectShown() {
        ShouYeActivity home = start(ShouYeActivity.class);
        click(home, R.id.tv_kemu4);
        LiLunXueXiActivity hub = next(home, LiLunXueXiActivity.class);
        ViewGroup tabs = (ViewGroup) hub.findViewById(R.id.car_indicator);
        assertEquals("科目四", text(tabs.getChildAt(1), R.id.tv_title));
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.viewPager)).getCurrentItem());

        View menu = page(hub, 1);
        menu.findViewById(R.id.tv_zhuanxianglianxi).performClick();
        assertEquals("1", opened(hub, ZhuanXiangLianXiActivity.class).getStringExtra("km"));
        menu.findViewById(R.id.tv_zhangjielianxi).performClick();
        assertEquals("1", opened(hub, ZJLXActivity.class).getStringExtra("km"));
        menu.findViewById(R.id.tv_shunxulianxi).performClick();
        assertEquals("0", opened(hub, SXLianXiActivity.class).getStringExtra("Flag"));
        menu.findViewById(R.id.tv_ecuoti).performClick();
        Intent errorProne = opened(hub, SXLianXiActivity.class);
        assertEquals("1", errorProne.getStringExtra("Flag"));
        assertEquals("1", errorProne.getStringExtra("km"));
        menu.findViewById(R.id.tv_monikaoshi).performClick();
        assertEquals("1", opened(hub, MoNiKaoShiActivity.class).getStringExtra("km"));

        click(hub, R.id.tv_Statistics);
        assertEquals("4", opened(hub, StatisticsActivity.class).getStringExtra("km"));
        click(hub, R.id.tv_Ranking);
        assertEquals("4", opened(hub, RankingActivity.class).getStringExtra("km"));
        click(hub, R.id.tv_Collection);
        assertEquals("科目四", opened(hub, CollectionActivity.class).getStringExtra("km"));

        tabs.getChildAt(0).performClick();
        click(hub, R.id.tv_error);
        Intent errors = opened(hub, CollectionActivity.class);
        assertEquals("错题", errors.getStringExtra("Type"));
        assertEquals("科目一", errors.getStringExtra("km"));
    }

    @Test
    public void practiceInOrderMarksAnswersCountsThemAndTogglesMarks() {
        SXLianXiActivity sx = start(SXLianXiActivity.class, practice("0", "0"));
        ViewPager pager = (ViewPager) sx.findViewById(R.id.viewPager);
        assertEquals("1/11", text(sx, R.id.tv_xuhao));
        assertEquals("　 驾驶机动车在道路上行驶，应当随身携带机动车驾驶证。", text(page(sx, 0), R.id.tv_title));

        View first = page(sx, 0);
        tapOption(first, 0);
        assertEquals(R.drawable.icon_zhengque, res(option(first, 0).getBackground()));
        idle(100);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/11", text(sx, R.id.tv_xuhao));

        View second = page(sx, 1);
        tapOption(second, 0);
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_daanjieshi).getVisibility());
        assertEquals("B", text(second, R.id.tv_daan));
        assertEquals("初次申领的机动车驾驶证的有效期为6年，其中实习期为12个月。", text(second, R.id.tv_jieshi));
        idle(1000);
        assertEquals(1, pager.getCurrentItem());

        click(sx, R.id.tv_xuhao);
        Dialog card = shown(SXLXXuHaoDialog.class);
        assertEquals("1", text(card, R.id.tv_zhengque_num));
        assertEquals("1", text(card, R.id.tv_cuowu_num));
        GridView grid = (GridView) card.findViewById(R.id.gridView);
        assertEquals(11, grid.getAdapter().getCount());
        grid.performItemClick(null, 4, 4);
        assertEquals(4, pager.getCurrentItem());
        assertFalse(card.isShowing());

        // question 5: not a favourite, in the wrong answers
        click(sx, R.id.tv_collect);
        assertTrue(marked(5, "0"));
        assertEquals("已收藏", text(shown(XiTiCollectDialog.class), R.id.tv_content));
        idle(1000);
        click(sx, R.id.tv_collect);
        assertFalse(marked(5, "0"));
        idle(1000);
        assertEquals(sx.getResources().getColor(R.color.red_ea5e5b), ((TextView) sx.findViewById(R.id.tv_cuoti)).getCurrentTextColor());
        click(sx, R.id.tv_cuoti);
        assertFalse(marked(5, "1"));
        assertEquals("已取消加入错题集", text(shown(XiTiCollectDialog.class), R.id.tv_content));
    }

    @Test
    public void multipleChoiceNeedsTwoOptionsAndTakesATwoLetterAnswer() {
        SXLianXiActivity sx = start(SXLianXiActivity.class, practice("1", "0"));
        View first = page(sx, 0);
        tapOption(first, 0);
        first.findViewById(R.id.btn_confirm).performClick();
        assertEquals("最少选择两个答案", ShadowToast.getTextOfLatestToast());

        tapOption(first, 2);
        first.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals(R.drawable.icon_zhengque, res(option(first, 0).getDrawable()));
        assertEquals(R.drawable.icon_zhengque, res(option(first, 2).getDrawable()));
        idle(100);
        assertEquals("2/8", text(sx, R.id.tv_xuhao));
    }

    @Test
    public void settingsRestyleThePagesAndChangeTheAnswering() {
        SXLianXiActivity sx = start(SXLianXiActivity.class, practice("0", "0"));
        click(sx, R.id.right);
        Dialog settings = shown(LianXiSettingDialog.class);
        settings.findViewById(R.id.tb_jiejianmoshi).performClick();
        settings.findViewById(R.id.rb_big).performClick();
        settings.findViewById(R.id.tb_jieshi).performClick();
        settings.findViewById(R.id.tb_jump).performClick();
        settings.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertFalse(settings.isShowing());

        View first = page(sx, 0);
        int night = sx.getResources().getColor(R.color.black_28282b);
        assertEquals(night, color(first.findViewById(R.id.rl_beijing).getBackground()));
        assertEquals(night, color(sx.findViewById(R.id.ll_bottom).getBackground()));
        assertEquals(sp(18), ((TextView) first.findViewById(R.id.tv_title)).getTextSize(), 0.01);

        tapOption(first, 1);
        assertEquals(View.GONE, first.findViewById(R.id.rl_daanjieshi).getVisibility());
        ViewPager pager = (ViewPager) sx.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        settle();
        tapOption(page(sx, 1), 1);
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void chapterPracticeAnswersCountsTogglesAndKeepsTheSettings() {
        ZJLXActivity chapters = start(ZJLXActivity.class, intent(ZJLXActivity.class).putExtra("km", "0"));
        ListView list = (ListView) chapters.findViewById(R.id.lv_zjlx);
        assertEquals(3, list.getCount());
        assertEquals("道路交通信号", text(list.getChildAt(1), R.id.tv_title));
        assertEquals("5", text(list.getChildAt(1), R.id.tv_num));
        tapRow(list, 1);
        XiTiLianXiActivity xt = next(chapters, XiTiLianXiActivity.class);
        assertEquals("1/5", text(xt, R.id.tv_xuhao));
        assertEquals(View.VISIBLE, page(xt, 0).findViewById(R.id.iv_image).getVisibility());

        click(xt, R.id.right);
        Dialog settings = shown(LianXiSettingDialog.class);
        settings.findViewById(R.id.rb_big).performClick();
        settings.findViewById(R.id.btn_confirm).performClick();
        settle();

        tapOption(page(xt, 0), 0);
        idle(100);
        tapOption(page(xt, 1), 0);
        assertEquals(View.VISIBLE, page(xt, 1).findViewById(R.id.rl_daanjieshi).getVisibility());
        click(xt, R.id.tv_xuhao);
        Dialog card = shown(XTLXXuHaoDialog.class);
        assertEquals("1", text(card, R.id.tv_zhengque_num));
        assertEquals("1", text(card, R.id.tv_cuowu_num));
        ((GridView) card.findViewById(R.id.gridView)).performItemClick(null, 4, 4);
        settle();
        assertEquals("5/5", text(xt, R.id.tv_xuhao));
        assertEquals(sp(18), ((TextView) page(xt, 4).findViewById(R.id.tv_title)).getTextSize(), 0.01);

        // question 8 is neither a favourite nor a wrong answer
        click(xt, R.id.tv_cuoti);
        assertTrue(marked(8, "1"));
    }

    @Test
    public void practiceByTypeTakesATwoLetterAnswer() {
        ZhuanXiangLianXiActivity zx = start(ZhuanXiangLianXiActivity.class, intent(ZhuanXiangLianXiActivity.class).putExtra("km", "1"));
        GridView types = (GridView) zx.findViewById(R.id.gridView);
        assertEquals(3, types.getCount());
        assertEquals("多选题", text(types.getChildAt(2), R.id.tv_title));
        tapRow(types, 2);
        XiTiLianXiActivity xt = next(zx, XiTiLianXiActivity.class);
        assertEquals("1/3", text(xt, R.id.tv_xuhao));

        View first = page(xt, 0);
        tapOption(first, 0);
        tapOption(first, 2);
        first.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals(R.drawable.icon_zhengque, res(option(first, 2).getDrawable()));
        idle(100);
        assertEquals("2/3", text(xt, R.id.tv_xuhao));
    }

    @Test
    public void signsOpenByCategoryAndPageOneByOne() {
        ZhuanXiangLianXiActivity zx = start(ZhuanXiangLianXiActivity.class, intent(ZhuanXiangLianXiActivity.class).putExtra("km", "0"));
        ListView categories = (ListView) zx.findViewById(R.id.listView);
        assertEquals(3, categories.getCount());
        assertEquals(5, ((GridView) categories.getChildAt(0).findViewById(R.id.gv_tubiao)).getAdapter().getCount());
        assertEquals(2, ((GridView) categories.getChildAt(1).findViewById(R.id.gv_tubiao)).getAdapter().getCount());
        tapRow(categories, 1);
        TuBiaoGridActivity gestures = next(zx, TuBiaoGridActivity.class);
        assertEquals(2, ((GridView) gestures.findViewById(R.id.gv_tubiao)).getCount());

        tapRow(categories, 0);
        TrafficSignActivity groups = next(zx, TrafficSignActivity.class);
        ListView groupList = (ListView) groups.findViewById(R.id.lv_biaozhi);
        assertEquals("禁令标志", text(groupList.getChildAt(1), R.id.tv_title));
        tapRow(groupList, 1);
        TuBiaoGridActivity bans = next(groups, TuBiaoGridActivity.class);
        GridView grid = (GridView) bans.findViewById(R.id.gv_tubiao);
        assertEquals("禁止鸣喇叭", text(grid.getChildAt(1), R.id.tv_title));
        tapRow(grid, 1);
        TuBiaoViewPagerActivity pages = next(bans, TuBiaoViewPagerActivity.class);
        assertEquals("2", text(pages, R.id.tv_danshu));
        assertEquals("2", text(pages, R.id.tv_zongshu));
        assertEquals("禁止鸣喇叭", text(page(pages, 1), R.id.tv_title));
        assertEquals("表示禁止鸣喇叭。", text(page(pages, 1), R.id.tv_info));
        ((ViewPager) pages.findViewById(R.id.viewPager)).setCurrentItem(0);
        assertEquals("1", text(pages, R.id.tv_danshu));
    }

    @Test
    public void wrongAnswersOfTheSubjectShownAndARightAnswerTakesOneOut() {
        server.find("marks", "QID", "5").addProperty("QID", 6); // chapter 2: true/false question 6, then 7
        LiLunXueXiActivity hub = start(LiLunXueXiActivity.class, intent(LiLunXueXiActivity.class).putExtra("type", 1));
        click(hub, R.id.tv_error);
        CollectionActivity km4 = next(hub, CollectionActivity.class);
        assertEquals("全部错题", text(km4, R.id.tv_title));
        assertEquals("1", text(km4, R.id.tv_num));
        assertEquals("安全行车常识", text(((ListView) km4.findViewById(R.id.lv_coll)).getChildAt(0), R.id.tv_title));

        ((ViewPager) hub.findViewById(R.id.viewPager)).setCurrentItem(0);
        click(hub, R.id.tv_error);
        CollectionActivity km1 = next(hub, CollectionActivity.class);
        assertEquals("3", text(km1, R.id.tv_num));
        ListView chapters = (ListView) km1.findViewById(R.id.lv_coll);
        assertEquals(2, chapters.getCount());
        assertEquals("2", text(chapters.getChildAt(1), R.id.tv_num));
        tapRow(chapters, 1);
        XiTiLianXiActivity ct = next(km1, XiTiLianXiActivity.class);
        assertEquals("1/2", text(ct, R.id.tv_xuhao));
        tapOption(page(ct, 0), 0);
        assertFalse(marked(6, "1"));
        idle(100);
        assertEquals("2/2", text(ct, R.id.tv_xuhao));
        ((ViewPager) ct.findViewById(R.id.viewPager)).setCurrentItem(0);
        assertEquals(ct.getResources().getColor(R.color.black_666666), ((TextView) ct.findViewById(R.id.tv_cuoti)).getCurrentTextColor());

        // with the setting off, a right answer leaves the question in the set
        km1.findViewById(R.id.tb_close_ct).performClick();
        tapRow(chapters, 1);
        XiTiLianXiActivity again = next(km1, XiTiLianXiActivity.class);
        assertEquals("1/1", text(again, R.id.tv_xuhao));
        tapOption(page(again, 0), 2);
        assertTrue(marked(7, "1"));
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static Intent practice(String km, String flag) {
        return intent(SXLianXiActivity.class)
                .putExtra("from", "顺序练习").putExtra("km", km).putExtra("Flag", flag);
    }

    /** The intent the activity started last, which must open cls. */
    static Intent opened(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The view of page n of the activity's pager (R.id.viewPager). */
    static View page(FragmentActivity activity, int n) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + n).getView();
    }

    static void tapRow(AdapterView<?> list, int row) {
        list.performItemClick(list.getChildAt(row), row, row);
        settle();
    }

    static void tapOption(View page, int row) {
        tapRow((ListView) page.findViewById(R.id.listView), row);
    }

    /** The mark image of an option row. */
    static ImageView option(View page, int row) {
        return (ImageView) ((ListView) page.findViewById(R.id.listView)).getChildAt(row).findViewById(R.id.iv);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog of this class shown last. */
    static Dialog shown(Class<? extends Dialog> cls) {
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (cls.isInstance(d)) last = d;
        return last;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static int color(Drawable drawable) {
        return ((ColorDrawable) drawable).getColor();
    }

    static float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Whether member 1 has the question in its favourites ("0") or wrong answers ("1"). */
    static boolean marked(int qid, String type) {
        MlServer server = MlServer.get();
        synchronized (server) {
            for (JsonElement e : server.table("marks")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("_MemberID").getAsString().equals("1") && m.get("QID").getAsInt() == qid
                        && m.get("Type").getAsString().equals(type)) return true;
            }
        }
        return false;
    }

    @Test
    public void practiceTicksAThreeLetterPickThatStartsWithTheAnswersSecondLetter() {
        server.find("questions", "ID", "18").addProperty("Answer", "A,B");
        SXLianXiActivity sx = start(SXLianXiActivity.class, practice("1", "0"));
        ViewPager pager = (ViewPager) sx.findViewById(R.id.viewPager);
        pager.setCurrentItem(3);
        assertEquals("-YXY", pick(page(sx, 3), 1, 2, 3)); // A,B,D
        pager.setCurrentItem(6);
        assertEquals("-YXX", pick(page(sx, 6), 1, 2, 3)); // A,B

        ZhuanXiangLianXiActivity zx = start(ZhuanXiangLianXiActivity.class, intent(ZhuanXiangLianXiActivity.class).putExtra("km", "1"));
        tapRow((GridView) zx.findViewById(R.id.gridView), 2);
        XiTiLianXiActivity xt = next(zx, XiTiLianXiActivity.class);
        assertEquals("-YXY", pick(page(xt, 1), 1, 2, 3));
        ((ViewPager) xt.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("-YXX", pick(page(xt, 2), 1, 2, 3));
    }

    @Test
    public void farPagesAreHiddenWithTheirAnswersAndAStoppedScreenStillMovesOn() {
        ActivityController<SXLianXiActivity> c = Robolectric.buildActivity(SXLianXiActivity.class, practice("0", "0")).setup();
        settle();
        SXLianXiActivity sx = c.get();
        ViewPager pager = (ViewPager) sx.findViewById(R.id.viewPager);
        tapOption(page(sx, 0), 0);
        c.pause().stop();
        idle(100);
        assertEquals(1, pager.getCurrentItem());
        c.start().resume();

        pager.setCurrentItem(3, false);
        settle();
        assertTrue(fragment(sx, 0).isHidden());
        pager.setCurrentItem(1, false);
        settle();
        assertFalse(fragment(sx, 0).isHidden());
        assertEquals(R.drawable.icon_zhengque, res(option(page(sx, 0), 0).getBackground()));

        // the option rows listen to the settings while they are on the screen
        assertTrue(rowReceivers(SXLianXiListAdapter.class) > 0);
        c.pause().stop().destroy();
        assertEquals(0, rowReceivers(SXLianXiListAdapter.class));
    }

    static Fragment fragment(FragmentActivity activity, int n) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + n);
    }

    /** Picks the rows of a multiple-choice page, confirms them and gives the marks. */
    static String pick(View page, int... rows) {
        settle();
        for (int row : rows) tapOption(page, row);
        page.findViewById(R.id.btn_confirm).performClick();
        settle();
        return marks(page);
    }

    /** The marks of a page's four option rows: Y right, X wrong, - none. */
    static String marks(View page) {
        StringBuilder marks = new StringBuilder();
        for (int row = 0; row < 4; row++) {
            Drawable mark = option(page, row).getDrawable();
            int id = mark == null ? 0 : res(mark);
            marks.append(id == R.drawable.icon_zhengque ? "Y" : id == R.drawable.icon_cuowu ? "X" : "-");
        }
        return marks.toString();
    }

    /** The receivers the option rows of this adapter class registered. */
    static int rowReceivers(Class<?> adapter) {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            if (w.broadcastReceiver.getClass().getEnclosingClass() == adapter) n++;
        return n;
    }

    @Test
    public void markButtonsDoNothingWithoutQuestions() {
        server.failing.addAll(java.util.Arrays.asList("GetExamListForSx", "GetExamListByTypeID", "GetExamListForTest"));
        Activity[] screens = {start(SXLianXiActivity.class, practice("0", "0")),
                start(XiTiLianXiActivity.class, intent(XiTiLianXiActivity.class).putExtra("from", "zj").putExtra("TypeID", "2")),
                start(XiTiKaoShiActivity.class, intent(XiTiKaoShiActivity.class).putExtra("km", "1")),
                start(SCorCTActivity.class, intent(SCorCTActivity.class).putExtra("from", "zhikanct").putExtra("ctlist", new ArrayList<>()))};
        for (Activity screen : screens) {
            click(screen, R.id.tv_collect);
            if (screen.findViewById(R.id.tv_cuoti) != null) click(screen, R.id.tv_cuoti);
        }
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("MemberMngExam")));
    }

    @Test
    public void aRightAnswerLeavesOutAWrongAnswerTakenOutByHand() {
        XiTiLianXiActivity ct = start(XiTiLianXiActivity.class, intent(XiTiLianXiActivity.class).putExtra("from", "ct").putExtra("QID", "1-1-0"));
        click(ct, R.id.tv_cuoti);
        assertFalse(marked(3, "1"));
        tapOption(page(ct, 0), 1);
        assertFalse(marked(3, "1"));
    }

    @Test
    public void pagesComeBackAfterRecreationAndStopListeningWithTheirViews() {
        ActivityController<SXLianXiActivity> sx = Robolectric.buildActivity(SXLianXiActivity.class, practice("0", "0")).setup();
        settle();
        sx.recreate();
        settle();
        assertEquals("　 驾驶机动车在道路上行驶，应当随身携带机动车驾驶证。", text(page(sx.get(), 0), R.id.tv_title));
        assertEquals(2, receivers(SXLianXiFragment.class));
        sx.pause().stop().destroy();
        assertEquals(0, receivers(SXLianXiFragment.class));

        ActivityController<XiTiLianXiActivity> xt = Robolectric.buildActivity(XiTiLianXiActivity.class,
                intent(XiTiLianXiActivity.class).putExtra("from", "zj").putExtra("TypeID", "2")).setup();
        settle();
        assertEquals(2, receivers(XiTiLianXiFragment.class));
        xt.pause().stop().destroy();
        assertEquals(0, receivers(XiTiLianXiFragment.class));

        ArrayList<HashMap<String, String>> signs = new ArrayList<>();
        for (String title : new String[]{"禁止通行", "禁止鸣喇叭"}) {
            HashMap<String, String> sign = new HashMap<>();
            sign.put("IconUrl", "");
            sign.put("Title", title);
            sign.put("Memo", "表示" + title + "。");
            signs.add(sign);
        }
        ActivityController<TuBiaoViewPagerActivity> tb = Robolectric.buildActivity(TuBiaoViewPagerActivity.class,
                intent(TuBiaoViewPagerActivity.class).putExtra("list", signs).putExtra("num", 1).putExtra("danshu", 1)).setup();
        settle();
        tb.recreate();
        settle();
        assertEquals("禁止鸣喇叭", text(page(tb.get(), 1), R.id.tv_title));
    }

    /** How many receivers of pages of this class are registered. */
    static long receivers(Class<?> page) {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.getBroadcastReceiver().getClass().getEnclosingClass() == page).count();
    }
}
