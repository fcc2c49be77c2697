/*
 * ArrayAdapter subclass whose two addAll overloads also work below Honeycomb, the API level where
 * ArrayAdapter gained addAll. From Honeycomb on, they delegate to the framework method; on older
 * versions they add elements one by one.
 */
package com.telrodex.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.widget.ArrayAdapter;

import java.util.Collection;
import java.util.List;

public class ArrayAdapterCompat<T> extends ArrayAdapter<T> {

    public ArrayAdapterCompat(Context context, int resource,
                              List<T> objects) {
        super(context, resource, objects);
    }

    @SuppressLint("NewApi")
    @Override
    public void addAll(Collection<? extends T> collection) {
        // The SDK check keeps the NewApi-suppressed super.addAll call from running on devices
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.addAll(collection);
        } else {
            // Each add may notify observers separately, unlike the single framework bulk call.
            for (T item : collection) {
                super.add(item);
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void addAll(T... items) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.addAll(items);
        } else {
            for (T item : items) {
                super.add(item);
            }
        }

    }
}
