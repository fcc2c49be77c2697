/*
 * Exercises the wallet screens against the inherited server tables: the members' ZHYE balance,
 * payOrders for recharges, bills and bankCards. Recharges go through PayTask or WXAPIFactory,
 * whose static paid flags tests switch on and unpaid switches off. A withdrawal passes the
 * real-name check, the amount checks and a password dialog before a bill row is written; bank
 * cards are chosen or added through screens whose results returnResult hands back. Other tests
 * read server.requests to check request lines, that failed lists are asked once, and that a
 * destroyed recharge screen ignores the WeChat broadcast.
 */
package com.fennevio.ml.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.library_listview_pulltofresh.PullToRefreshListView;
import com.fennevio.ml.AppTest;
import com.fennevio.ml.R;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: balance and invite, recharge, bills, withdrawal and bank cards. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTest {

    /**
     * Both flags are static and, left on, would make payments in later tests succeed.
     */
    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
    }

    @Test
    public void walletShowsBalanceAndInvites() {
        login("13800000001", "123456");
        // The balance is changed after login, so the 321.50 shown proves the wallet reads it from
        // the server when it opens.
        server.find("members", "ID", "1").addProperty("ZHYE", "321.50");
        ShouYeActivity home = start(ShouYeActivity.class);
        click(home, R.id.linqianbao);
        assertEquals("321.50", text(home, R.id.wode_qianbaoyue));
        click(home, R.id.my_yaoqingyoujiang);
        // Both the home screen's invite entry and the wallet's invite image open an alert dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        MyWalletActivity wallet = start(MyWalletActivity.class);
        assertEquals("321.50", text(wallet, R.id.wode_qianbaoyue));
        click(wallet, R.id.yaoqing_image);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(wallet, R.id.my_wodeqianbao_chongzhi);
        next(wallet, CZActivity.class);
        click(wallet, R.id.tv_zhangdan);
        next(wallet, ZhangDanMingXiActivity.class);
    }

    @Test
    public void rechargeByAlipayStaysUnpaidUntilPaid() {
        login("13800000001", "123456");
        CZActivity cz = start(CZActivity.class);
        ((EditText) cz.findViewById(R.id.qita_jine)).setText("0");
        pay(cz);
        assertEquals("充值失败充值金额必须大于0", ShadowToast.getTextOfLatestToast());

        ((EditText) cz.findViewById(R.id.qita_jine)).setText("");
        click(cz, R.id.cz_100);
        pay(cz);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // The unpaid attempt still creates order 0 for 100 with the unpaid status and leaves the
        // balance at 500.00.
        JsonObject order = server.table("payOrders").get(0).getAsJsonObject();
        assertEquals(100, order.get("PayMoney").getAsInt());
        assertEquals("未支付", order.get("Status").getAsString());
        assertEquals("500.00", server.find("members", "ID", "1").get("ZHYE").getAsString());
        assertFalse(cz.isFinishing());

        // With PayTask reporting paid and 80 typed, the screen finishes once the answer arrives,
        // and the second order row holds 80.
        PayTask.setPaidForTest(true);
        ((EditText) cz.findViewById(R.id.qita_jine)).setText("80");
        click(cz, R.id.butn_tijiaozhifu);
        waitFor(cz::isFinishing);
        assertEquals(80, server.table("payOrders").get(1).getAsJsonObject().get("PayMoney").getAsInt());
    }

    @Test
    public void rechargeByWeChatAnswersThroughItsCallback() {
        login("13800000001", "123456");
        CZActivity cz = start(CZActivity.class);
        // WeChat with 50: without a client the order is still made, with PayType 2.
        click(cz, R.id.rl_wx);
        click(cz, R.id.cz_50);
        pay(cz);
        assertEquals("您还未安装微信客户端，请先安装", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.table("payOrders").get(0).getAsJsonObject().get("PayType").getAsInt());

        // With WeChat paid, WXPayEntryActivity is started, shows the success toast and finishes
        // itself and the recharge screen; the server balance stays 500.00.
        WXAPIFactory.setPaidForTest(true);
        click(cz, R.id.butn_tijiaozhifu);
        waitFor(() -> shadowOf(cz).peekNextStartedActivity() != null);
        WXPayEntryActivity callback = next(cz, WXPayEntryActivity.class);
        assertTrue(callback.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cz.isFinishing());
        assertEquals("500.00", server.find("members", "ID", "1").get("ZHYE").getAsString());
    }

    @Test
    public void billsShowMonthsAndKindsPageByPage() {
        login("13800000001", "123456");
        ZhangDanMingXiActivity bills = start(ZhangDanMingXiActivity.class);
        ListView list = ((PullToRefreshListView) bills.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
        // The first page holds ten bills; row 0 opens December 2016 with a -100.0 withdrawal under
        // review.
        assertEquals(10, list.getCount());
        View first = row(list, 0);
        assertEquals("2016年12月", text(first, R.id.tv_month));
        assertEquals("-100.0元", text(first, R.id.tv_price));
        assertEquals("审核中...", text(first, R.id.tv_status));
        assertEquals(R.drawable.icon_zhangdan_tixian, icon(first));
        // Row 1 is in the same month, so its month header is hidden; row 3 is the first of
        // November and shows a header again.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_month).getVisibility());
        assertEquals(R.drawable.icon_zhangdan_goumai, icon(row(list, 1)));
        View november = row(list, 3);
        assertEquals("2016年11月", text(november, R.id.tv_month));
        assertEquals("200.0元", text(november, R.id.tv_price));
        assertEquals(R.drawable.icon_zhangdan_chongzhi, icon(november));

        // Scrolling is simulated by selecting the last row, letting layout run and sending the
        // idle scroll state that loads the next page, which brings the count to 12.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(12, list.getCount());
        // Row 8 is a refund, shown under September 2016.
        assertEquals(R.drawable.icon_zhangdan_tuikuan, icon(row(list, 8)));
        assertEquals("2016年9月", text(row(list, 8), R.id.tv_month));

        // The second member has no bills, so the empty text is shown.
        login("13800000002", "123456");
        ZhangDanMingXiActivity empty = start(ZhangDanMingXiActivity.class);
        assertEquals("暂无账单", text(empty, R.id.text_error));
    }

    @Test
    public void withdrawalIsCheckedThenRecordedAndHeld() {
        login("13800000001", "123456");
        ShouYeActivity home = start(ShouYeActivity.class);
        click(home, R.id.linqianbao);
        JsonObject member = server.find("members", "ID", "1");
        // IsCheckTrueName 0 and 1 each block the withdrawal with their own toast; only 2 opens the
        // withdrawal screen. Each tap reads the changed row from the server afresh.
        member.addProperty("IsCheckTrueName", 0);
        click(home, R.id.btn_tixian);
        assertEquals("您还未实名认证，请到个人中心进行实名认证！", ShadowToast.getTextOfLatestToast());
        member.addProperty("IsCheckTrueName", 1);
        click(home, R.id.btn_tixian);
        assertEquals("实名认证审核中，请耐心等待！", ShadowToast.getTextOfLatestToast());
        member.addProperty("IsCheckTrueName", 2);
        click(home, R.id.btn_tixian);
        TiXianActivity tixian = next(home, TiXianActivity.class);
        assertEquals("500.00元", text(tixian, R.id.tv_yue));
        assertEquals("中国工商银行 尾号1234", text(tixian, R.id.tv_tixianfangshi));

        // An empty field and a lone dot both count as no amount, 0 is refused, and 500.01 is one
        // cent over the 500.00 balance.
        String[][] refused = {{"", "请输入提现金额"}, {".", "请输入提现金额"}, {"0", "提现金额不能为0！"}, {"500.01", "余额不足，请重新输入提现金额！"}};
        for (String[] r : refused) {
            ((EditText) tixian.findViewById(R.id.et_jine)).setText(r[0]);
            click(tixian, R.id.btn_confirm);
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) tixian.findViewById(R.id.et_jine)).setText("120");
        click(tixian, R.id.btn_confirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提现至中国工商银行 尾号1234", ((TextView) dialog.findViewById(R.id.tv_card)).getText().toString());
        // A wrong password is refused, and the same dialog then accepts the right one.
        password(dialog, "654321");
        assertEquals("密码验证失败", ShadowToast.getTextOfLatestToast());
        password(dialog, "123456");
        assertEquals("提现申请已提交，请您耐心等待提现结果！", ShadowToast.getTextOfLatestToast());
        // 500.00 − 120 = 380.00 is deducted at once, and bill 13 is written with RecordFlag -2,
        // TxFlag 0 and 120.
        assertEquals("380.00", member.get("ZHYE").getAsString());
        JsonObject bill = server.find("bills", "ID", "13");
        assertEquals(-2, bill.get("RecordFlag").getAsInt());
        assertEquals("0", bill.get("TxFlag").getAsString());
        assertEquals(120.0, bill.get("PayMoney").getAsDouble(), 0);

        // The success screen's confirm finishes both itself and the withdrawal screen.
        TiXianSuccessActivity success = next(tixian, TiXianSuccessActivity.class);
        click(success, R.id.btn_confirm);
        assertTrue(success.isFinishing() && tixian.isFinishing());
        ZhangDanMingXiActivity bills = start(ZhangDanMingXiActivity.class);
        View first = row(((PullToRefreshListView) bills.findViewById(R.id.pulltorefreshlistview)).getRefreshableView(), 0);
        // The new bill heads the list under 本月 rather than a dated month, with -120.0 and the
        // review status.
        assertEquals("本月", text(first, R.id.tv_month));
        assertEquals("-120.0元", text(first, R.id.tv_price));
        assertEquals("审核中...", text(first, R.id.tv_status));
    }

    @Test
    public void bankCardsAreChosenOrAddedForTheWithdrawal() {
        login("13800000001", "123456");
        TiXianActivity tixian = start(TiXianActivity.class);
        click(tixian, R.id.ll_bank);
        TiXianFangShiActivity ways = next(tixian, TiXianFangShiActivity.class);
        ListView cards = (ListView) ways.findViewById(R.id.bankList);
        // There are two saved cards and the first is ticked; choosing row 1 and handing the result
        // back shows the card ending 5678.
        assertEquals(2, cards.getCount());
        assertEquals(View.VISIBLE, row(cards, 0).findViewById(R.id.iv_check).getVisibility());
        cards.performItemClick(row(cards, 1), 1, 1);
        returnResult(ways, tixian);
        assertEquals("中国建设银行 尾号5678", text(tixian, R.id.tv_tixianfangshi));

        click(tixian, R.id.ll_bank);
        ways = next(tixian, TiXianFangShiActivity.class);
        // Adding a card asks for the password first; the bank list then offers four banks, and row
        // 3 is picked.
        click(ways, R.id.tv_add_bank);
        password(ShadowDialog.getLatestDialog(), "123456");
        AddBankActivity add = next(ways, AddBankActivity.class);
        click(add, R.id.tv_bank);
        TiXianBankListActivity banks = next(add, TiXianBankListActivity.class);
        ListView bankList = ((PullToRefreshListView) banks.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
        assertEquals(4, bankList.getCount());
        bankList.performItemClick(row(bankList, 3), 3, 3);
        returnResult(banks, add);
        assertEquals("招商银行", text(add, R.id.tv_bank));
        ((EditText) add.findViewById(R.id.et_card)).setText("6225880000004321");
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        // Saving finishes the add screen and then the card list, and each result is handed back in
        // turn so that the new card reaches the withdrawal screen.
        click(add, R.id.btn_confirm);
        returnResult(add, ways);
        returnResult(ways, tixian);
        assertEquals("招商银行 尾号4321", text(tixian, R.id.tv_tixianfangshi));
        // The new card gets CardID 3, and the next withdrawal's bill 13 stores that card.
        assertEquals("3", server.find("bankCards", "_CardNO", "6225880000004321").get("CardID").getAsString());

        ((EditText) tixian.findViewById(R.id.et_jine)).setText("50");
        click(tixian, R.id.btn_confirm);
        password(ShadowDialog.getLatestDialog(), "123456");
        assertEquals("3", server.find("bills", "ID", "13").get("_CardID").getAsString());
    }

    @Test
    public void rechargePostsTheSessionAndPaysTheServersSignedOrderOrNothing() {
        User user = login("13800000001", "123456");
        CZActivity cz = start(CZActivity.class);
        click(cz, R.id.cz_100);
        pay(cz);
        String tradeNo = server.table("payOrders").get(0).getAsJsonObject().get("TradeNO").getAsString();
        String info = PayTask.lastPayInfoForTest();
        // The order string starts with the partner field, carries the server's TradeNO and 100.00,
        // and ends with the RSA sign_type.
        assertTrue(info, info.startsWith("partner=\"2088000000000001\"") && info.contains("&out_trade_no=\"" + tradeNo
                + "\"") && info.contains("&total_fee=\"100.00\"") && info.endsWith("\"&sign_type=\"RSA\""));
        // The second recorded request must be a POST; replaceAll folds runs of slashes so that a
        // doubled slash in the path still matches.
        assertEquals("POST /App/Member/AddMemberPayOrder", server.requests.get(1).replaceAll("/+", "/"));
        // Calling the same endpoint directly shows that its answer holds no privateKey.
        assertFalse(server.call("AddMemberPayOrder", "MemberId", user.getID(), "AppPass", user.getAppPass(),
                "payType", "1", "PayMoney", "50").contains("privateKey"));

        // A failing order call gives the access-failed toast and hands nothing to PayTask.
        server.failing.add("AddMemberPayOrder");
        pay(cz);
        assertEquals("访问失败", ShadowToast.getTextOfLatestToast());
        assertNull(PayTask.lastPayInfoForTest());
    }

    @Test
    public void passwordChecksSendThePasswordInTheBody() {
        login("13800000001", "123456");
        TiXianActivity tixian = start(TiXianActivity.class);
        click(tixian, R.id.ll_bank);
        TiXianFangShiActivity ways = next(tixian, TiXianFangShiActivity.class);
        click(ways, R.id.tv_add_bank);
        // Three password dialogs are confirmed: adding a card from the card list, adding one from
        // the withdrawal screen, and the withdrawal itself. Each sends one POST to
        // CheckWorkLoginPass.
        password(ShadowDialog.getLatestDialog(), "123456");
        next(ways, AddBankActivity.class);
        click(tixian, R.id.tv_add_bank);
        password(ShadowDialog.getLatestDialog(), "123456");
        next(tixian, AddBankActivity.class);
        ((EditText) tixian.findViewById(R.id.et_jine)).setText("10");
        click(tixian, R.id.btn_confirm);
        password(ShadowDialog.getLatestDialog(), "123456");
        next(tixian, TiXianSuccessActivity.class);
        assertEquals(3, server.requests.stream().filter(r -> r.startsWith("POST") && r.contains("/CheckWorkLoginPass")).count());
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("Password")));
    }

    @Test
    public void failedListsAskOnce() {
        login("13800000001", "123456");
        // The first calls of both lists fail; after 100 ms of idle time each has still been
        // requested only once.
        server.failing.add("GetMemberBillInfo");
        server.failing.add("GetBankList");
        start(ZhangDanMingXiActivity.class);
        start(TiXianBankListActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
        assertEquals(1, calls("GetMemberBillInfo"));
        assertEquals(1, calls("GetBankList"));
    }

    @Test
    public void closedRechargeNoLongerHearsWeChat() {
        login("13800000001", "123456");
        // Once destroyed, the recharge screen no longer receives WX_CALL_BACK, so the broadcast
        // shows no toast.
        Robolectric.buildActivity(CZActivity.class).setup().destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("WX_CALL_BACK").putExtra("type", 0));
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private long calls(String name) {
        return server.requests.stream().filter(r -> r.contains("/" + name)).count();
    }

    /** Presses pay and waits until the payment has come back and the wait dialog is gone. */
    private static void pay(CZActivity cz) {
        click(cz, R.id.butn_tijiaozhifu);
        // The wait dialog is taken right after the click, before any later dialog can replace it
        // as the latest.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
    }

    private static void password(Dialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.et_mima)).setText(password);
        dialog.findViewById(R.id.btSave).performClick();
        settle();
    }

    /** Hands the result the finished activity set back to the one that started it. */
    private static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        // Robolectric does not pass results back on its own, so the result code and intent that
        // the finished activity set are delivered to the activity that started it.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row with no convertView, so the row reflects the adapter's data when it
        // is called.
        return list.getAdapter().getView(position, null, list);
    }

    private static int icon(View row) {
        // getCreatedFromResId gives the drawable resource that the row's background was made from,
        // so it can be compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_type)).getBackground()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
