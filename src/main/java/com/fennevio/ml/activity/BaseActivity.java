/*
 * Base for the app's screens. It installs a custom title bar with back and right buttons, injects
 * annotated views, and keeps one progress dialog. It also snapshots the logged-in user and
 * registers each activity with AppManager for the activity's lifetime. Its network callbacks do
 * nothing by default, so subclasses override onSuccessResult and onFailResult for the flags they
 * send. Subclasses are expected to call super.onClick so that the back button keeps working.
 */
package com.fennevio.ml.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.util.MyRequestCallBack;
import com.telrodex.common.AppManager;

/**
 * 所有页面的基类：标题栏（返回、标题、右侧按钮）、等待框、登录用户和网络回调的默认处理
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        MyRequestCallBack.SuccessResult {
    protected Context mContext;
    protected User user;
    protected AppManager appManager;
    /**
     * Default page size for list screens that page their requests.
     */
    protected int pageSize = 10;
    protected TextView tv_title;
    protected TextView tv_right;
    private View back, right;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read once at creation, so a login change made while this screen is open is not seen
        // through this field.
        user = MlApp.getInstance().getLogin();
        appManager = AppManager.getAppManager();
        // Paired with removeActivity in onDestroy. AppManager.finishActivity, used by subclasses,
        // relies on this registration.
        appManager.addActivity(this);
        // Without a support action bar the title views stay null, and setActionBar and initRight
        // then return without doing anything.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.common_title);
            View bar = actionBar.getCustomView();
            back = bar.findViewById(R.id.back);
            right = bar.findViewById(R.id.right);
            tv_title = (TextView) bar.findViewById(R.id.tv_title);
            tv_right = (TextView) bar.findViewById(R.id.tv_right);
            back.setOnClickListener(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ViewUtils.inject(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that may still be showing before the window goes away.
        cancelProgressDialog();
        appManager.removeActivity(this);
        super.onDestroy();
    }

    public void setActionBar(String title) {
        // If there is no title bar, the call returns before touching back, so back is never null
        // past this point.
        if (tv_title == null) return;
        tv_title.setText(title);
        back.setVisibility(View.VISIBLE);
    }

    public void setActionBarNoBack(String title) {
        setActionBar(title);
        // Reuses setActionBar, then hides back with INVISIBLE rather than GONE, so the title keeps
        // its position.
        if (back != null) back.setVisibility(View.INVISIBLE);
    }

    public void initRight(String text) {
        if (right == null) return;
        tv_right.setText(text);
        right.setVisibility(View.VISIBLE);
        // Clicks on the right button arrive in onClick with id R.id.right, and the subclass has to
        // handle them.
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    public String getEditTextValue(EditText editText) {
        // Trimmed, so input made only of spaces reads as empty in TextUtils.isEmpty checks.
        return editText.getText().toString().trim();
    }

    public void myStartActivityOnly(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void myStartActivityOnlyForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void showProgressDialog(String message) {
        // Skips showing while the activity is finishing. Showing at that point would attach a
        // dialog to a window that is closing.
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Default no-ops, so a screen that sends a request but does not override these silently
     * ignores the reply.
     */
    @Override
    public void onSuccessResult(String result, int flag) {
    }

    @Override
    public void onFailResult(String errorMsg, int flag) {
    }
}
