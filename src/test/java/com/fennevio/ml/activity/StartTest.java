/*
 * Checks the first screens. The splash hands over to the home screen after its timer unless back
 * was pressed, and a logged-out user's bottom-bar taps lead to login until login, after which they
 * switch pages. The home screen shows a city and a two-page carousel, and an update dialog appears
 * only when the server's version setting is changed.
 */
package com.fennevio.ml.activity;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fennevio.ml.AppTest;
import com.fennevio.ml.R;
import com.fennevio.ml.widget.RollPagerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, home screen with its bottom bar, the student home and the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void splashOpensHomeAfterThreeSeconds() {
        OneMainActivity splash = start(OneMainActivity.class);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The splash starts nothing at once; waitFor polls until its timer starts the home screen,
        // which also finishes the splash.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, ShouYeActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashOpensNoHomeLater() {
        // Back is pressed before the timer fires and the splash is torn down, so after 3.5 s no
        // home screen may have been started.
        ActivityController<OneMainActivity> splash = Robolectric.buildActivity(OneMainActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        long end = System.currentTimeMillis() + 3500; // the splash's timer runs on the wall clock
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }

    @Test
    public void bottomBarOpensLoginUntilLoggedIn() {
        ActivityController<ShouYeActivity> controller = Robolectric.buildActivity(ShouYeActivity.class).setup();
        ShouYeActivity home = controller.get();
        settle();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager_shouyehome);
        // The pager opens on item 1, and a logged-out tap on the wallet tab opens login without
        // changing the page.
        assertEquals(1, pager.getCurrentItem());
        click(home, R.id.linqianbao);
        next(home, QingDengLuActivty.class);
        assertEquals(1, pager.getCurrentItem());
        click(home, R.id.ll_order);
        next(home, QingDengLuActivty.class);

        login("13800000001", "123456");
        // A full stop and restart cycle lets the home screen pick up the login before the same
        // taps are tried again.
        controller.pause().stop().restart().start().resume();
        settle();
        click(home, R.id.linqianbao);
        // Once logged in, the wallet tab is page 0 and shows the member's 500.00 balance.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("500.00", ((TextView) home.findViewById(R.id.wode_qianbaoyue)).getText().toString());
        click(home, R.id.ll_order);
        next(home, MyOrderActivity.class);
        click(home, R.id.linmiaolian);
        assertEquals(1, pager.getCurrentItem());

        // A first back press only warns with a toast.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentHomeShowsCityAndCarousel() {
        ShouYeActivity home = start(ShouYeActivity.class);
        assertEquals("郑州市", ((TextView) home.findViewById(R.id.dizhi_text)).getText().toString());
        RollPagerView carousel = (RollPagerView) home.findViewById(R.id.roll_view_pager);
        assertEquals(2, carousel.getViewPager().getAdapter().getCount());
    }

    @Test
    public void updateCheckShowsTheDialogOnlyForAnotherVersion() {
        start(ShouYeActivity.class);
        assertNull(ShadowDialog.getLatestDialog());

        // With default settings no dialog appeared; setting Ver to 2 makes a newly started home
        // screen show the update dialog with the server's text.
        server.settings.getAsJsonObject("version").addProperty("Ver", "2");
        ShouYeActivity home = start(ShouYeActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1. 修复已知问题", ((TextView) dialog.findViewById(R.id.dialog_webview)).getText().toString().trim());
    }
}
