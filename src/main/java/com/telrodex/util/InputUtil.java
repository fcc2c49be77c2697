/*
 * Shows, hides and toggles the soft keyboard for an activity through one shared instance. Callers
 * must go through getInstance, which stores the activity in a static field before the holder class
 * creates the instance. The constructor therefore reads the activity from the first call, and
 * later calls only replace the activity used for focus and window lookups.
 */
package com.telrodex.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入法控制工具类(显示与隐藏)
 */
public class InputUtil {
    private InputMethodManager mInputMethodManager;
    private static Activity mActivity;

    private InputUtil() {
        mInputMethodManager = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static class HolderClass {
        private final static InputUtil instance = new InputUtil();
    }

    public static InputUtil getInstance(Activity activity) {
        // This must run before HolderClass.instance is first read, because that read runs the
        // constructor, which uses this field.
        mActivity = activity;
        return HolderClass.instance;
    }

    /**
     * 显示输入法
     */
    public void show() {
        show(mActivity.getWindow().getCurrentFocus());

    }
    /**
     * 显示输入法
     *
     * @param v 显示输入法的对象
     */
    public void show(View v) {
        mInputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }
    /**
     * 隐藏输入法
     */
    public void hide() {
        View focus = mActivity.getWindow().getCurrentFocus();
        // With nothing focused, the decor view's window token is used, so the keyboard is still
        // hidden from this activity's window.
        hide(focus != null ? focus : mActivity.getWindow().getDecorView());
    }
    public void hideKeyboard() {
        // This skips only when the mode equals the hidden state exactly, so a mode that also
        // carries adjust flags still goes on to hide.
        if (mActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (mActivity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow((mActivity.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    /**
     * 隐藏输入法
     *
     * @param v 隐藏输入法的对象
     */
    public void hide(View v) {
        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    /**
     * 显示或者隐藏输入法
     */
    public void showOrHide() {
        mInputMethodManager.toggleSoftInput(0,
                InputMethodManager.SHOW_FORCED);
    }

}
