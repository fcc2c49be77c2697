/*
 * Holds one shared list of activities, which callers add and remove themselves. The last entry
 * counts as the top, and the finish methods both finish activities and drop them from the list.
 */
package com.telrodex.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的页面栈，用于按类或全部关闭页面
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<Activity>();

    public static AppManager getAppManager() {
        // Created on first use and shared by every later caller.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** 关闭栈顶的页面 */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            activityStack.remove(activityStack.size() - 1).finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // Loops over a copy so that removing from the real list mid-loop does not throw
        // ConcurrentModificationException. The class must match exactly, so subclasses are left
        // open.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
