/*
 * Stores and reads one value per key through SharedPreferencesUtils; get returns a plain Object
 * that callers cast.
 */
package com.fennevio.ml.util;

import android.content.Context;

import com.telrodex.util.SharedPreferencesUtils;

/**
 * 练习设置等的本地保存
 */
public class SpUtils {

    public static void put(Context context, String key, Object value) {
        SharedPreferencesUtils.setParam(context, key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return SharedPreferencesUtils.getParam(context, key, defaultValue);
    }
}
