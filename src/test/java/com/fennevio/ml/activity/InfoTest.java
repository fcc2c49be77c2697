/*
 * Robolectric tests for the industry news screen and the question and answer list, both reached
 * from the student home. The news screen keeps one fragment per tab in fragmentsList, each with a
 * pull-to-refresh list, and the tests reach into those fragments to scroll, pull and tap. Paging
 * is driven by the list's scroll listener, refresh by a pull gesture on the swipe layout, and the
 * fake server's request log shows whether a failed load is tried again. A faked location from the
 * "ml.location" property feeds the notice distances and the route link, so it is cleared after
 * each test together with the static city fields.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.library_listview_pulltofresh.PullToRefreshListView;
import com.fennevio.ml.AppTest;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.entity.HangYeDongTai;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Industry news and the questions and answers, opened from the student home. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest extends AppTest {

    /**
     * The location property and the static Constants fields outlive a test, so they go back to the
     * no-fix, 郑州市 defaults.
     */
    @After
    public void forgetLocation() {
        System.clearProperty("ml.location");
        Constants.amapLocation = null;
        Constants.CityID = "1";
        Constants.CityName = "郑州市";
    }

    @Test
    public void newsPagesRefreshesAndOpensTheDetailPage() throws Exception {
        HangYeDongTaiActivity news = openNews();
        ListView list = list(news, 0);
        // The first page holds 10 items, so the server's news table has more items than one page.
        assertEquals(10, list.getCount());
        assertEquals("春季学车高峰来临", title(list, 0));

        // Selecting the last row alone does not page; the scroll listener has to see the list come
        // to rest at its end.
        list.setSelection(list.getCount() - 1);
        settle();
        // The listener is private to AbsListView, so it is read by reflection and handed an idle
        // state to start the next page load.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        // The second page adds one item, making 11 in all.
        assertEquals(11, list.getCount());

        // A new row on the server must show up only after a refresh, which reloads the first page
        // from the top.
        server.table("drivinginfos").add(JsonParser.parseString(
                "{ID:'18',_Type:'0',Title:'驾考新规明日实施',Desc:'',Picture:'',_Content:'新规全文'}"));
        list.setSelection(0);
        settle();
        View swipe = news.fragmentsList.get(0).getView().findViewById(R.id.id_swipe_ly);
        // 100 dp turned into pixels, so the pull is long enough to refresh at any density; at
        // density 1.5 it is 150 px.
        float pull = 100 * swipe.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 20 + pull, 0));
        settle();
        // A refresh replaces the list with a fresh first page of 10, dropping the loaded second
        // page, and the new item comes first.
        assertEquals(10, list.getCount());
        assertEquals("驾考新规明日实施", title(list, 0));

        // Tapping an item opens the web view with the title "新闻" and a page URL served by the test
        // server.
        clickItem(list, 0);
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("新闻", web.getStringExtra("title"));
        // The \A delimiter makes the Scanner return the whole stream as one token, so the check
        // sees the entire page.
        String page = new Scanner(new URL(web.getStringExtra("url")).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("新规全文"));
    }

    @Test
    public void tabsAskByTypeAndNoticesShowTheDistance() {
        // Located at 34.75, 113.62, which becomes the route's start point and the origin of each
        // notice distance.
        System.setProperty("ml.location", "34.75,113.62,河南省,郑州市");
        HangYeDongTaiActivity news = openNews();
        // Tabs 1 and 3 each get their own first item, so each tab asks the server for its own
        // type.
        assertEquals("机动车驾驶培训教学大纲", title(list(news, 1), 0));
        assertEquals("驾驶人理论考试题库", title(list(news, 3), 0));

        ((ViewGroup) news.findViewById(R.id.car_indicator)).getChildAt(2).performClick();
        // Clicking the third indicator opens tab 2, which lists the notices.
        ListView notices = list(news, 2);
        assertEquals(2, notices.getCount());
        TextView juLi = (TextView) notices.getChildAt(0).findViewById(R.id.tv_juli);
        // Distances are in kilometres to one decimal place: 109.1 for the first notice and 7.8 for
        // the second.
        assertEquals("109.1公里", juLi.getText().toString());
        assertEquals("7.8公里", ((TextView) notices.getChildAt(1).findViewById(R.id.tv_juli)).getText().toString());

        // Registering this package with the shadow package manager makes the app find the map app
        // installed, so tapping a distance starts a route.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(news.getPackageManager()).installPackage(amap);
        juLi.performClick();
        String route = shadowOf(news).getNextStartedActivity().getDataString();
        // The start keeps the located numbers as given, while the destination is written with four
        // decimals.
        assertTrue(route, route.contains("&slat=34.75&slon=113.62&dlat=34.6700&dlon=112.4300&"));
    }

    @Test
    public void tappingAQuestionShowsAndHidesItsAnswer() {
        ShouYeActivity home = start(ShouYeActivity.class);
        click(home, R.id.tv_wenda);
        XCQandAActivity qa = next(home, XCQandAActivity.class);
        ListView list = (ListView) qa.findViewById(R.id.listview_menu_list);
        // Five questions, each row with its answer panel hidden until tapped.
        assertEquals(5, list.getCount());
        // Tapping a row shows its answer panel and leaves every other row's panel hidden.
        clickItem(list, 1);
        View row = list.getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.listview_menu_item_menu).getVisibility());
        assertEquals("按计时培训，一般两到三个月可以拿到驾驶证。", ((TextView) row.findViewById(R.id.tv_answer)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.listview_menu_item_menu).getVisibility());
        // A second tap on the same row hides its answer again.
        clickItem(list, 1);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.listview_menu_item_menu).getVisibility());
    }

    @Test
    public void aFailedNewsListIsNotAskedAgainAndAnUnreadableOneStillRefreshes() {
        // Every news request fails while the name is in this set.
        server.failing.add("getDrivingInfos");
        HangYeDongTaiActivity news = openNews();
        int sent = server.requests.size();
        // A full second of looper time gives any retry timer room to fire, yet the request count
        // must not grow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(sent, server.requests.size());

        server.failing.clear();
        // A Title given as a JSON object makes the refreshed list unreadable.
        server.table("drivinginfos").add(JsonParser.parseString("{ID:'18',_Type:'0',Title:{},Desc:'',Picture:'',_Content:''}"));
        View swipe = news.fragmentsList.get(0).getView().findViewById(R.id.id_swipe_ly);
        pullDown(swipe);
        pullDown(swipe);
        // Each pull sends exactly one request, so an unreadable reply does not stop the next
        // refresh.
        assertEquals(sent + 2, server.requests.size());
    }

    /**
     * Same 100 dp downward drag as in the paging test, ending with settle so the refresh it starts
     * is done before the caller checks.
     */
    private static void pullDown(View swipe) {
        float pull = 100 * swipe.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 20 + pull, 0));
        settle();
    }

    /** From the student home's 行业动态 entry, with the lists' first pages loaded. */
    private HangYeDongTaiActivity openNews() {
        ShouYeActivity home = start(ShouYeActivity.class);
        click(home, R.id.tv_hangyedongtai);
        HangYeDongTaiActivity news = next(home, HangYeDongTaiActivity.class);
        // The first loads start on a short delay, so 10 ms of looper time is let pass before
        // settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        settle();
        return news;
    }

    /**
     * The ListView inside the pull-to-refresh wrapper of the tab's fragment; the tab must be
     * created already or getView() is null.
     */
    private static ListView list(HangYeDongTaiActivity news, int tab) {
        View page = news.fragmentsList.get(tab).getView();
        return ((PullToRefreshListView) page.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
    }

    /**
     * Reads the data item, not the row view, so it works for rows not on screen.
     */
    private static String title(ListView list, int position) {
        return ((HangYeDongTai) list.getItemAtPosition(position)).getTitle();
    }
}
