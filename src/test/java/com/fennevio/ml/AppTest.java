package com.fennevio.ml;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.entity.UserResult;
import com.google.gson.Gson;
import com.telrodex.common.AppManager;
import com.telrodex.util.SharedPreferencesUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import mlserver.MlServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the replacement server once, puts its data back before each test, and drives the app. */
public abstract class AppTest {
    protected MlServer server;

    /**
     * Runs before every test. finishAllActivity clears activities that the previous test left in
     * the AppManager singleton.
     */
    @Before
    public void startServer() throws Exception {
        server = MlServer.start();
        server.reset();
        AppManager.getAppManager().finishAllActivity();
    }

    /** Runs the main thread until the app's requests are answered and nothing is left to run. */
    protected static void settle() {
        // The app counts as busy while any xutils-http worker thread is alive.
        waitFor(() -> !httpBusy());
    }

    /** Runs the main thread (waiting for replies) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Fails the test after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() && !httpBusy()) {
                // Runs the main thread once more, so callbacks posted by the last reply finish
                // before the condition is trusted.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.getAsBoolean()) return;
            }
            if (System.currentTimeMillis() > end) {
                // Prints the HTTP workers' stacks before the test fails, to show where they hang.
                for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                    if (e.getKey().getName().startsWith("xutils-http")) {
                        System.err.println(e.getKey() + " alive=" + e.getKey().isAlive() + " " + e.getKey().getState());
                        for (StackTraceElement el : e.getValue()) System.err.println("   " + el);
                    }
                }
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // Lets worker threads make progress between main-thread runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static boolean httpBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("xutils-http") && t.isAlive()) return true;
        }
        return false;
    }

    /** Logs in through the server's Login call and keeps the member as the login screen does. */
    protected User login(String phone, String password) {
        // Calls the server directly rather than going through the login screen.
        String reply = server.call("Login", "UPhone", phone, "UPass", password);
        User user = new Gson().fromJson(reply, UserResult.class).getJsondata();
        MlApp.getInstance().saveObject(user, "user");
        SharedPreferencesUtils.setParam(MlApp.getInstance(), "isLogin", true);
        return user;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        // setup() creates, starts, resumes and shows the activity.
        T activity = c.setup().get();
        settle();
        return activity;
    }

    /** The activity the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the last started intent is taken, and it must target the expected class.
        assertTrue("expected " + expected.getSimpleName() + " to start, got " + intent,
                intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        return start(expected, intent);
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
        settle();
    }

    /** Runs the main thread until the app's own worker threads (e.g. StringUtil calls) are done. */
    protected static void settleThreads() {
        // Done when no other thread has an app frame outside a Looper loop, so idle handler
        // threads don't count.
        waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey() != Thread.currentThread()
                && java.util.Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("com.fennevio.ml."))
                && java.util.Arrays.stream(e.getValue()).noneMatch(f -> f.getMethodName().equals("loop"))));
    }

    /** Taps the row or cell at this position (header rows included) of a list or grid. */
    protected static void clickItem(AdapterView<?> list, int position) {
        // Child views are counted from the first visible row, so the position must be on screen.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }
}
