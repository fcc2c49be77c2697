package com.telrodex.viewhelp;

import android.content.Context;
import android.view.View;

/**
 * State switching management View of the interface
 */
public interface IVaryViewHelper {
	/**
	 * Get the Context of the present Page
	 * @return
	 */
	Context getContext();

	/**
	 * View monitored for changes
	 * @return
	 */
	View getCurrentLayout();

	/**
	 * Condition switch to the specified View
	 * @param view
	 */
	void showLayout(View view);

	/**
	 * Show the provided layout files
	 * @param layoutId
	 */
	void showLayout(int layoutId);

	/**
	 * 恢复界面
	 */
	void restoreView();

	/**
	 * Generate the specified layout files View
	 * @param layoutId
	 * @return
	 */
	public View inflate(int layoutId);

	/**
	 * Get Wrapping View
	 * @return
	 */
	View getView();
}
