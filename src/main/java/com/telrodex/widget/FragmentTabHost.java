/*
 * Adds nothing of its own; both constructors only forward to the support library class.
 */
package com.telrodex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 公共库的FragmentTabHost：用法与support库的FragmentTabHost相同
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
