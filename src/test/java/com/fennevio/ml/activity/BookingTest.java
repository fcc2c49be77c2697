/*
 * Booking tests that drive the ground, map, coach, hours, order and payment screens against the
 * test server. Tests put a location in the ml.location property or in Constants.amapLocation, and
 * a cleanup method clears both after each test. Lists load after a short delay, so open() advances
 * the main looper before reading them. Rows are read by building adapter views directly. The
 * hours() → tomorrow() → order() helpers chain into the payment screen: they log in as member 1
 * and open coach T1's hours. They then pick cells from tomorrow's grid, check the order summary
 * and submit. Assertions then read the server's orders, bills, coupons, members and work hours,
 * partly through direct calls.
 */
package com.fennevio.ml.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.Marker;
import com.example.library_listview_pulltofresh.PullToRefreshListView;
import com.fennevio.ml.AppTest;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.entity.JiaoLian;
import com.fennevio.ml.entity.JiaoLianListResult;
import com.fennevio.ml.entity.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking practice hours: grounds, map, coaches, coach detail, hours, order and payment. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends AppTest {
    /**
     * Formatted as yyyy-MM-dd, the form the hours screen shows and the YDate the server takes.
     */
    static final String TOMORROW = LocalDate.now().plusDays(1).toString();

    @After
    public void forgetLocation() {
        System.clearProperty("ml.location");
        Constants.amapLocation = null;
    }

    @Test
    public void groundsByDistanceOrPopularityPagedAndByDistrict() {
        // Ten copies of ground 1 with IDs 10 to 19 and latitude 34.9 give the distance tab more
        // than one page.
        for (int i = 0; i < 10; i++) {
            JsonObject p = server.find("studyPlaces", "ID", "1").deepCopy();
            p.addProperty("ID", "1" + i);
            p.addProperty("Wd", 34.9);
            server.table("studyPlaces").add(p);
        }
        // The app reads its position from this property as latitude, longitude, province and city.
        System.setProperty("ml.location", "34.75,113.62,河南省,郑州市");
        ShouYeActivity home = start(ShouYeActivity.class);
        click(home, R.id.tv_kemu2);
        ChooseJiaXiaoActivity grounds = open(next(home, ChooseJiaXiaoActivity.class));

        ListView byDistance = list(grounds.fragmentsList.get(0));
        // The first page holds 10 rows, and the nearest ground comes first, 3.5km away.
        assertEquals(10, byDistance.getAdapter().getCount());
        View near = row(byDistance, 0);
        assertEquals("二七综合训练场", text(near, R.id.tv_name));
        assertEquals("3.5km", text(near, R.id.tv_juli));
        View next = row(byDistance, 1);
        assertEquals("累计培训：1263课时", text(next, R.id.tv_keshi));
        assertEquals("2人", text(next, R.id.tv_jiaoliannum));
        assertEquals("捷达、桑塔纳", text(next, R.id.tv_cheliang));
        scrollToEnd(byDistance);
        settle();
        // The scroll loads the next page, which adds the last two grounds, so the count goes from
        // 10 to 12.
        assertEquals(12, byDistance.getAdapter().getCount());
        click(grounds, R.id.rb_renqi);
        assertEquals("金水科二训练场", text(row(list(grounds.fragmentsList.get(1)), 0), R.id.tv_name));

        click(grounds, R.id.tv_qu);
        ChooseDistrictActivity district = next(grounds, ChooseDistrictActivity.class);
        // Cell 2 of the district grid is 中原区; the district screen's result is then handed back to
        // the grounds screen by hand.
        clickItem((AdapterView<?>) district.findViewById(R.id.gridView), 2);
        shadowOf(grounds).receiveResult(district.getIntent(), shadowOf(district).getResultCode(), shadowOf(district).getResultIntent());
        open(grounds);
        assertEquals("中原区", ((TextView) grounds.findViewById(R.id.tv_qu)).getText().toString());
        for (Fragment tab : grounds.fragmentsList) {
            // For the chosen district every tab is empty and shows the in-preparation text.
            assertEquals(0, list(tab).getAdapter().getCount());
            assertEquals("该地区正在筹备中……", text(tab.getView(), R.id.text_error));
        }
    }

    @Test
    public void mapMarksTheSubjectsGroundsAndAMarkerOpensItsCoaches() {
        MapsInitializer.setNetworkEnable(false); // no map tiles from the internet in tests
        ChooseJiaXiaoActivity grounds = open(start(ChooseJiaXiaoActivity.class, new Intent().putExtra("kemu", 3)));
        click(grounds, R.id.right);
        MapMarkerActivity map = next(grounds, MapMarkerActivity.class);
        AMap aMap = map.mapView.getMap();
        // Subject 3 gives two markers, and the second belongs to the 中原 ground.
        assertEquals(2, aMap.getMapScreenMarkers().size());
        Marker zhongYuan = aMap.getMapScreenMarkers().get(1);
        assertEquals("中原科三训练场", zhongYuan.getTitle());

        // The marker's position is projected to screen pixels; the tap lands 10 pixels above it,
        // and a second of looper time lets the click run.
        Point at = aMap.getProjection().toScreenLocation(zhongYuan.getPosition());
        long t = SystemClock.uptimeMillis();
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y - 10, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y - 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent coaches = shadowOf(map).getNextStartedActivity();
        assertEquals(ChooseJiaoLianActivity.class.getName(), coaches.getComponent().getClassName());
        // The ground's ID travels as a string and the subject as an int.
        assertEquals("3", coaches.getStringExtra("studyPlaceID"));
        assertEquals(3, coaches.getIntExtra("kemu", 0));
    }

    @Test
    public void coachesOfAGroundInThreeOrdersWithTheirDistance() {
        AMapLocation fix = new AMapLocation("test");
        fix.setLatitude(34.75);
        fix.setLongitude(113.62);
        // A fixed position is set directly in Constants.amapLocation, so distances in the rows are
        // measured from it.
        Constants.amapLocation = fix;
        ChooseJiaoLianActivity coaches = open(start(ChooseJiaoLianActivity.class,
                new Intent().putExtra("kemu", 2).putExtra("studyPlaceID", "1")));
        View first = row(list(coaches.fragmentsList.get(0)), 0);
        assertEquals("李教练", text(first, R.id.pangjiaolian_name));
        assertEquals("1800学时", text(first, R.id.pangjiaolian_keshi));
        // The first coach's distance is measured from the fixed position to his ground and shown
        // to one decimal.
        assertEquals("6.7km", text(first, R.id.pangjiaolian_juli));
        assertEquals("桑塔纳", text(first, R.id.tv_chexing));
        assertEquals("90元/小时", text(first, R.id.tv_price));
        assertEquals(4f, ((RatingBar) first.findViewById(R.id.pangjiaolian_RetingBar)).getRating(), 0);
        assertEquals("李教练", text(row(list(coaches.fragmentsList.get(1)), 0), R.id.pangjiaolian_name));
        ((ViewGroup) coaches.findViewById(R.id.car_indicator)).getChildAt(2).performClick();
        assertEquals("王教练", text(row(list(coaches.fragmentsList.get(2)), 0), R.id.pangjiaolian_name));
    }

    @Test
    public void coachDetailWithCarPhotosAndPagedReviewsAsksALoggedOutUserToLogIn() {
        // Eleven reviews of T1 are added so the review list needs a second page.
        for (int i = 0; i < 11; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("ID", String.valueOf(i + 1));
            c.addProperty("_TechID", "T1");
            c.addProperty("MemberName", "学员" + i);
            c.addProperty("HeadImg", "images/head.png");
            c.addProperty("Content", "评价" + i);
            c.addProperty("Star", 6);
            // i % 9 + 1 keeps the day a single digit from 1 to 9, so the two-digit day string
            // stays valid; for example, i = 9 gives 1.
            c.addProperty("CreateTime", "2016-12-0" + (i % 9 + 1) + " 10:00");
            server.table("comments").add(c);
        }
        ChooseJiaoLianActivity coaches = open(start(ChooseJiaoLianActivity.class,
                new Intent().putExtra("kemu", 2).putExtra("studyPlaceID", "1")));
        // Row 1 of the first tab is T1, whose detail is checked below.
        clickItem(list(coaches.fragmentsList.get(0)), 1);
        JiaoLianXiangQingActivity detail = open(next(coaches, JiaoLianXiangQingActivity.class));
        assertEquals("王教练", text(detail, R.id.xuanzejiaolian_name));
        assertEquals("1260学时", text(detail, R.id.xuanzejiaolian_keshi));
        assertEquals("ZZ0001", text(detail, R.id.xuanzejiaoshuzi));
        assertEquals("豫A1234学", text(detail, R.id.xuanzejiaochepaishuzi));
        assertEquals(3f, ((RatingBar) detail.findViewById(R.id.RetingBarnum)).getRating(), 0);

        ListView reviews = ((PullToRefreshListView) detail.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
        assertEquals(10, reviews.getAdapter().getCount());
        // The first page holds 10 reviews, newest first, so the eleventh added review (index 10)
        // heads the list.
        assertEquals("评价10", text(row(reviews, 0), R.id.tv_content));
        scrollToEnd(reviews);
        assertEquals(11, reviews.getAdapter().getCount());

        click(detail, R.id.chakancheliang);
        // The car-photos button reveals the photo strip, which holds one view per car photo.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.hs).getVisibility());
        ViewGroup photos = (ViewGroup) detail.findViewById(R.id.id_gallery);
        assertEquals(2, photos.getChildCount());
        photos.getChildAt(1).performClick();
        // Tapping the second photo opens a popup viewer whose pager starts at that photo's index,
        // 1.
        PopupWindow viewer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(viewer.isShowing());
        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.getContentView().findViewById(R.id.expanded_image)).getCurrentItem());
        viewer.dismiss();

        click(detail, R.id.butn_yuyuelianxi);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // A logged-out member who tries to book gets a login prompt, and its neutral button opens
        // the login screen.
        assertEquals("请先登录账号", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle();
        next(detail, QingDengLuActivty.class);
    }

    @Test
    public void freeHoursToggleAndAddUpTheNotesOpenAndNothingPickedIsRefused() {
        ChooseTimeActivity time = hours();
        // The hours screen opens on today's date.
        assertEquals(LocalDate.now().toString(), text(time, R.id.tv_date));
        click(time, R.id.btn_confirm);
        assertEquals("请选择练车时间", ShadowToast.getTextOfLatestToast());

        GridView grid = tomorrow(time);
        assertEquals(TOMORROW, text(time, R.id.tv_date));
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals("08:00-09:00", text(row(grid, 0), R.id.text_yuyueshijian));
        assertEquals("可预约", text(row(grid, 0), R.id.text_yuyuezhuangtai));
        assertEquals("不可预约", text(row(grid, 4), R.id.text_yuyuezhuangtai));
        // Cells 0 and 1 are free and cell 4 is not, so the picks come to 2 hours and ￥200 at ￥100
        // an hour; the second tap on cell 0 unpicks it, leaving 1 hour and ￥100.
        clickItem(grid, 0);
        clickItem(grid, 1);
        clickItem(grid, 4);
        assertEquals("2小时", text(time, R.id.tv_hours));
        assertEquals("￥200", text(time, R.id.tv_price));
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.yuyuefou).getVisibility());
        clickItem(grid, 0);
        assertEquals("1小时", text(time, R.id.tv_hours));
        assertEquals("￥100", text(time, R.id.tv_price));

        // The right-hand button opens the booking notes page, App/web/yysm, in WebViewActivity.
        click(time, R.id.right);
        Intent notes = shadowOf(time).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), notes.getComponent().getClassName());
        assertTrue(notes.getStringExtra("url").endsWith("App/web/yysm"));
    }

    @Test
    public void orderWithACouponPaidFromTheBalanceTakesTheHours() {
        // Two hours at ￥100 less the ￥20 coupon leave 180.0 to pay.
        QRZF pay = order(true, 0, 1);
        assertEquals("￥180.0", text(pay, R.id.shifu));
        click(pay, R.id.rl_yue);
        click(pay, R.id.butn_quedingzhifu);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_kouling)).setText("000000");
        password.findViewById(R.id.dialog_save).performClick();
        settle();
        assertEquals("密码验证失败", ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.et_kouling)).setText("123456");
        password.findViewById(R.id.dialog_save).performClick();
        settle();
        settleThreads();
        next(pay, YYSuccess.class);
        assertTrue(pay.isFinishing());
        // No logged request may contain Password, so the payment password must not be sent under
        // that name.
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("Password")));

        JsonObject o = lastOrder();
        assertEquals("已付款", o.get("Status").getAsString());
        assertEquals(180.0, o.get("PayPrice").getAsDouble(), 0);
        assertEquals(2, o.get("Hours").getAsInt());
        // Member 1's balance goes from 500.00 to 500 − 180 = 320.00.
        assertEquals("320.00", server.find("members", "ID", "1").get("ZHYE").getAsString());
        JsonObject bill = server.table("bills").get(server.table("bills").size() - 1).getAsJsonObject();
        // The bill records the spending with RecordFlag −1 and the amount paid.
        assertEquals(-1, bill.get("RecordFlag").getAsInt());
        assertEquals(180.0, bill.get("PayMoney").getAsDouble(), 0);
        // The used coupon's IsUse becomes 3, and both booked cells now read status 1.
        assertEquals(3, server.find("coupons", "YhqNo", "5a67a8e0-c3a0-4a89-87e3-fa75c30b141d").get("IsUse").getAsInt());
        assertEquals(1, hourStatus(0));
        assertEquals(1, hourStatus(1));
    }

    @Test
    public void unpaidAlipayOrWeChatLeavesNothingPaidAndCancellingFreesTheHours() {
        // The counts are taken before ordering so the test can measure what the two payment
        // attempts added.
        int orders = server.table("orders").size(), bills = server.table("bills").size();
        // One hour paid through the default option goes through PayTask, which here does not
        // complete.
        QRZF pay = order(false, 0);
        click(pay, R.id.butn_quedingzhifu);
        settleThreads();
        settle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        String info = PayTask.lastPayInfoForTest();
        // The order string handed to PayTask carries the order body and the ￥100 total, and it is
        // signed.
        assertTrue(info, info.contains("&body=\"妙练练车订单\"&total_fee=\"100.00\"") && info.contains("&sign=\""));
        JsonObject alipay = lastOrder();
        // An unpaid order stays 待付款 and still holds its hour.
        assertEquals("待付款", alipay.get("Status").getAsString());
        assertEquals(1, hourStatus(0));

        click(pay, R.id.rl_weixin);
        click(pay, R.id.butn_quedingzhifu);
        settleThreads();
        settle();
        // Switching to rl_weixin cancels the earlier unpaid order and places a new one; with no
        // client installed the app only toasts.
        assertEquals("您还未安装微信客户端，请先安装", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消", alipay.get("Status").getAsString());
        // The WX_CALL_BACK broadcast with type −2 is answered with the cancel toast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("WX_CALL_BACK").putExtra("type", -2));
        settle();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        // Two orders were placed and both ended cancelled: the hour is free, the balance is still
        // 500.00, and no bill was written.
        assertEquals(orders + 2, server.table("orders").size());
        assertEquals("已取消", lastOrder().get("Status").getAsString());
        assertEquals(0, hourStatus(0));
        assertEquals("500.00", server.find("members", "ID", "1").get("ZHYE").getAsString());
        assertEquals(bills, server.table("bills").size());
    }

    @Test
    public void aRefusedOrUnreadOrderSaysSoAndClosesTheWaitDialog() {
        QRZF pay = order(false, 0);
        // While AddOrder is made to fail, the app shows the access-failure toast and closes its
        // wait dialog.
        server.failing.add("AddOrder");
        click(pay, R.id.butn_quedingzhifu);
        settleThreads();
        settle();
        assertEquals("访问失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.failing.clear();
        // Changing member 1's AppPass on the server makes the app's token stale, so the order is
        // answered with the expired-login message.
        server.find("members", "ID", "1").addProperty("AppPass", "old");
        click(pay, R.id.butn_quedingzhifu);
        settleThreads();
        settle();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serverBooksAnHourOnceAndOnlyWhenTheBalanceCoversIt() {
        // Member 1 starts with 500.00 and member 2 with 0.00, as the balances checked below show.
        User one = login("13800000001", "123456"), two = login("13800000002", "123456");
        String eight = "[{\"YDate\":\"" + TOMORROW + "\",\"YTime\":\"08:00-09:00\",\"YTimePoint\":8}]";
        // Member 2 cannot cover ￥100, and a PayMoney of 1.0 does not match one hour's price.
        assertEquals("余额不足", msg(addOrder(two, 0, "100.0", eight)));
        assertEquals("订单金额有误", msg(addOrder(one, 0, "1.0", eight)));
        assertEquals(1, code(addOrder(one, 0, "100.0", eight)));
        // Once member 1 holds the 8:00 hour, it is refused to anyone, the same member included.
        assertEquals("所选时间已被预约或不可预约，请重新选择", msg(addOrder(two, 1, "100.0", eight)));
        assertEquals("所选时间已被预约或不可预约，请重新选择", msg(addOrder(one, 0, "100.0", eight)));
        // The 12:00 hour is one the coach does not offer, so it is refused as well.
        assertEquals("所选时间已被预约或不可预约，请重新选择",
                msg(addOrder(one, 0, "100.0", eight.replace("08:00-09:00", "12:00-13:00").replace(":8}", ":12}"))));
        // Only the one accepted order was charged, so member 1 has 500 − 100 = 400.00 and member 2
        // still has 0.00.
        assertEquals("400.00", server.find("members", "ID", "1").get("ZHYE").getAsString());
        assertEquals("0.00", server.find("members", "ID", "2").get("ZHYE").getAsString());
    }

    @Test
    public void theGroundIconRoutesFromHereToTheCoachsGround() {
        AMapLocation fix = new AMapLocation("test");
        fix.setLatitude(34.75);
        fix.setLongitude(113.62);
        Constants.amapLocation = fix;
        JiaoLianXiangQingActivity detail = start(JiaoLianXiangQingActivity.class, new Intent().putExtra("enti", wang()));
        // Installing the com.autonavi.minimap package makes the ground icon route through that
        // app.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(detail.getPackageManager()).installPackage(amap);
        click(detail, R.id.nagejiaoxiao);
        String route = shadowOf(detail).getNextStartedActivity().getDataString();
        // The route URI runs from the fixed position to the ground's coordinates, given to two
        // decimals.
        assertTrue(route, route.contains("&slat=34.75&slon=113.62&dlat=34.80&dlon=113.66&"));
    }

    @Test
    public void failedListsAndHoursAreNotResentAndConfirmWithoutDaysAsksForHours() {
        // With both list calls failing, opening the two screens must not start any retry.
        server.failing.add("GetStudyPlaceList");
        server.failing.add("GetTechList");
        open(start(ChooseJiaXiaoActivity.class, new Intent().putExtra("kemu", 2)));
        open(start(ChooseJiaoLianActivity.class, new Intent().putExtra("kemu", 2).putExtra("studyPlaceID", "1")));
        sendsNothingMore();

        server.failing.clear();
        server.failing.add("GetTech_Work_DateStr");
        // If the date list fails, the screen has no days, and confirming still asks for hours.
        click(hours(), R.id.btn_confirm);
        assertEquals("请选择练车时间", ShadowToast.getTextOfLatestToast());
        server.failing.clear();
        server.failing.add("GetTech_WorkHours");
        hours();
        sendsNothingMore();
        server.failing.clear();
        ChooseTimeActivity time = hours();
        // Removing T1 from the server's coaches makes tomorrow's hours call answer that the coach
        // has no times.
        server.table("coaches").remove(server.find("coaches", "ID", "T1"));
        tomorrow(time);
        assertEquals("没有该教练的时间", ShadowToast.getTextOfLatestToast());
        sendsNothingMore();
    }

    @Test
    public void aPickedHourStaysPickedWhenTheCoachOffersALaterHour() {
        ChooseTimeActivity time = hours();
        clickItem(tomorrow(time), 0);
        JsonObject booking = server.settings.getAsJsonObject("booking");
        // Raising lastHour and adding hour 18 to T1's _WorkHours adds one more cell when
        // tomorrow's grid reloads.
        booking.addProperty("lastHour", booking.get("lastHour").getAsInt() + 1);
        server.find("coaches", "ID", "T1").getAsJsonArray("_WorkHours").add(18);
        // Going to date 3 and back to tomorrow reloads the grid: it now has 11 cells, and the
        // earlier pick still counts as 1 hour.
        clickItem((AdapterView<?>) time.findViewById(R.id.gv_date), 3);
        assertEquals(11, tomorrow(time).getAdapter().getCount());
        assertEquals("1小时", text(time, R.id.tv_hours));
    }

    /** Runs the main thread on (a second of its clock) and checks that nothing more was sent. */
    private void sendsNothingMore() {
        // The check compares server.requests before and after the second of looper time.
        int sent = server.requests.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(sent, server.requests.size());
    }

    /** 王教练 (T1) as the coach list gives him. */
    private JiaoLian wang() {
        // The first row of T1's ground list in subject 2 with FilterFlag 2, turned into the entity
        // the detail screen takes.
        return new Gson().fromJson(server.call("GetTechList", "StudyPlaceID", "1", "Km", "2", "FilterFlag", "2"),
                JiaoLianListResult.class).getJsondata().get(0);
    }

    /** The hours screen of 王教练 (T1), opened from his detail by a logged-in member. */
    private ChooseTimeActivity hours() {
        // Each call logs member 1 in again and starts a fresh detail screen.
        login("13800000001", "123456");
        JiaoLianXiangQingActivity detail = open(start(JiaoLianXiangQingActivity.class, new Intent().putExtra("enti", wang())));
        click(detail, R.id.butn_yuyuelianxi);
        return next(detail, ChooseTimeActivity.class);
    }

    /** Tomorrow's hour grid, after tapping tomorrow in the date strip. */
    private static GridView tomorrow(ChooseTimeActivity time) {
        // Cell 4 of the date strip is tomorrow, as the hours test's date check confirms.
        clickItem((AdapterView<?>) time.findViewById(R.id.gv_date), 4);
        // android:switcher:<pager id>:<position> is the tag a FragmentPagerAdapter gives its
        // pages, so this finds the page for tomorrow.
        Fragment page = time.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":4");
        return (GridView) page.getView().findViewById(R.id.gv1);
    }

    /** Picks tomorrow's hours at these cells, confirms, optionally takes the 20 yuan coupon, submits. */
    private QRZF order(boolean coupon, int... cells) {
        ChooseTimeActivity time = hours();
        GridView grid = tomorrow(time);
        for (int cell : cells) clickItem(grid, cell);
        click(time, R.id.btn_confirm);
        XiaDingDanActivity order = next(time, XiaDingDanActivity.class);
        ListView picked = (ListView) order.findViewById(R.id.listView);
        // The order screen lists one row per picked hour, and its total is ￥100 an hour.
        assertEquals(cells.length, picked.getAdapter().getCount());
        assertEquals(TOMORROW, text(row(picked, 0), R.id.xiadingdan_time));
        assertEquals("08:00-09:00", text(row(picked, 0), R.id.text_riqi));
        assertEquals(4.5f, ((RatingBar) row(picked, 0).findViewById(R.id.xiadingdan_RetingBar)).getRating(), 0);
        assertEquals("￥" + 100 * cells.length, text(order, R.id.tv_total));
        // Member 1 has one usable coupon; item 1 of the coupon dialog takes it off the total,
        // leaving ￥20 less to pay.
        assertEquals("1张可用", text(order, R.id.tv_yhq));
        if (coupon) {
            click(order, R.id.rl_yhq);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            assertEquals("-￥20", text(order, R.id.tv_yhq));
            assertEquals("￥" + (100 * cells.length - 20), text(order, R.id.tv_pay));
        }
        click(order, R.id.btn_submit);
        return next(order, QRZF.class);
    }

    private int hourStatus(int cell) {
        // Status 0 means free and 1 booked, as the order tests read it.
        JsonObject hours = JsonParser.parseString(server.call("GetTech_WorkHours", "techID", "T1", "selectDate", TOMORROW))
                .getAsJsonObject().getAsJsonObject("jsondata");
        return hours.getAsJsonArray("hours").get(cell).getAsJsonObject().get("Status").getAsInt();
    }

    private JsonObject lastOrder() {
        // The most recently added order row on the server.
        return server.table("orders").get(server.table("orders").size() - 1).getAsJsonObject();
    }

    private String addOrder(User u, int payType, String payMoney, String hours) {
        // Places an order straight through the server for coach T1, subject 2, with no coupon and
        // KMoney 0.0.
        return server.call("AddOrder", "MemberID", u.getID(), "AppPass", u.getAppPass(), "Km", "2", "TechID", "T1",
                "YhqID", "", "payType", String.valueOf(payType), "PayMoney", payMoney, "KMoney", "0.0", "jsonOrderDetail", hours);
    }

    private static String msg(String reply) {
        // Reads the message text of a server reply.
        return JsonParser.parseString(reply).getAsJsonObject().get("msg").getAsString();
    }

    private static int code(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().get("code").getAsInt();
    }

    /** Lets the lists start their first load (they pull after a 3 ms delay) and waits for it. */
    private static <T extends Activity> T open(T activity) {
        // 10 ms of looper time covers the 3 ms delay, and settling then waits for the load it
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        settle();
        return activity;
    }

    /** Flings the list to its end, where it loads the next page. */
    private static void scrollToEnd(ListView list) {
        // The fling covers 100000 pixels over 200 ms, far past any page, and a second of looper
        // time lets it finish and fire the end-of-list load.
        list.smoothScrollBy(100000, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    private static ListView list(Fragment tab) {
        // The pull-to-refresh wrapper holds the real ListView, which is the one with the adapter.
        return ((PullToRefreshListView) tab.getView().findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
    }

    private static View row(AdapterView<?> list, int position) {
        // Builds a fresh row from the adapter without a recycled view, so it reflects the
        // adapter's data even if the list has not laid that row out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Looks the view up from the window's decor view, which also covers views outside the
        // content layout.
        return text(a.getWindow().getDecorView(), id);
    }
}
