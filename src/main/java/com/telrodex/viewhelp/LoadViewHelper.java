package com.telrodex.viewhelp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrodex.mycommonlibrary.R;

/**
 * These methods are used for display loading page,
 * Auxiliary class (wrapper) IVaryViewHelper class
 * Encapsulates the display of the error interface, no data interface and loading interface
 */
public class LoadViewHelper {
	/**
	 * Each show method inflates a new layout and passes it to this helper, so every call builds
	 * fresh views.
	 */
	private IVaryViewHelper helper;

	/**
	 * 将被包装的对象传入，用VaryViewHelper包装
	 * @param varyView 被包装的对象
	 */
	public LoadViewHelper(View varyView) {
		this(new VaryViewHelper(varyView));
	}

	/**
	 * 将被包装的对象传入
	 * @param helper 被包装的对象
	 */
	public LoadViewHelper(IVaryViewHelper helper) {
		this.helper = helper;
	}

	/**
	 * Display the error interface
	 */
	public void showError(View.OnClickListener retryListener) {
		View layout = helper.inflate(R.layout.load_error);
		// load_error must contain a Button with id button1; the listener is attached before the
		// layout is shown.
		Button button = (Button) layout.findViewById(R.id.button1);

		button.setOnClickListener(retryListener);
		helper.showLayout(layout);
	}

	/**
	 * Show the error interface
	 * @param errorText Text tip error
	 * @param buttonText Text button word
	 * @param onClickListener Click Button event
	 */
	public void showError(String errorText,String buttonText,View.OnClickListener onClickListener) {
		View layout = helper.inflate(R.layout.load_error);

		// load_error must also contain a TextView with id textView1 for the message.
		TextView textView = (TextView) layout.findViewById(R.id.textView1);
		textView.setText(errorText);

		Button button = (Button) layout.findViewById(R.id.button1);
		button.setText(buttonText);

		button.setOnClickListener(onClickListener);
		helper.showLayout(layout);
	}

	/**
	 * Display no data interface
	 */
	public void showEmpty(View.OnClickListener onClickListener) {
		View layout = helper.inflate(R.layout.load_empty);

		// load_empty must contain a Button with id button1.
		Button button = (Button) layout.findViewById(R.id.button1);
		button.setOnClickListener(onClickListener);

		helper.showLayout(layout);
	}

	/**
	 * Display no data interface
	 * @param emptyText Text tip errors
	 * @param buttonText Text button word
	 * @param onClickListener Click Button event
	 */
	public void showEmpty(String emptyText,String buttonText,View.OnClickListener onClickListener) {
		View layout = helper.inflate(R.layout.load_empty);

		TextView textView = (TextView) layout.findViewById(R.id.textView1);
		textView.setText(emptyText);

		Button button = (Button) layout.findViewById(R.id.button1);
		button.setText(buttonText);
		button.setOnClickListener(onClickListener);

		helper.showLayout(layout);
	}

	/**
	 * Display loading interface
	 */
	public void showLoading() {
		// Keeps the prompt text defined in the load_ing layout.
		View layout = helper.inflate(R.layout.load_ing);
		helper.showLayout(layout);
	}

	/**
	 * Display loading interface
	 * @param hintLoad Load prompt
	 */
	public void showLoading(String hintLoad) {
		View layout = helper.inflate(R.layout.load_ing);
		TextView textView = (TextView) layout.findViewById(R.id.textView1);
		textView.setText(hintLoad);
		helper.showLayout(layout);
	}

	/**
	 * Display loading interface
	 * @param resIdHintLoad String resource ID of the load prompt
	 */
	public void showLoading(int resIdHintLoad) {
		View layout = helper.inflate(R.layout.load_ing);

		TextView textView = (TextView) layout.findViewById(R.id.textView1);
		// Resolved as a string resource ID, so it must name an existing string resource, not
		// arbitrary text.
		textView.setText(resIdHintLoad);

		helper.showLayout(layout);
	}

	/**
	 * Restore the original interface
	 */
	public void restore() {
		// Returns to the original view through the helper.
		helper.restoreView();
	}
}
