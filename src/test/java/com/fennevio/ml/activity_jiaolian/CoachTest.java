/*
 * Robolectric tests drive the coach side of the app against the `server` object inherited from
 * AppTest. Each test logs in as a seeded member, starts an activity, then clicks views or
 * dispatches touch events. It pumps the main looper with settle or open before reading widget
 * text, toasts, or the server's tables and request log. The helpers at the end wrap the repeated
 * steps: entering or changing the passcode, swiping a row, scrolling to load a page, and calling
 * the server directly to see what a student sees or whether a member is refused. The city is kept
 * in static fields that outlive a test, so an after-hook puts them back after each one.
 */
package com.fennevio.ml.activity_jiaolian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.library_listview_pulltofresh.PullToRefreshBase;
import com.fennevio.ml.AppTest;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.ChooseCityActivity;
import com.fennevio.ml.activity.ModifyKouLingOneActivity;
import com.fennevio.ml.activity.ModifyKouLingTwoActivity;
import com.fennevio.ml.activity.ShouYeActivity;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.widget.RollPagerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coach mode: entering with the 口令, wallet, home, work status, unfinished orders, hours, history. */
@RunWith(RobolectricTestRunner.class)
public class CoachTest extends AppTest {
    /**
     * Tomorrow in ISO form, computed once when the class loads; the same value is booked, shown
     * and queried, so every test compares against one date.
     */
    static final String TOMORROW = LocalDate.now().plusDays(1).toString();

    /**
     * Only the home test changes the city, but Constants.CityID and CityName are static, so
     * without this reset every later test would start in the chosen city.
     */
    @After
    public void backToZhengzhou() {
        Constants.CityID = "1";
        Constants.CityName = "郑州市";
    }

    /**
     * A wrong passcode gives a toast and starts nothing; 888888 opens MainActivity on tab 1. The
     * forgotten-passcode path sends an SMS code with Flag 2, rejects a wrong code, accepts the
     * right one, and after that only 654321 is accepted.
     */
    @Test
    public void theCoachEntersWithHisPassCodeAndSetsANewOneWhenHeForgotIt() {
        login("13800000003", "123456");
        ShouYeActivity home = start(ShouYeActivity.class);
        assertEquals("口令错误", passCode(home, "000000"));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(passCode(home, "888888"));
        MainActivity coach = next(home, MainActivity.class);
        assertEquals(1, coach.mTabHost.getCurrentTab());

        click(home, R.id.tv_jiaolian);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wangjikouling).performClick();
        ModifyKouLingOneActivity one = next(home, ModifyKouLingOneActivity.class);
        assertEquals("13800000003", text(one, R.id.geren_text_shoujihaoma));
        click(one, R.id.geren_huoqu_yanzhengma);
        // The code request must finish before the checkCodes table is read, so both waits run
        // first.
        settleThreads();
        settle();
        JsonArray codes = server.table("checkCodes");
        // The last row of checkCodes is the code just sent by this request.
        JsonObject sms = codes.get(codes.size() - 1).getAsJsonObject();
        assertEquals("2", sms.get("Flag").getAsString());
        // Appending "1" makes a code that cannot equal the one sent, so step two must refuse it
        // and stay open.
        ModifyKouLingTwoActivity two = newPassCode(one, sms.get("Code").getAsString() + "1");
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(two.isFinishing());
        two = newPassCode(one, sms.get("Code").getAsString());
        assertEquals("口令修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(two.isFinishing() && one.isFinishing());
        // The whole request log is searched, so no request may carry a newPass= parameter.
        assertFalse(server.requests.toString().contains("newPass="));

        // After the change the old passcode is refused and the new one opens coach mode again.
        assertEquals("口令错误", passCode(home, "888888"));
        assertNull(passCode(home, "654321"));
        next(home, MainActivity.class);
    }

    @Test
    public void walletTabShowsTheCoachsAccount() {
        MainActivity coach = coach(1);
        coach.mTabHost.setCurrentTab(0); // a tap on the tab (Robolectric keeps tabs out of the TabWidget)
        // Lets the wallet tab load; 200.0 is the balance of the seeded coach before any order is
        // finished.
        settle();
        assertEquals("200.0", text(coach, R.id.tv_yue));
    }

    @Test
    public void homeShowsTheCarouselAndCityOpensTheCoachScreensAndLeaves() {
        MainActivity coach = coach(1);
        // The carousel adapter holds a single page for the seeded data.
        assertEquals(1, ((RollPagerView) coach.findViewById(R.id.roll_view_pager)).getViewPager().getAdapter().getCount());
        assertEquals("郑州市", text(coach, R.id.dizhi_text));
        click(coach, R.id.ll_city);
        ChooseCityActivity city = next(coach, ChooseCityActivity.class);
        // Picks the second city cell; the test checks only that the name differs from the default,
        // not which city it is.
        clickItem((AdapterView<?>) city.findViewById(R.id.gridView), 1);
        // Robolectric does not hand the chooser's result back by itself, so its result code and
        // intent are forwarded to the coach screen here.
        shadowOf(coach).receiveResult(city.getIntent(), shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals(Constants.CityName, text(coach, R.id.dizhi_text));
        assertTrue(!Constants.CityName.equals("郑州市"));

        click(coach, R.id.iv_2);
        assertEquals(GongZuoZhuangTaiActivity.class.getName(), shadowOf(coach).getNextStartedActivity().getComponent().getClassName());
        click(coach, R.id.iv_4);
        assertEquals(TimeSettingActivity.class.getName(), shadowOf(coach).getNextStartedActivity().getComponent().getClassName());
        click(coach, R.id.iv_5);
        assertEquals(OrderSearchActivity.class.getName(), shadowOf(coach).getNextStartedActivity().getComponent().getClassName());
        // The exit button closes coach mode by finishing the activity.
        click(coach, R.id.iv_exist);
        assertTrue(coach.isFinishing());
    }

    @Test
    public void workStatusShowsTheCoachAndHisCarPhotosFullScreen() {
        login("13800000003", "123456");
        GongZuoZhuangTaiActivity status = start(GongZuoZhuangTaiActivity.class);
        assertEquals("王教练", text(status, R.id.tv_name));
        assertEquals("38岁", text(status, R.id.tv_sex));
        assertEquals("科目二", text(status, R.id.tv_kemu));
        assertEquals("郑州市金水区北三环与文化路交叉口北200米", text(status, R.id.tv_addr));
        assertEquals("豫A1234", text(status, R.id.tv_chepaihao));
        ViewGroup photos = (ViewGroup) status.findViewById(R.id.id_gallery);
        assertEquals(2, photos.getChildCount());
        // The second photo is tapped, so the viewer's pager must open at index 1, the tapped
        // child's position.
        photos.getChildAt(1).performClick();
        PopupWindow viewer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(viewer.isShowing());
        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.getContentView().findViewById(R.id.expanded_image)).getCurrentItem());
        viewer.dismiss();
    }

    @Test
    public void markingTheHoursDoneDropsThemAndFinishesTheStudentsOrder() {
        User student = login("13800000001", "123456");
        // The student books hours 8 and 9 of tomorrow with coach T1 straight on the server, so the
        // coach's list later holds these two rows.
        server.call("AddOrder", "MemberID", student.getID(), "AppPass", student.getAppPass(), "Km", "2", "TechID", "T1",
                "YhqID", "", "payType", "0", "PayMoney", "200.0", "KMoney", "0.0", "jsonOrderDetail",
                "[{\"YDate\":\"" + TOMORROW + "\",\"YTimePoint\":8},{\"YDate\":\"" + TOMORROW + "\",\"YTimePoint\":9}]");
        JsonArray orders = server.table("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        login("13800000003", "123456");
        OrderSearchActivity search = open(start(OrderSearchActivity.class));
        ListView list = (ListView) ((PullToRefreshBase<?>) search.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
        // Three rows: the two hours just booked plus one unfinished row already seeded.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("张三", text(list.getChildAt(0), R.id.tv_name));
        // YTimePoint 8 is shown as the span 08:00-09:00.
        assertEquals("预约时间：" + TOMORROW + " 08:00-09:00", text(list.getChildAt(0), R.id.tv_service));

        View front = swipeLeft(list, 0);
        // After the swipe the row's front has slid left by exactly the width of the complete
        // button, within half a pixel.
        assertEquals(-list.getChildAt(0).findViewById(R.id.tv_complete).getWidth(), front.getTranslationX(), 0.5);
        list.getChildAt(0).findViewById(R.id.tv_complete).performClick();
        // Pumps the looper again so the list reloads after the completion call.
        open(search);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("预约时间：" + TOMORROW + " 09:00-10:00", text(list.getChildAt(0), R.id.tv_service));
        // With one of the two hours done the order stays 已付款; it becomes 已完成 only once both are
        // done.
        assertEquals("已付款", order.get("Status").getAsString());

        swipeLeft(list, 0);
        list.getChildAt(0).findViewById(R.id.tv_complete).performClick();
        open(search);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("已完成", order.get("Status").getAsString());
        // The coach's account now reads 400.0, the 200.0 paid for the order on top of the 200.0
        // shown by the wallet test.
        assertTrue(server.call("GetWorkInfo", "MemberId", "3", "AppPass", server.find("members", "ID", "3").get("AppPass").getAsString(),
                "unionID", "T1").contains("\"Account\":400.0"));
    }

    @Test
    public void hoursOnOfferChangeByTheHourAndAllDayAndStudentsSeeThem() {
        MainActivity coach = coach(1);
        click(coach, R.id.iv_4);
        TimeSettingActivity time = open(next(coach, TimeSettingActivity.class));
        clickItem((AdapterView<?>) time.findViewById(R.id.gv_date), 4);
        Fragment page = time.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":4");
        GridView grid = (GridView) page.getView().findViewById(R.id.gv1);
        ToggleButton allDay = (ToggleButton) page.getView().findViewById(R.id.toogleButton);
        // A day's page holds 10 hour cells.
        assertEquals(10, grid.getAdapter().getCount());
        // Cell 4 starts as 休息, and a student sees status 2 for it.
        assertEquals("休息", text(grid.getAdapter().getView(4, null, grid), R.id.text_yuyuezhuangtai));
        assertTrue(!allDay.isChecked());
        assertEquals(2, studentSees(4));

        // One tap changes only that hour: cell 4 becomes bookable (student sees 0), while cell 5
        // still reads 2.
        clickItem(grid, 4);
        assertEquals("可预约", text(grid.getAdapter().getView(4, null, grid), R.id.text_yuyuezhuangtai));
        assertEquals(0, studentSees(4));
        assertEquals(2, studentSees(5));

        // The all-day toggle opens every hour, so cell 5 drops to 0. Unticking cell 5 then clears
        // the toggle and puts only that hour back to 2, while cell 0 stays open.
        allDay.performClick();
        settle();
        assertTrue(allDay.isChecked());
        assertEquals(0, studentSees(5));
        clickItem(grid, 5);
        assertTrue(!allDay.isChecked());
        assertEquals(2, studentSees(5));
        assertEquals(0, studentSees(0));
    }

    @Test
    public void orderHistoryIsPagedAndARowShowsOrHidesItsHours() {
        // Eleven copies of a seeded order get the numbers 2016120100 followed by 10+i, from 10 to
        // 20. Together with the rows already there this makes 13, so the history needs a second
        // page.
        for (int i = 0; i < 11; i++) {
            JsonObject o = server.find("orders", "OrderNO", "201612010001").deepCopy();
            o.addProperty("OrderNO", "2016120100" + (10 + i));
            server.table("orders").add(o);
        }
        MainActivity coach = coach(1);
        coach.mTabHost.setCurrentTab(2); // a tap on the tab (Robolectric keeps tabs out of the TabWidget)
        settle();
        open(coach);
        ListView list = (ListView) ((PullToRefreshBase<?>) coach.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
        // The first page holds 10 rows.
        assertEquals(10, list.getAdapter().getCount());
        // Scrolling far past the end and letting the animation run for a second reaches the
        // bottom, which loads page 2: 10 + 3 = 13 rows.
        list.smoothScrollBy(100000, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(13, list.getAdapter().getCount());

        // Row 11 is an order still to be served, so its stamp image is hidden.
        View paid = list.getAdapter().getView(11, null, list);
        assertEquals("订单号：201612050002", text(paid, R.id.tv_orderno));
        assertEquals("待服务", text(paid, R.id.tv_status));
        assertEquals(View.GONE, paid.findViewById(R.id.iv_yinzhang).getVisibility());
        View done = list.getAdapter().getView(0, null, list);
        assertEquals("已完成", text(done, R.id.tv_status));
        assertEquals(View.VISIBLE, done.findViewById(R.id.iv_yinzhang).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.tv_shiduan).getVisibility());
        // Tapping a finished row expands its hours, one line per hour; a fresh view is asked for
        // because the click changes what the adapter renders. A second tap hides them again.
        done.performClick();
        View shown = list.getAdapter().getView(0, null, list);
        assertEquals("2016-12-02 08:00-09:00\n2016-12-02 09:00-10:00", text(shown, R.id.tv_shiduan));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_shiduan).getVisibility());
        shown.performClick();
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_shiduan).getVisibility());
    }

    @Test
    public void onlyTheCoachReachesCoachModeAndOnlyHisOwnHoursAndPassCode() {
        login("13800000001", "123456");
        ShouYeActivity home = start(ShouYeActivity.class);
        click(home, R.id.tv_jiaolian);
        // A student is refused both in the UI, by a toast, and by each coach-only server call
        // below.
        assertEquals("您不是教练，不能进入教练端", ShadowToast.getTextOfLatestToast());
        User student = login("13800000001", "123456");
        String[] session = {"MemberId", student.getID(), "AppPass", student.getAppPass()};
        assertTrue(call("GetWorkInfo", session, "unionID", "T1").contains("您不是教练"));
        assertTrue(call("SetOrderDetailWorkEnd", session, "detailID", "3").contains("该预约不能完成"));
        assertTrue(call("WorkEditLoginPass", session, "unionID", "3", "newPass", "1").contains("口令修改失败"));

        User wang = login("13800000003", "123456");
        String[] his = {"MemberId", wang.getID(), "AppPass", wang.getAppPass()};
        // Even the coach is refused for detail 1, for hours of coach T2, and for an empty new
        // passcode.
        assertTrue(call("SetOrderDetailWorkEnd", his, "detailID", "1").contains("该预约不能完成"));
        assertTrue(call("TechSetWorkHours", his, "techID", "T2", "selectDate", TOMORROW, "Flag", "1").contains("没有该教练的时间"));
        assertTrue(call("WorkEditLoginPass", his, "unionID", "3", "newPass", "").contains("请输入口令"));
    }

    /** Types the texted code on the 口令 change's first step, goes on and sets 654321. */
    private static ModifyKouLingTwoActivity newPassCode(ModifyKouLingOneActivity one, String code) {
        ((EditText) one.findViewById(R.id.et_yanzhengma)).setText(code);
        // Step two opens whatever code was typed; the code is checked only on confirm, which is
        // why the caller reads the toast after this helper returns.
        click(one, R.id.wancheng_butn);
        ModifyKouLingTwoActivity two = next(one, ModifyKouLingTwoActivity.class);
        ((EditText) two.findViewById(R.id.et_kouling)).setText("654321");
        ((EditText) two.findViewById(R.id.et_rekouling)).setText("654321");
        click(two, R.id.butn_queding);
        return two;
    }

    @Test
    public void aFailedLoadIsSentOnceAndEndsTheRefresh() {
        // Four list loads fail. Each must be sent at least once, none repeated, and the
        // pull-to-refresh header (child 0) must end up hidden.
        server.failing.addAll(Arrays.asList("getActivitys", "GetTechOrderList", "GetTechUnEndOrderByTechID", "GetTech_SetWorkHours"));
        MainActivity coach = coach(1);
        coach.mTabHost.setCurrentTab(2); // a tap on the tab (Robolectric keeps tabs out of the TabWidget)
        // Pumping twice leaves time for any second attempt to appear in the request log.
        open(open(coach));
        OrderSearchActivity search = open(open(start(OrderSearchActivity.class)));
        open(open(start(TimeSettingActivity.class)));
        for (String call : server.failing) assertTrue(call, sent(call) > 0);
        // A set drops identical strings, so any request sent twice makes its size smaller than the
        // list's.
        assertEquals("nothing sent twice", new HashSet<>(server.requests).size(), server.requests.size());
        assertEquals(View.GONE, ((ViewGroup) search.findViewById(R.id.pulltorefreshlistview)).getChildAt(0).getVisibility());
    }

    @Test
    public void aRefusedOrFailedLoadEndsTheRefreshAndTheSamePageIsAskedForAgain() {
        login("13800000001", "123456"); // not a coach: the list is refused
        OrderSearchActivity search = open(start(OrderSearchActivity.class));
        assertEquals("您不是教练", ShadowToast.getTextOfLatestToast());
        ((PullToRefreshBase<?>) search.findViewById(R.id.pulltorefreshlistview)).doPullRefreshing(true, 3);
        open(search);
        assertEquals(2, sent("GetTechUnEndOrderByTechID"));

        // These copies keep the same OrderNO; only the count of 13 matters here.
        for (int i = 0; i < 11; i++) server.table("orders").add(server.find("orders", "OrderNO", "201612010001").deepCopy());
        MainActivity coach = coach(1);
        coach.mTabHost.setCurrentTab(2); // the history, 13 orders
        settle();
        ListView list = (ListView) ((PullToRefreshBase<?>) open(coach).findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
        // Removing coach T1 makes page 2 be refused, and the listed failing call makes it fail.
        // Each time the page counter must stay put, so all three attempts ask for PageNum=2, and
        // the third brings the list to 13.
        JsonObject wang = server.find("coaches", "ID", "T1");
        server.table("coaches").remove(wang);
        loadMore(list); // refused
        server.table("coaches").add(wang);
        server.failing.add("GetTechOrderList");
        loadMore(list); // failed
        server.failing.clear();
        loadMore(list);
        assertEquals(13, list.getAdapter().getCount());
        assertEquals(3, server.requests.stream().filter(r -> r.contains("GetTechOrderList") && r.contains("PageNum=2")).count());
    }

    @Test
    public void unreadableRepliesAndAnEmptyDateListLeaveTheCoachScreensOpen() {
        login("13800000003", "123456");
        OrderSearchActivity search = open(start(OrderSearchActivity.class));
        // Empty replies for request codes 1 and 2 must end in a toast rather than a crash.
        search.onSuccessResult("", 1);
        search.onSuccessResult("", 2);
        assertEquals("网络或服务异常", ShadowToast.getTextOfLatestToast());
        server.settings.getAsJsonObject("booking").addProperty("daysAfter", -4); // no dates on offer
        TimeSettingActivity time = open(start(TimeSettingActivity.class));
        // With no dates the date grid is empty, yet the screen still opens.
        assertEquals(0, ((GridView) time.findViewById(R.id.gv_date)).getCount());
    }

    /** How many times the app sent this call. */
    private long sent(String call) {
        // The slash and the question mark bound the name, so only requests to exactly that call
        // are counted, not a longer name that contains it.
        return server.requests.stream().filter(r -> r.contains("/" + call + "?")).count();
    }

    /** Scrolls the list to its end and lets it stop there, which loads the next page. */
    private static void loadMore(ListView list) {
        // Selects the last row and settles the layout. setSelection reports no scroll state, so
        // the list's own listener is read from AbsListView's mOnScrollListener field and told the
        // scroll went idle, which triggers the next-page load.
        list.setSelection(list.getCount() - 1);
        settle();
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    /** Taps the coach entry, types the 口令 and saves: the toast it gives, or null if none. */
    private static String passCode(ShouYeActivity home, String code) {
        // Clears old toasts, so a null below means this attempt produced none.
        ShadowToast.reset();
        click(home, R.id.tv_jiaolian);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_kouling)).setText(code);
        dialog.findViewById(R.id.dialog_save).performClick();
        settle();
        // No toast means the passcode was accepted, and the dialog must have closed itself.
        // Otherwise it is dismissed so that the next attempt gets a fresh latest dialog.
        if (ShadowToast.getTextOfLatestToast() == null) assertTrue(!dialog.isShowing());
        else dialog.dismiss();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Coach mode of 王教练 (T1) on this tab. */
    private MainActivity coach(int tab) {
        login("13800000003", "123456");
        // The "index" extra selects the tab MainActivity opens on; the passcode test sees tab 1
        // when no index is given through this helper.
        return open(start(MainActivity.class, new Intent().putExtra("index", tab)));
    }

    /** How a student booking 王教练 sees tomorrow's hour at this cell (0 free, 2 not on offer). */
    private int studentSees(int cell) {
        // Asks the server as a student would, with no session, and reads
        // jsondata.hours[cell].Status for tomorrow.
        JsonObject hours = JsonParser.parseString(server.call("GetTech_WorkHours", "techID", "T1", "selectDate", TOMORROW))
                .getAsJsonObject().getAsJsonObject("jsondata");
        return hours.getAsJsonArray("hours").get(cell).getAsJsonObject().get("Status").getAsInt();
    }

    private String call(String name, String[] session, String... more) {
        // Puts the session pairs first and the extra key/value pairs after them in one array; for
        // example 4 + 4 strings become 8.
        String[] all = new String[session.length + more.length];
        System.arraycopy(session, 0, all, 0, session.length);
        System.arraycopy(more, 0, all, session.length, more.length);
        return server.call(name, all);
    }

    /** Slides the row at this position to the left with the finger; gives the row's front. */
    private static View swipeLeft(ListView list, int position) {
        View row = list.getChildAt(position);
        // The touch starts at 80% of the list's width at the row's vertical middle, then moves 40
        // px and then 150 px left within 60 ms before lifting.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 40, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 150, y, 0));
        // Child 1 of the row is its sliding front, whose translation the caller checks.
        return ((ViewGroup) row).getChildAt(1);
    }

    /** Lets the lists start their first load (they pull after a 3 ms delay) and waits for it. */
    private static <T extends Activity> T open(T activity) {
        // 10 ms covers the lists' 3 ms pull delay; settle then lets the load it starts finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        settle();
        return activity;
    }

    private static String text(View v, int id) {
        // Looks the id up under the given view and returns its text as a String.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches the activity's whole window from the decor view.
        return text(a.getWindow().getDecorView(), id);
    }
}
