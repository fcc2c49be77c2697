/*
 * Robolectric tests that build the library helpers and unused app parts directly, using AppTest's
 * start and settle helpers and the test server's URLs for images. Each test sets up its own views
 * or system shadows, drives them through clicks, touches or broadcasts, and checks what results.
 */
package com.fennevio.ml;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennevio.ml.activity.QingDengLuActivty;
import com.fennevio.ml.activity_lilunxuexi.ErrorActivity;
import com.fennevio.ml.util.HackyViewPager;
import com.fennevio.ml.util.HorizontalListView;
import com.fennevio.ml.util.ImageShow;
import com.fennevio.ml.wxapi.AppRegiste;
import com.telrodex.common.ArrayAdapterCompat;
import com.telrodex.util.GPSUtil;
import com.telrodex.util.InputUtil;
import com.telrodex.util.SoundPlayUtils;
import com.telrodex.viewhelp.LoadViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The common library's helpers and the app's parts that no screen uses yet, called as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends AppTest {

    @Test
    public void loadViewHelperCoversTheWrappedViewAndRestoresIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout page = new LinearLayout(activity);
        ListView list = new ListView(activity);
        page.addView(new TextView(activity));
        page.addView(list, 300, 400);
        activity.setContentView(page);
        // The list sits at index 1 with a 300x400 size, so each state view should take that slot
        // and the restored list should keep its height.
        LoadViewHelper helper = new LoadViewHelper(list);

        helper.showLoading("正在加载订单");
        assertEquals("正在加载订单", text(page.getChildAt(1), R.id.textView1));
        // A one-element array lets the lambdas count clicks, since captured locals must be
        // effectively final.
        int[] retries = {0};
        helper.showError("网络异常", "重试", v -> retries[0]++);
        assertEquals("网络异常", text(page.getChildAt(1), R.id.textView1));
        assertEquals("重试", text(page.getChildAt(1), R.id.button1));
        page.getChildAt(1).findViewById(R.id.button1).performClick();
        assertEquals(1, retries[0]);
        helper.showEmpty(v -> retries[0]++);
        assertEquals("暂无数据", text(page.getChildAt(1), R.id.textView1));
        // There are still two children, because each state replaces the one before it instead of
        // being added to the page.
        assertEquals(2, page.getChildCount());

        helper.restore();
        assertSame(list, page.getChildAt(1));
        assertEquals(400, list.getLayoutParams().height);
    }

    @Test
    public void inputUtilShowsAndHidesTheKeyboard() {
        QingDengLuActivty login = start(QingDengLuActivty.class);
        // On a fresh activity with no focused view, hide() is expected to return without throwing.
        InputUtil.getInstance(Robolectric.setupActivity(Activity.class)).hide(); // no view has focus
        View field = login.findViewById(R.id.et_uesrname);
        field.requestFocus();
        shadowOf(login).setCurrentFocus(field); // Robolectric keeps the activity's focus apart from the window's
        InputMethodManager imm = (InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE);

        InputUtil.getInstance(login).show();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        InputUtil.getInstance(login).hide();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // Opens the keyboard outside InputUtil so that hideKeyboard is checked on its own.
        imm.showSoftInput(field, 0); // as when the user taps the field
        InputUtil.getInstance(login).hideKeyboard();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void gpsUtilTellsWhetherGpsOrNetworkLocationIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(GPSUtil.isGPSOrNetOpen(app));
        // Network location alone is enough to count as on.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(GPSUtil.isGPSOrNetOpen(app));
    }

    @Test
    public void soundPlayUtilsPlaysALoadedSound() {
        SoundPlayUtils.init(RuntimeEnvironment.getApplication());
        // Loads through the helper's own SoundPool, and play receives the id that load returned;
        // the shadow records which path was played.
        int sound = SoundPlayUtils.mSoundPlayer.load("/sdcard/ding.ogg", 1);
        SoundPlayUtils.play(sound);
        assertTrue(shadowOf(SoundPlayUtils.mSoundPlayer).wasPathPlayed("/sdcard/ding.ogg"));
    }

    @Test
    public void arrayAdapterCompatAddsAllItemsToItsList() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayAdapterCompat<String> adapter = new ArrayAdapterCompat<>(app, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(app);
        list.setAdapter(adapter);
        // Both the collection form and the varargs form append in order and reach the ListView
        // through the adapter.
        adapter.addAll(Arrays.asList("科目一", "科目二"));
        adapter.addAll("科目三");
        assertEquals(3, list.getCount());
        assertEquals("科目三", list.getItemAtPosition(2));
    }

    @Test
    public void listViewerShowsTheTappedImageFullScreenAndClosesOnTap() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> photos = Arrays.asList(server.url() + "images/head.png", server.url() + "images/lunbo1.png",
                server.url() + "images/lunbo2.png");
        HorizontalListView strip = new HorizontalListView(activity, null);
        strip.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, photos));
        strip.setOnItemClickListener((parent, view, position, id) ->
                ImageShow.getInstance().initPopWindowListView(activity, position, photos, strip));
        activity.setContentView(strip);
        // Idling the main looper lets the strip lay out, so child 1 has a real position to tap.
        shadowOf(Looper.getMainLooper()).idle();

        float x = strip.getChildAt(1).getLeft() + 5;
        long down = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart, 5 px inside the second item, count as a tap on position 1.
        strip.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, 5, 0));
        // Advances the clock 400 ms so that delayed work from the tap and from opening the popup
        // has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        HackyViewPager pager = (HackyViewPager) popup.getContentView().findViewById(R.id.expanded_image);
        // The viewer pages through all three photos and opens on the tapped one; a scale of 1
        // checks the content is shown at full size.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1f, popup.getContentView().getScaleX(), 0.01);

        // Tapping a page view and letting 400 ms pass should dismiss the popup.
        pager.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(popup.isShowing());
    }

    @Test
    public void weChatRefreshBroadcastRegistersTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // AppRegiste must be the first receiver registered for WeChat's refresh action. Sending
        // the action then checks that its onReceive runs on the main thread without throwing.
        assertTrue(shadowOf(app).getReceiversForIntent(refresh).get(0) instanceof AppRegiste);
        app.sendBroadcast(refresh);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void errorScreenOpensWithItsTitle() {
        ErrorActivity errors = start(ErrorActivity.class);
        // The title comes from the action bar's custom view, and the content frame holds exactly
        // one child.
        assertEquals("错题", text(errors.getSupportActionBar().getCustomView(), R.id.tv_title));
        assertEquals(1, ((ViewGroup) errors.findViewById(android.R.id.content)).getChildCount());
    }

    private static String text(View parent, int id) {
        // A missing id throws NullPointerException here, which fails the calling test.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
