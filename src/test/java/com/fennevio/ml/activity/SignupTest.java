/*
 * Drives the driving-school signup and exam-fee screens under Robolectric against the inherited
 * server object, whose JSON tables (members, schools, signups, bills, jfRecords) the tests seed
 * and then read back to check balances, places and records. Each test starts or follows activities
 * and pushes pending work with refreshed, settle and settleThreads so that posted work and server
 * answers land. It then asserts on views, toasts and table rows. server.failing makes named calls
 * fail, and server.requests keeps each request line so that calls can be counted. PayTask's paid
 * flag and Constants.amapLocation are static, so reset clears them after each test.
 */
package com.fennevio.ml.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.example.library_listview_pulltofresh.PullToRefreshListView;
import com.fennevio.ml.AppTest;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.entity.BaoMing;
import com.fennevio.ml.entity.JiaXiaoInBaoMing;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a driving school and signing up, paying exam fees and the fee records. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest extends AppTest {

    /**
     * Both values are static, so a test that sets them would otherwise change the outcome of any
     * later test in the same run.
     */
    @After
    public void reset() {
        PayTask.setPaidForTest(false);
        Constants.amapLocation = null;
    }

    @Test
    public void schoolsByDistanceOrPopularityForTheDistrict() {
        // A location set before the home screen starts gives the chooser a position to order by;
        // tests that leave it null see another order, with 顺达驾校 first on tab 0.
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(34.77);
        here.setLongitude(113.66);
        Constants.amapLocation = here;
        ShouYeActivity home = start(ShouYeActivity.class);
        // The first tap while logged out only reaches the login screen, so the test logs in and
        // taps again to reach the school chooser.
        click(home, R.id.tv_jiaxiaobaoming);
        next(home, QingDengLuActivty.class);
        login("13800000001", "123456");
        click(home, R.id.tv_jiaxiaobaoming);
        ChooseJiaXiaoForBaoMingActivity choose = next(home, ChooseJiaXiaoForBaoMingActivity.class);
        // The lists fill through a delayed pull-down refresh, so nothing can be asserted until
        // refreshed() lets it run.
        refreshed();
        // Tab 0 and tab 1 hold the same three schools in two different orders; names joins each
        // row's school name with commas.
        assertEquals("安驰驾校,顺达驾校,通达驾校", names(schools(choose, 0)));
        assertEquals("顺达驾校,安驰驾校,通达驾校", names(schools(choose, 1)));
        // Row 1 of tab 0 is 顺达驾校 here; the 12/50 matches the pair the detail screen shows as 12
        // and /50.
        View row = schools(choose, 0).getAdapter().getView(1, null, null);
        assertEquals("12/50个", text(row, R.id.tv_shengyuminge));
        assertEquals("3800元", text(row, R.id.tv_baomingfeiyong));
        assertEquals("地址：金水区花园路88号", text(row, R.id.tv_addr));

        // The header button opens a confirm dialog, and only its dialog_save button starts the
        // ACTION_DIAL intent.
        click(choose, R.id.right);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save).performClick();
        Intent dial = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0371-60000000", dial.getDataString());

        // Robolectric does not deliver the district screen's result on its own, so receiveResult
        // hands it to the chooser, which then refreshes again.
        click(choose, R.id.tv_qu);
        ChooseDistrictActivity district = next(choose, ChooseDistrictActivity.class);
        clickItem((GridView) district.findViewById(R.id.gridView), 1);
        shadowOf(choose).receiveResult(district.getIntent(), Activity.RESULT_OK, shadowOf(district).getResultIntent());
        refreshed();
        assertEquals("二七区", text(choose.findViewById(R.id.tv_qu)));
        // After 二七区 is picked, both tabs hold only 通达驾校, so the district filter applies to each
        // ordering.
        assertEquals("通达驾校", names(schools(choose, 0)));
        assertEquals("通达驾校", names(schools(choose, 1)));
    }

    @Test
    public void detailShowsPlacesAndFeesAndAsksALoggedOutUserToLogIn() {
        // Started with no location and no login, so the first school on tab 0 is 顺达驾校 and
        // confirming later has to go through login.
        ChooseJiaXiaoForBaoMingActivity choose = start(ChooseJiaXiaoForBaoMingActivity.class);
        refreshed();
        clickItem(schools(choose, 0), 0);
        JiaXiaoDetailActivity detail = next(choose, JiaXiaoDetailActivity.class);
        assertEquals("顺达驾校", text(detail.findViewById(R.id.tv_title)));
        // Five detail fields are joined with spaces so that one assertion checks them all.
        assertEquals("60 35 40 12 /50", text(detail.findViewById(R.id.tv_changdi)) + " " + text(detail.findViewById(R.id.tv_jiaolian))
                + " " + text(detail.findViewById(R.id.tv_cheliang)) + " " + text(detail.findViewById(R.id.tv_shengyuminge))
                + " " + text(detail.findViewById(R.id.tv_zongminge)));
        assertEquals("3800元", text(detail.findViewById(R.id.cb_bmfy)));
        CheckBox exam = (CheckBox) detail.findViewById(R.id.cb_ksfy);
        assertEquals("600元", exam.getText().toString());
        // A click on the ll_ksfy row, not on the checkbox itself, ticks the exam-fee checkbox.
        click(detail, R.id.ll_ksfy);
        assertTrue(exam.isChecked());

        click(detail, R.id.tv_fysm);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals("费用说明", page.getStringExtra("title"));
        // The fee page is opened with title and url extras; only the url's ending is checked.
        assertTrue(page.getStringExtra("url").endsWith("/App/web/fysm"));
        click(detail, R.id.btn_confirm);
        next(detail, QingDengLuActivty.class);

        // After login the same confirm opens the form, with IsPayExamMoney true because the exam
        // fee was ticked, and with IsPay 0.
        login("13800000001", "123456");
        click(detail, R.id.btn_confirm);
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(BaoMingActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getBooleanExtra("IsPayExamMoney", false));
        assertEquals(0, form.getIntExtra("IsPay", -1));
    }

    @Test
    public void signUpByBalanceTakesAPlaceAndTheMoney() {
        login("13800000001", "123456");
        // find returns the row that the server itself reads and updates, so this balance change is
        // what the app sees, and member later shows the server's own changes.
        JsonObject member = server.find("members", "ID", "1");
        member.addProperty("ZHYE", "5000.00");
        ChooseJiaXiaoForBaoMingActivity choose = start(ChooseJiaXiaoForBaoMingActivity.class);
        refreshed();
        clickItem(schools(choose, 0), 0);
        JiaXiaoDetailActivity detail = next(choose, JiaXiaoDetailActivity.class);
        click(detail, R.id.ll_ksfy);
        click(detail, R.id.btn_confirm);
        BaoMingActivity form = next(detail, BaoMingActivity.class);
        // The price is the 3800 signup fee plus the 600 exam fee, 4400.0, because ll_ksfy was
        // ticked.
        assertEquals("4400.0元", text(form.findViewById(R.id.tv_price)));
        assertEquals("13800000001", text(form.findViewById(R.id.et_phone)));
        ((EditText) form.findViewById(R.id.et_xingming)).setText("王五");
        ((EditText) form.findViewById(R.id.et_cardid)).setText("41010519900101123");
        // An ID number of 17 characters is refused with a toast; the 18-character one ending in X
        // is accepted.
        click(form, R.id.btn_confirm);
        assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_cardid)).setText("41010519900101123X");
        ((EditText) form.findViewById(R.id.et_tphone)).setText("13900000009");
        // Choosing rb_nv is what the stored signup later shows as sex 0.
        click(form, R.id.rb_nv);
        click(form, R.id.btn_confirm);
        BaoMingSecondActivity pay = next(form, BaoMingSecondActivity.class);
        assertEquals("￥4400.0", text(pay.findViewById(R.id.tv_yingfujine)));

        // Paying by balance: 5000.00 − 4400 leaves 600.00, school 1's LeaveMeNum drops from 12 to
        // 11, a signup row is written, and bill row 13 records the payment.
        payByBalance(pay);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // A successful signup finishes every screen opened for it, back to the chooser.
        assertTrue(pay.isFinishing() && form.isFinishing() && detail.isFinishing() && choose.isFinishing());
        assertEquals("600.00", member.get("ZHYE").getAsString());
        assertEquals("顺达驾校", member.get("BmSchool").getAsString());
        assertEquals(11, server.find("schools", "ID", "1").get("LeaveMeNum").getAsInt());
        JsonObject signup = server.find("signups", "_MemberID", "1");
        assertEquals("王五 41010519900101123X 13900000009 0 600 已报名", signup.get("Name").getAsString() + " "
                + signup.get("IDNO").getAsString() + " " + signup.get("TPhone").getAsString() + " "
                + signup.get("sex").getAsString() + " " + signup.get("ExamMoney").getAsString() + " "
                + signup.get("Status").getAsString());
        // Bill 13 is the row this payment wrote; RecordFlag -1 is the value a balance signup
        // payment stores.
        JsonObject bill = server.find("bills", "ID", "13");
        assertEquals(-1, bill.get("RecordFlag").getAsInt());
        assertEquals(4400.0, bill.get("PayMoney").getAsDouble(), 0);
    }

    @Test
    public void signUpByAlipayOrWeChatStaysUnpaid() {
        login("13800000001", "123456");
        // The detail screen is started only so that the end of the test can check that a paid
        // signup finishes it too.
        JiaXiaoDetailActivity detail = start(JiaXiaoDetailActivity.class,
                new Intent().putExtra("jiaoXiao", school("2")));
        BaoMingSecondActivity pay = start(BaoMingSecondActivity.class,
                new Intent().putExtra("baoming", baoMing("2", 4200)));
        // With the paid flag off, Alipay returns unpaid, but the order string handed to PayTask
        // must still be the server-signed one, with 4200 written as 4200.00.
        click(pay, R.id.rl_zfb);
        confirm(pay);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertSignedByServer("&body=\"妙练报名\"&total_fee=\"4200.00\"");
        // With the BaoMing order call failing, nothing reaches PayTask and the wait dialog closes.
        failsAndPaysNothing(pay, "BaoMing");
        // WeChat reports a missing client, yet signup 2 now holds PayType 2, so the method chosen
        // last is what reached the server.
        click(pay, R.id.rl_wx);
        confirm(pay);
        assertEquals("您还未安装微信客户端，请先安装", ShadowToast.getTextOfLatestToast());
        JsonObject signup = server.find("signups", "ID", "2");
        assertEquals(2, signup.get("PayType").getAsInt());
        assertEquals("未支付", signup.get("Status").getAsString());
        // Neither attempt changed the 500.00 balance or school 2's 25 places.
        assertEquals("500.00", server.find("members", "ID", "1").get("ZHYE").getAsString());
        assertEquals(25, server.find("schools", "ID", "2").get("LeaveMeNum").getAsInt());

        // Once PayTask reports paid, the same Alipay path gives the success toast and finishes
        // both screens.
        PayTask.setPaidForTest(true);
        click(pay, R.id.rl_zfb);
        confirm(pay);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing() && detail.isFinishing());
    }

    @Test
    public void signUpIsRefusedWhenFullOrShortOfMoney() {
        login("13800000001", "123456");
        // School 3 is refused as full; school 1 at 3800 is refused because it costs more than the
        // 500.00 balance.
        BaoMingSecondActivity pay = start(BaoMingSecondActivity.class,
                new Intent().putExtra("baoming", baoMing("3", 3500)));
        payByBalance(pay);
        assertEquals("报名失败该驾校名额已满", ShadowToast.getTextOfLatestToast());
        pay = start(BaoMingSecondActivity.class, new Intent().putExtra("baoming", baoMing("1", 3800)));
        payByBalance(pay);
        assertEquals("报名失败余额不足", ShadowToast.getTextOfLatestToast());
        // A refused signup keeps the payment screen open and writes no signup row.
        assertFalse(pay.isFinishing());
        assertEquals(0, server.table("signups").size());
    }

    @Test
    public void examFeesArePickedTotalledAndPaidByBalance() {
        login("13800000001", "123456");
        ShouYeActivity home = start(ShouYeActivity.class);
        click(home, R.id.tv_kaoshijiaofei);
        KaoShiJiaoFeiActivity fees = next(home, KaoShiJiaoFeiActivity.class);
        // Confirming with no subject ticked is refused with a toast.
        click(fees, R.id.btn_confirm);
        assertEquals("请选择缴费科目!", ShadowToast.getTextOfLatestToast());

        // The two tabs' rows are later stored with JType 1 (tab 0) and JType 2 (tab 1).
        ListView first = subjects(fees, 0), resit = subjects(fees, 1);
        assertEquals(4, first.getCount());
        // Row 0 of tab 0 is already paid: its paid label shows and its checkbox is gone.
        assertEquals(View.VISIBLE, first.getChildAt(0).findViewById(R.id.tv_yijiao).getVisibility());
        assertEquals(View.GONE, first.getChildAt(0).findViewById(R.id.cb_kemu).getVisibility());
        // The tap on paid row 0 adds nothing, so the 120 comes from row 3. On tab 1, row 1 shows
        // iv_wck and adds nothing, while row 0 adds 100, giving 120 + 100 = 220.
        clickItem(first, 0);
        clickItem(first, 3);
        assertEquals("120元", text(fees.findViewById(R.id.tv_totalPrice)));
        assertEquals(View.VISIBLE, resit.getChildAt(1).findViewById(R.id.iv_wck).getVisibility());
        clickItem(resit, 1);
        clickItem(resit, 0);
        assertEquals("220元", text(fees.findViewById(R.id.tv_totalPrice)));
        assertTrue(((CheckBox) resit.getChildAt(0).findViewById(R.id.cb_kemu)).isChecked());

        click(fees, R.id.btn_confirm);
        KaoShiJiaoFeiSecondActivity pay = next(fees, KaoShiJiaoFeiSecondActivity.class);
        // The payment screen shows ￥220 with no decimals, while the Alipay order string writes
        // 220.00.
        assertEquals("￥220", text(pay.findViewById(R.id.tv_yingfujine)));
        click(pay, R.id.rl_zfb);
        confirm(pay);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertSignedByServer("&total_fee=\"220.00\"");
        // AddOrderForJF is this screen's order call; after its failure has been cleared, the
        // balance path still pays.
        failsAndPaysNothing(pay, "AddOrderForJF");
        click(pay, R.id.rl_yue);
        // 500.00 − 220 = 280.00, bill 13 records 220, and jfRecords 5 and 6 are the two new
        // records, each marked _Paid.
        payByBalance(pay);
        assertEquals("缴费成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing() && fees.isFinishing());
        assertEquals("280.00", server.find("members", "ID", "1").get("ZHYE").getAsString());
        assertEquals(220.0, server.find("bills", "ID", "13").get("PayMoney").getAsDouble(), 0);
        JsonObject km4 = server.find("jfRecords", "ID", "5"), km1 = server.find("jfRecords", "ID", "6");
        assertEquals("科四 1 true / 科一 2 true", km4.get("Km").getAsString() + " " + km4.get("JType") + " " + km4.get("_Paid")
                + " / " + km1.get("Km").getAsString() + " " + km1.get("JType") + " " + km1.get("_Paid"));

        // A freshly started fee screen reads the new records: tab 0 row 3 now shows as paid, while
        // tab 1 row 3 keeps its checkbox.
        KaoShiJiaoFeiActivity again = start(KaoShiJiaoFeiActivity.class);
        assertEquals(View.VISIBLE, subjects(again, 0).getChildAt(3).findViewById(R.id.tv_yijiao).getVisibility());
        assertEquals(View.VISIBLE, subjects(again, 1).getChildAt(3).findViewById(R.id.cb_kemu).getVisibility());
    }

    @Test
    public void feeRecordsPageByPage() {
        login("13800000001", "123456");
        // Nine copies of record 1, with IDs 3 to 11, make eleven records in all, one more than the
        // first page of ten.
        for (int i = 0; i < 9; i++) {
            JsonObject r = server.find("jfRecords", "ID", "1").deepCopy();
            r.addProperty("ID", String.valueOf(3 + i));
            server.table("jfRecords").add(r);
        }
        KaoShiJiaoFeiActivity fees = start(KaoShiJiaoFeiActivity.class);
        click(fees, R.id.right);
        JiaoFeiJiLuListActivity records = next(fees, JiaoFeiJiLuListActivity.class);
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
        assertEquals(10, list.getCount());
        // Robolectric does not scroll on its own, so the test selects the last row, lets layout
        // run, then sends the idle scroll state that loads the next page.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(11, list.getCount());
        // Row 9 is one of the copies; kemu, price, type and date are joined for a single
        // comparison.
        View last = list.getAdapter().getView(9, null, list);
        assertEquals("科一 100元 续费 2016-10-10 09:30", text(last, R.id.tv_kemu) + " " + text(last, R.id.tv_price) + " "
                + text(last, R.id.tv_type) + " " + text(last, R.id.tv_date));

        // Logged in as the second member, the list is empty and shows its empty text.
        login("13800000002", "123456");
        JiaoFeiJiLuListActivity empty = start(JiaoFeiJiLuListActivity.class);
        assertEquals("暂无账单", text(empty.findViewById(R.id.text_error)));
    }

    @Test
    public void aFailedSchoolListIsNotAskedAgain() {
        // With GetSchoolList failing, the request count must not grow during a further second of
        // idle time, so a failed load schedules no retry.
        server.failing.add("GetSchoolList");
        start(ChooseJiaXiaoForBaoMingActivity.class);
        refreshed();
        int sent = server.requests.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void closedPaymentScreensNoLongerHearWeChat() {
        login("13800000001", "123456");
        // Each payment screen is set up and destroyed before the broadcast, so if either still
        // listened for WX_CALL_BACK a toast would appear.
        Robolectric.buildActivity(BaoMingSecondActivity.class, new Intent().putExtra("baoming", baoMing("2", 4200)))
                .setup().destroy();
        Robolectric.buildActivity(KaoShiJiaoFeiSecondActivity.class).setup().destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("WX_CALL_BACK").putExtra("type", 0));
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFeeRecordsAskOnce() {
        login("13800000001", "123456");
        // Two refresh cycles still give a single GetMemberJFList request after its failure.
        server.failing.add("GetMemberJFList");
        start(JiaoFeiJiLuListActivity.class);
        refreshed();
        refreshed();
        assertEquals(1, server.requests.stream().filter(r -> r.contains("/GetMemberJFList")).count());
    }

    /** The order string the Alipay stand-in was handed is the one the server made and signed. */
    private static void assertSignedByServer(String part) {
        String info = PayTask.lastPayInfoForTest();
        // info is the assertion message, so a failure prints the whole order string; the string
        // must hold a sign field and end with the RSA sign_type.
        assertTrue(info, info.contains(part) && info.contains("&sign=\"") && info.endsWith("\"&sign_type=\"RSA\""));
    }

    /** With the order call failing, the screen says so, closes its wait dialog and pays no earlier order. */
    private void failsAndPaysNothing(Activity pay, String call) {
        // The failure is added just before confirming and cleared after, so that later steps of
        // the calling test reach the server normally.
        server.failing.add(call);
        confirm(pay);
        assertEquals("访问失败", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the wait dialog the confirm opened, and it must be hidden after the
        // failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(PayTask.lastPayInfoForTest());
        server.failing.clear();
    }

    /**
     * Name, ID and phone are fixed; only the school and the amount differ between tests.
     */
    private static BaoMing baoMing(String schoolId, double money) {
        BaoMing b = new BaoMing();
        b.setXingming("王五");
        b.setCardid("41010519900101123X");
        b.setPhone("13800000001");
        b.setBm_SchoolID(schoolId);
        b.setPayMoney(money);
        return b;
    }

    private JiaXiaoInBaoMing school(String id) {
        // Converts the server's school row with Gson into the entity that the detail screen takes
        // as its jiaoXiao extra.
        return new com.google.gson.Gson().fromJson(server.find("schools", "ID", id), JiaXiaoInBaoMing.class);
    }

    /** Pays with the balance: the password dialog, then the server's answer. */
    private void payByBalance(Activity pay) {
        click(pay, R.id.btn_confirm);
        // The confirm opens a password dialog; et_kouling takes the password and dialog_save sends
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_kouling)).setText("123456");
        dialog.findViewById(R.id.dialog_save).performClick();
        // Both settle and settleThreads follow the click, so that the balance payment and its
        // answer complete before the caller asserts.
        settle();
        settleThreads();
        // Request entries are request lines, so Password may appear in none of them; the password
        // has to travel in a body.
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("Password")));
    }

    /** Lets the lists' pull-down refresh (posted a few milliseconds on) start and be answered. */
    private static void refreshed() {
        // Idling the main looper's clock lets the delayed refresh actually start, so that settle
        // can then deliver its answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        settle();
    }

    private static void confirm(Activity pay) {
        // settleThreads follows the click so the payment attempt completes before the caller
        // asserts.
        click(pay, R.id.btn_confirm);
        settleThreads();
    }

    private static ListView schools(ChooseJiaXiaoForBaoMingActivity choose, int tab) {
        // Each tab is a fragment in fragmentsList; its PullToRefreshListView wraps the ListView
        // that holds the rows.
        return ((PullToRefreshListView) choose.fragmentsList.get(tab).getView().findViewById(R.id.pulltorefreshlistview))
                .getRefreshableView();
    }

    private static ListView subjects(KaoShiJiaoFeiActivity fees, int tab) {
        Fragment f = fees.fragmentsList.get(tab);
        return (ListView) f.getView().findViewById(R.id.listView);
    }

    /**
     * Joins the names of all rows in order, e.g. 安驰驾校,顺达驾校,通达驾校.
     */
    private static String names(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            b.append(i == 0 ? "" : ",").append(((JiaXiaoInBaoMing) list.getItemAtPosition(i)).getSchoolName());
        }
        return b.toString();
    }

    /**
     * The cast is unchecked, so the view must be a TextView or a subclass such as CheckBox or
     * EditText.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }
}
