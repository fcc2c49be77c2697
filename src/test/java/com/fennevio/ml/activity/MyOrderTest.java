/*
 * Robolectric tests for the member's order screen and the server rules behind it: tabs by status,
 * paging, cancelling a paid order with a fee and reviewing a finished one. MyOrderActivity keeps
 * one OrderListFragment per tab in fragmentsList, and the helpers at the end reach each tab's list
 * and build rows straight from its adapter. Each test edits the fake server's fixture orders
 * before logging in, then drives the screens and checks both the views and the server tables. The
 * server-only test sends raw calls as alternating name and value strings, with the session pair
 * first when one is needed.
 */
package com.fennevio.ml.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fennevio.ml.AppTest;
import com.fennevio.ml.R;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.framgent.OrderListFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders: the tabs, cancelling a paid order with its fee, reviewing a finished one. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest extends AppTest {
    /**
     * Order numbers of two fixture orders of the first member: DONE is finished and waiting for
     * review, PAID is paid and can still be cancelled.
     */
    static final String DONE = "201612010001", PAID = "201612050002";

    @Test
    public void tabsListOrdersByStatusPagedWithTheirBookedHours() {
        // Marked as reviewed, this order must no longer appear on the waiting-for-review tab, so
        // that tab ends up empty.
        server.find("orders", "OrderNO", DONE).addProperty("Status", "已评价");
        // A TechStar of 7 shows as 3.5 stars on the booked hour's rating bar, half the stored
        // value.
        server.find("orders", "OrderNO", PAID).getAsJsonArray("OrderDetail").get(0).getAsJsonObject().addProperty("TechStar", 7);
        // Ten copies of the paid order, numbered 201612060000 to 201612060009, bring the member to
        // 12 orders, more than one page of 10.
        for (int i = 0; i < 10; i++) {
            JsonObject o = server.find("orders", "OrderNO", PAID).deepCopy();
            o.addProperty("OrderNO", "20161206000" + i);
            server.table("orders").add(o);
        }
        login("13800000001", "123456");
        ShouYeActivity home = start(ShouYeActivity.class);
        click(home, R.id.ll_order);
        MyOrderActivity orders = open(next(home, MyOrderActivity.class));

        ListView all = list(orders, 0);
        // The first page stops at 10, and the last copy, 201612060009, comes first.
        assertEquals(10, all.getAdapter().getCount());
        View card = row(all, 0);
        assertEquals("201612060009", text(card, R.id.tv_orderno));
        assertEquals("已付款", text(card, R.id.tv_status));
        assertEquals("取消订单", text(card, R.id.btn_confirm));
        // Each card holds its own list with one row per booked hour.
        ListView hours = (ListView) card.findViewById(R.id.listView);
        assertEquals("2030-01-10", text(row(hours, 0), R.id.xiadingdan_time));
        assertEquals("14:00-15:00", text(row(hours, 0), R.id.text_riqi));
        assertEquals(3.5f, ((RatingBar) row(hours, 0).findViewById(R.id.xiadingdan_RetingBar)).getRating(), 0);
        // Scrolling near the end and letting a second pass loads the second page, bringing all 12
        // orders in.
        all.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(12, all.getAdapter().getCount());
        // The reviewed order is the last of the 12 and shows no action button.
        View done = row(all, 11);
        assertEquals("已评价", text(done, R.id.tv_status));
        assertEquals(View.GONE, done.findViewById(R.id.btn_confirm).getVisibility());
        // This order has two booked hours.
        assertEquals(2, ((ListView) done.findViewById(R.id.listView)).getAdapter().getCount());

        ((ViewGroup) orders.findViewById(R.id.car_indicator)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
        // Tab 1 also shows a first page of 10.
        assertEquals(10, list(orders, 1).getAdapter().getCount());
        ((ViewGroup) orders.findViewById(R.id.car_indicator)).getChildAt(2).performClick();
        // With the only finished order already reviewed, tab 2 lists nothing and shows its empty
        // text.
        assertEquals(0, list(orders, 2).getAdapter().getCount());
        assertEquals("暂无订单", text(page(orders, 2), R.id.text_error));
        assertEquals(View.VISIBLE, page(orders, 2).findViewById(R.id.text_error).getVisibility());
    }

    @Test
    public void cancelKeepsTheFeeOfTheTierThatAppliesAndRefundsTheRest() throws Exception {
        // A lesson 10 hours away is inside the 24-hour tier but not the 4-hour one.
        LocalDateTime soon = LocalDateTime.now().plusHours(10);
        JsonObject hour = server.find("orders", "OrderNO", PAID).getAsJsonArray("OrderDetail").get(0).getAsJsonObject();
        hour.addProperty("YDate", soon.toLocalDate().toString());
        // The end hour wraps past midnight, so a lesson at 23 reads "23:00-00:00".
        hour.addProperty("YTime", String.format("%02d:00-%02d:00", soon.getHour(), (soon.getHour() + 1) % 24));
        login("13800000001", "123456");
        MyOrderActivity orders = open(start(MyOrderActivity.class));

        // The paid card's button opens the cancel dialog, which loads the fee tiers.
        row(list(orders, 0), 0).findViewById(R.id.btn_confirm).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog fills its tier rows after a short delay, so looper time is let pass before
        // reading them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ViewGroup steps = (ViewGroup) dialog.findViewById(R.id.ll);
        // One row per tier: 50% kept inside 4 hours, 20% kept inside 24 hours.
        assertEquals(2, steps.getChildCount());
        assertEquals("4小时", text(steps.getChildAt(0), R.id.tv_hours));
        assertEquals("-50%", text(steps.getChildAt(0), R.id.tv_percent));
        assertEquals("24小时", text(steps.getChildAt(1), R.id.tv_hours));
        assertEquals("-20%", text(steps.getChildAt(1), R.id.tv_percent));
        // Only the tier that applies is red: at 10 hours that is the 24-hour one, and the 4-hour
        // row is not.
        int red = orders.getResources().getColor(R.color.text_red);
        assertEquals(red, ((TextView) steps.getChildAt(1).findViewById(R.id.tv_percent)).getCurrentTextColor());
        assertTrue(red != ((TextView) steps.getChildAt(0).findViewById(R.id.tv_percent)).getCurrentTextColor());
        // The fee notes link opens a web page whose text states the 24-hour rule.
        dialog.findViewById(R.id.tv_koufei).performClick();
        Intent notes = shadowOf(orders).getNextStartedActivity();
        assertEquals("扣费说明", notes.getStringExtra("title"));
        // The \A delimiter reads the whole page as one token.
        String page = new Scanner(new URL(notes.getStringExtra("url")).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("不足24小时取消，扣除订单金额的20%"));

        // Confirming sends the cancel with the red tier's percent.
        dialog.findViewById(R.id.dialog_save).performClick();
        settle();
        // A second settle after looper time catches the list reload that follows the cancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        settle();
        assertFalse(dialog.isShowing());
        // The order becomes cancelled on the server.
        assertEquals("已取消", server.find("orders", "OrderNO", PAID).get("Status").getAsString());
        // The member's balance is credited with the refund.
        assertEquals("580.00", server.find("members", "ID", "1").get("ZHYE").getAsString());
        // The newest bill is the refund record, flagged 2, for 80.0, the part left after the 20%
        // fee.
        JsonObject bill = server.table("bills").get(server.table("bills").size() - 1).getAsJsonObject();
        assertEquals(2, bill.get("RecordFlag").getAsInt());
        assertEquals(80.0, bill.get("PayMoney").getAsDouble(), 0);
        assertEquals("已取消", text(row(list(orders, 0), 0), R.id.tv_status));
        // Tab 1 no longer lists the cancelled order, so it is empty.
        assertEquals(0, list(orders, 1).getAdapter().getCount());
    }

    @Test
    public void reviewTakesTheOrderOutOfWaitingAndIntoTheCoachsReviews() {
        // A TechStar of 7 shows as 3.5 stars in the review screen.
        server.find("orders", "OrderNO", DONE).getAsJsonArray("OrderDetail").get(0).getAsJsonObject().addProperty("TechStar", 7);
        login("13800000001", "123456");
        MyOrderActivity orders = open(start(MyOrderActivity.class));
        // The waiting-for-review tab's only row is DONE, and its button opens the review screen.
        row(list(orders, 2), 0).findViewById(R.id.btn_confirm).performClick();
        PingJiaActivity review = next(orders, PingJiaActivity.class);
        assertEquals("王教练", text(review.getWindow().getDecorView(), R.id.pingjia_name));
        assertEquals(3.5f, ((RatingBar) review.findViewById(R.id.pingjia_ratbar)).getRating(), 0);

        // Sending with no text only toasts; nothing reaches the comments table.
        click(review, R.id.pingjia_butn);
        assertEquals("请填写评价", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("comments").size());

        ((RatingBar) review.findViewById(R.id.pingjiaxingji)).setRating(4);
        ((EditText) review.findViewById(R.id.pingjia_jiaolian)).setText("教得很耐心");
        // With text and 4 stars the review is stored, the order becomes reviewed and the screen
        // closes with RESULT_OK.
        click(review, R.id.pingjia_butn);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(review.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        assertEquals("已评价", server.find("orders", "OrderNO", DONE).get("Status").getAsString());
        JsonObject comment = server.find("comments", "OrderNO", DONE);
        assertEquals("T1", comment.get("_TechID").getAsString());
        assertEquals("教得很耐心", comment.get("Content").getAsString());
        // The stored Star is twice the bar's rating: 4 becomes 8.
        assertEquals(8, comment.get("Star").getAsInt());

        // A successful review opens the share screen, whose button shows an AlertDialog.
        PingJiaFenXiangActivity share = next(review, PingJiaFenXiangActivity.class);
        click(share, R.id.btn_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Hands the review's RESULT_OK back to the order screen, which then reloads so the
        // reviewed order leaves tab 2.
        shadowOf(orders).receiveResult(new Intent(orders, PingJiaActivity.class), Activity.RESULT_OK, null);
        open(orders);
        assertEquals(0, list(orders, 2).getAdapter().getCount());
    }

    /**
     * Talks to the fake server alone, with no screens, to show which calls it refuses.
     */
    @Test
    public void serverRefusesOrdersThatAreNotTheMembersOrNotInTheRightState() {
        User one = login("13800000001", "123456");
        int bills = server.table("bills").size();
        // Member one's ID and AppPass, passed first in every call below as the session.
        String[] session = {"MemberId", one.getID(), "AppPass", one.getAppPass()};
        // The paid order gets its fee tiers; only the tier at index 2 carries Flag 1, and the one
        // at index 1 carries 0.
        JsonArray tiers = reply(call("GetMemoForCancelOrder", session, "OrderNO", PAID)).getAsJsonArray("jsondata");
        assertEquals(1, tiers.get(2).getAsJsonObject().get("Flag").getAsInt());
        assertEquals(0, tiers.get(1).getAsJsonObject().get("Flag").getAsInt());
        // Code 0 is a refusal: the checks at the end show the order still paid and no bill added.
        assertEquals(0, code(call("GetMemoForCancelOrder", session, "OrderNO", DONE)));
        assertEquals(0, code(call("CancelOrder", session, "OrderNO", PAID, "KPercent", "20")));
        // A paid order cannot be reviewed.
        assertEquals(0, code(call("CommentOrder", session, "OrderNO", PAID, "Content", "好", "Star", "10")));
        // Without a session the server answers -1 instead of 0.
        assertEquals(-1, code(server.call("CancelOrder", "OrderNO", PAID, "KPercent", "0")));
        User two = login("13800000002", "123456");
        // Member two is logged in but does not own the order, so the cancel is refused.
        assertEquals(0, code(server.call("CancelOrder", "MemberId", two.getID(), "AppPass", two.getAppPass(),
                "OrderNO", PAID, "KPercent", "0")));
        // After all these calls the order is still paid and the bill count unchanged.
        assertEquals("已付款", server.find("orders", "OrderNO", PAID).get("Status").getAsString());
        assertEquals(bills, server.table("bills").size());
    }

    @Test
    public void aFailedListIsNotAskedAgainAndUnreadableFeeTiersShowAFailure() {
        login("13800000001", "123456");
        // The order list request fails while its name is in this set.
        server.failing.add("GetOrderList");
        open(start(MyOrderActivity.class));
        int sent = server.requests.size();
        // A full second of looper time must bring no second request after the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(sent, server.requests.size());

        server.failing.clear();
        // A Percent given as a JSON object makes the fee tiers unreadable.
        server.table("cancelFees").get(0).getAsJsonObject().add("Percent", new JsonObject());
        MyOrderActivity orders = open(start(MyOrderActivity.class));
        row(list(orders, 0), 0).findViewById(R.id.btn_confirm).performClick();
        settle();
        // Unreadable tiers give an error toast and no dialog left showing.
        assertEquals("操作失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Every order number turned into an object makes the whole list unreadable, which gives a
        // different toast from the fee tiers.
        for (Object o : server.table("orders")) ((JsonObject) o).add("OrderNO", new JsonObject()); // an unreadable list
        open(start(MyOrderActivity.class));
        assertEquals("网络或服务异常", ShadowToast.getTextOfLatestToast());
    }

    /** Lets the tabs start their first load (the list pulls after a 3 ms delay) and waits for it. */
    private static MyOrderActivity open(MyOrderActivity orders) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        settle();
        return orders;
    }

    /**
     * Copies the session pairs in front of the call's own pairs, so the server receives one flat
     * name, value list.
     */
    private String call(String name, String[] session, String... more) {
        String[] all = new String[session.length + more.length];
        System.arraycopy(session, 0, all, 0, session.length);
        System.arraycopy(more, 0, all, session.length, more.length);
        return server.call(name, all);
    }

    /**
     * Throws if the reply is not a JSON object.
     */
    private static JsonObject reply(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * Throws if the reply has no "code" member.
     */
    private static int code(String json) {
        return reply(json).get("code").getAsInt();
    }

    private static View page(MyOrderActivity orders, int tab) {
        return orders.fragmentsList.get(tab).getView();
    }

    /**
     * Casts the tab's fragment to OrderListFragment to reach its pull-to-refresh list.
     */
    private static ListView list(MyOrderActivity orders, int tab) {
        return ((OrderListFragment) orders.fragmentsList.get(tab)).mPullRefreshListView.getRefreshableView();
    }

    /**
     * Builds a fresh row from the adapter with no view to reuse, so it works for positions not
     * laid out on screen, such as 11.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Reads the text of a TextView found by ID inside v; any other view type throws
     * ClassCastException.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
