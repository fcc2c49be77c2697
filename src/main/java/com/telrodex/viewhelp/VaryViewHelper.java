/*
 * Every swap goes through showLayout(View); restoreView and showLayout(int) are that same call
 * with the original view or a freshly inflated one.
 */
package com.telrodex.viewhelp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在被包装View的父布局中切换显示的View：记住父布局、位置和LayoutParams，用新View替换，恢复时放回原View
 */
public class VaryViewHelper implements IVaryViewHelper {
	private View view;
	private ViewGroup parentView;
	private int viewIndex;
	private ViewGroup.LayoutParams params;
	private View currentView;

	public VaryViewHelper(View view) {
		this.view = view;
		params = view.getLayoutParams();
		// The wrapped view must already sit in a ViewGroup when this is constructed, and its slot
		// and layout params are fixed from then on.
		parentView = (ViewGroup) view.getParent();
		viewIndex = parentView.indexOfChild(view);
		currentView = view;
	}

	@Override
	public Context getContext() {
		return view.getContext();
	}

	@Override
	public View getCurrentLayout() {
		return currentView;
	}

	@Override
	public void showLayout(View view) {
		if (currentView == view) {
			return;
		}
		currentView = view;
		// A view can have only one parent, so it is detached from any old parent before being
		// added.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// Whatever occupies the slot now, original or replacement, is removed, and the new view
		// takes the original's params. This relies on the parent's other children not shifting
		// that index.
		parentView.removeViewAt(viewIndex);
		parentView.addView(view, viewIndex, params);
	}

	@Override
	public void showLayout(int layoutId) {
		showLayout(inflate(layoutId));
	}

	@Override
	public void restoreView() {
		showLayout(view);
	}

	@Override
	public View inflate(int layoutId) {
		return LayoutInflater.from(getContext()).inflate(layoutId, null);
	}

	@Override
	public View getView() {
		return view;
	}
}
