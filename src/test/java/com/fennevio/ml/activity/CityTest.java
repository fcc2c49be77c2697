/*
 * Robolectric tests for how the student home picks its city and how the city and district pickers
 * fill and answer. Each test drives the activities through the shared test base, which provides
 * start, next, click, clickItem, settle and a fake server whose tables and failing set shape the
 * replies. A device fix is faked with the "ml.location" system property as latitude, longitude,
 * province and city. The chosen city lives in static Constants fields that the activities read and
 * write, so every test leaves them reset for the next one.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevio.ml.AppTest;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.entity.City;
import com.fennevio.ml.entity.District;
import com.fennevio.ml.util.SideBar;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location on the student home, choosing a city and choosing a district. */
@RunWith(RobolectricTestRunner.class)
public class CityTest extends AppTest {

    /**
     * Constants and the system property are static, so without this reset a city chosen or located
     * in one test would still apply in the next.
     */
    @After
    public void forgetCity() {
        System.clearProperty("ml.location");
        Constants.amapLocation = null;
        Constants.CityID = "1";
        Constants.CityName = "郑州市";
    }

    @Test
    public void homeTakesTheLocatedCityAndTheChosenOne() {
        // Set before the home is built so its first location read at setup already sees the fix;
        // the home then shows that city and takes its server ID, "2".
        System.setProperty("ml.location", "34.67,112.43,河南省,洛阳市");
        ActivityController<ShouYeActivity> controller = Robolectric.buildActivity(ShouYeActivity.class).setup();
        ShouYeActivity home = controller.get();
        settle();
        assertEquals("洛阳市", text(home.findViewById(R.id.dizhi_text)));
        assertEquals("2", Constants.CityID);

        click(home, R.id.ll_city);
        // Pausing and stopping the home mirrors it going to the back while the picker is on top,
        // so the later restart shows whether it rereads the chosen city.
        controller.pause().stop();
        ChooseCityActivity choose = next(home, ChooseCityActivity.class);
        GridView located = (GridView) choose.findViewById(R.id.gv_dingwei);
        assertEquals("洛阳市", text(located.getChildAt(0)));
        GridView open = (GridView) choose.findViewById(R.id.gridView);
        assertEquals(3, open.getCount());
        ListView all = (ListView) choose.findViewById(R.id.listView);
        // One row more than the nine cities: position 0 is not a city, so the first city, 安阳市,
        // sits at position 1 under its letter A.
        assertEquals(9 + 1, all.getCount());
        assertEquals("A", text(all.getChildAt(1).findViewById(R.id.tv_letter)));
        assertEquals("安阳市", text(all.getChildAt(1).findViewById(R.id.tv_name)));

        SideBar bar = (SideBar) choose.findViewById(R.id.sidrbar);
        // 'L' - 'A' is 11, so the touch lands in the middle of the twelfth of 26 equal bands: on a
        // 520 px bar, y = 520 * 11.5 / 26 = 230.
        float y = bar.getHeight() * ('L' - 'A' + 0.5f) / 26;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        settle();
        // Touching L must scroll the full list so its first visible row is the first L city.
        assertEquals("洛阳市", ((City) all.getItemAtPosition(all.getFirstVisiblePosition())).getCityName());

        EditText search = (EditText) choose.findViewById(R.id.et_search);
        ListView found = (ListView) choose.findViewById(R.id.searchListView);
        // The search matches pinyin as well as the Chinese name: "luo" finds 洛阳市 and the initials
        // "xc" match exactly one city.
        search.setText("luo");
        assertEquals("洛阳市", ((City) found.getItemAtPosition(0)).getCityName());
        search.setText("xc");
        assertEquals(1, found.getCount());
        // Picking a search result writes both the name and its ID into Constants and closes the
        // picker.
        clickItem(found, 0);
        assertEquals("许昌市", Constants.CityName);
        assertEquals("5", Constants.CityID);
        assertTrue(choose.isFinishing());
        // Bringing the home back to the front must show the city picked while it was stopped.
        controller.restart().start().resume();
        assertEquals("许昌市", text(home.findViewById(R.id.dizhi_text)));
    }

    @Test
    public void withoutAFixTheLocatedCityFailsAndAllCitiesShow() {
        // With no property set no fix arrives, so amapLocation stays null and the home keeps the
        // default 郑州市.
        ShouYeActivity home = start(ShouYeActivity.class);
        assertNull(Constants.amapLocation);
        assertEquals("郑州市", text(home.findViewById(R.id.dizhi_text)));
        click(home, R.id.ll_city);
        ChooseCityActivity choose = next(home, ChooseCityActivity.class);
        GridView located = (GridView) choose.findViewById(R.id.gv_dingwei);
        assertEquals("定位失败", text(located.getChildAt(0)));
        // Tapping the failed located cell only toasts; the city in Constants stays unchanged.
        clickItem(located, 0);
        assertEquals("获取定位信息失败！", ShadowToast.getTextOfLatestToast());
        // Here the full list holds 11 cities plus the extra first row.
        assertEquals(11 + 1, ((ListView) choose.findViewById(R.id.listView)).getCount());
        assertEquals("郑州市", Constants.CityName);
    }

    @Test
    public void districtsAreThoseOfTheChosenCity() {
        // The district picker lists the districts of whatever city ID is current when it starts.
        Constants.CityID = "2";
        // The "districtname" extra marks the district already chosen; the row at position 1 shows
        // that mark as the activated state.
        ChooseDistrictActivity choose = start(ChooseDistrictActivity.class,
                new Intent().putExtra("districtname", "洛龙区"));
        GridView grid = (GridView) choose.findViewById(R.id.gridView);
        assertEquals(3, grid.getCount());
        assertTrue(grid.getChildAt(1).isActivated());
        // Tapping a district hands it back as a Serializable "district" extra with RESULT_OK and
        // closes the picker.
        clickItem(grid, 0);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(choose).getResultCode());
        District district = (District) shadowOf(choose).getResultIntent().getSerializableExtra("district");
        assertEquals("西工区", district.getDistrictName());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void searchSidebarAndHeaderTapsPickNoCityAndUnreadableListsShowAFailure() {
        // The city list call fails here, so the side bar touch and the search below run with no
        // cities loaded and must neither crash nor close the picker.
        server.failing.add("GetCityList");
        ChooseCityActivity early = start(ChooseCityActivity.class);
        SideBar bar = (SideBar) early.findViewById(R.id.sidrbar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        ((EditText) early.findViewById(R.id.et_search)).setText("luo");
        server.failing.clear();
        ChooseCityActivity choose = start(ChooseCityActivity.class);
        // Position 0 of the full list is the extra row, so tapping it must pick no city and leave
        // the picker open.
        clickItem((ListView) choose.findViewById(R.id.listView), 0);
        assertFalse(early.isFinishing() || choose.isFinishing());

        // A name given as a JSON object instead of a string makes the whole list unreadable, and
        // the picker shows its failure toast instead of a list.
        server.table("cities").add(JsonParser.parseString("{CityID:'12',CityName:{},_Province:'河南省',_IsOpen:false}"));
        // _CityID '1' matches the current city ID, so this unreadable row is in the district
        // picker's reply.
        server.table("districts").add(JsonParser.parseString("{DistrictID:'99',DistrictName:{},_CityID:'1'}"));
        start(ChooseCityActivity.class);
        assertEquals("获取城市失败", ShadowToast.getTextOfLatestToast());
        start(ChooseDistrictActivity.class);
        assertEquals("获取区域失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Only for TextViews; any other view throws ClassCastException.
     */
    private static String text(android.view.View v) {
        return ((TextView) v).getText().toString();
    }
}
