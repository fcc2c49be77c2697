/*
 * Base for the app's fragments. The final onCreateView stores the inflater and container, calls
 * the subclass hook onCreateView(Bundle), and returns whatever view the hook built through
 * setContentView. setContentView inflates the layout and lets xUtils ViewUtils bind annotated
 * fields and clicks on the target. Empty click and request callbacks let subclasses override only
 * what they use.
 */
package com.fennevio.ml.framgent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.util.MyRequestCallBack;

/**
 * Fragment基类：子类在onCreateView(Bundle)里调用setContentView，宿主须是BaseActivity
 */
public class BaseFragment extends Fragment implements View.OnClickListener,
        MyRequestCallBack.SuccessResult {
    /**
     * Read once when the fragment object is created, so a later login or logout does not change
     * this field.
     */
    protected User user = MlApp.getInstance().getLogin();
    protected int pageSize = 10;
    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);
        // Null when the hook never called setContentView, and the fragment then has no view.
        return contentView;
    }

    protected void onCreateView(Bundle savedInstanceState) {
    }

    public void setContentView(Object target, int layoutId) {
        // Only works inside the hook, because inflater and container are set just before it runs.
        contentView = inflater.inflate(layoutId, container, false);
        ViewUtils.inject(target, contentView);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    public void myStartActivityOnly(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSuccessResult(String result, int flag) {
    }

    @Override
    public void onFailResult(String errorMsg, int flag) {
    }
}
