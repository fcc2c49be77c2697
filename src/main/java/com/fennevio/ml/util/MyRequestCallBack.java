/*
 * Bridges xUtils string HTTP callbacks to a screen that implements SuccessResult. It shows and
 * hides the hosting activity's progress dialog and opens the logout dialog activity when a
 * response carries code -1. Otherwise it hands the raw body, with the caller's flag, to that
 * screen.
 */
package com.fennevio.ml.util;

import android.content.Intent;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.activity.LoginOutDialogActicity;
import com.fennevio.ml.entity.BaseResult;
import com.fennevio.ml.framgent.BaseFragment;
import com.telrodex.util.ToastUtil;

public class MyRequestCallBack extends RequestCallBack<String> {
    public static final String TAG = MyRequestCallBack.class.getSimpleName();
    private SuccessResult sr;
    /**
     * Caller-chosen request id, passed back unchanged to both onSuccessResult and onFailResult so
     * one screen can tell several requests apart.
     */
    public int flag = 0;
    BaseActivity context;
    public boolean showProgress = true;

    public MyRequestCallBack(BaseActivity context, int flag) {
        this.context = context;
        this.flag = flag;
        // The cast fails at construction for an activity that does not implement SuccessResult,
        // and the catch rethrows it as a ClassCastException naming that object.
        try {
            this.sr = ((SuccessResult) context);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ClassCastException(context.toString() + " Must implent SuccessResult");
        }
    }

    public MyRequestCallBack(BaseFragment fragment, int flag) {
        // Dialogs and intents go through the fragment's hosting activity, while results go to the
        // fragment itself.
        this.context = (BaseActivity) fragment.getActivity();
        this.flag = flag;
        try {
            this.sr = ((SuccessResult) fragment);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ClassCastException(fragment.toString() + " Must implent SuccessResult");
        }
    }

    public MyRequestCallBack(BaseActivity context, int flag, boolean showProgressDialog) {
        this(context, flag);
        showProgress = showProgressDialog;
    }

    public MyRequestCallBack(BaseFragment fragment, int flag, boolean showProgressDialog) {
        this(fragment, flag);
        showProgress = showProgressDialog;
    }

    @Override
    public void onStart() {
        // With no connection, neither the progress dialog nor super.onStart runs.
        if (!Util.isNetworkConnected(context)) {
            return;
        }
        if (showProgress) {
            context.showProgressDialog("请稍候...");
        }
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        context.cancelProgressDialog();
        String result = responseInfo.result;
        Log.d(TAG, result);

        // A code of -1 means the logout dialog activity is opened and sr gets no callback for this
        // request; any other code, or a body that parses to null, reaches sr as the raw string.
        BaseResult baseResult = BaseResult.parseToT(result, BaseResult.class);
        if (Util.objectNotNull(baseResult) && baseResult.getCode() == -1) {
            Log.i("baseResult.getCode()", baseResult.getCode() + "");
            Intent intent = new Intent(context, LoginOutDialogActicity.class);
            context.startActivity(intent);
        } else {
            Log.i("-------result:", result);
            sr.onSuccessResult(result, flag);
        }
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        context.cancelProgressDialog();
        // Offline, only a toast is shown and sr is not called; otherwise sr gets a fixed error
        // text rather than msg.
        if (!Util.isNetworkConnected(context)) {
            ToastUtil.showLongToast(context, "网络无连接，请检查网络");
        } else {
            Log.i("onFailure---", error.getExceptionCode() + ":" + msg);
            if (null != sr) {
                sr.onFailResult("网络或服务异常", flag);
            }
        }
    }

    public interface SuccessResult {
        void onSuccessResult(String result, int flag);

        void onFailResult(String errorMsg, int flag);
    }
}
