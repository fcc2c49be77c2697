/*
 * Asks the server whether the app build differs from the installed one and, if it does, shows
 * CheckUpDialog with the release notes. checkUpdate posts the platform and local version code, and
 * any mismatch with the returned version string opens the dialog. isShouDong decides whether
 * outcomes that open no dialog are reported by toast: already current, a server message, or a
 * network failure. In the dialog, confirm installs the file at the returned path if it exists and
 * otherwise starts an UpdateManager download. Exit finishes every activity and ends the process.
 */
package com.fennevio.ml.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.Version;
import com.fennevio.ml.entity.VersionResult;
import com.telrodex.common.AppManager;
import com.telrodex.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 检查更新
 */
public class ChenkUpdateUtil{
    private boolean isShouDong = true;
    private Context mContext;
    CheckUpDialog versionUpdateDialog;
    private BaseActivity activity;

    public ChenkUpdateUtil(Context context, boolean isShouDong) {
        mContext = context;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity)mContext;
        this.isShouDong = isShouDong;
    }

    public void checkUpdate(){
        // 获取更新信息
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("Platform", "1");
        rp.addQueryStringParameter("Ver", Util.getVersionCode(mContext));
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.POST, URLs.API_CHECKVER, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                VersionResult versionResult = VersionResult.parseToT(responseInfo.result, VersionResult.class);
                // Only code 1 carries version data; any other code reports the server's message.
                if (versionResult.getCode().intValue() == 1) {
                    Version version = versionResult.getJsondata();
                    // The versions are compared as strings, so any difference opens the dialog.
                    // For example, "12" against a local "13" opens it just as "14" would.
                    if (!version.getVer().equals(Util.getVersionCode(mContext))) {
                        //版本号不一致
                        showVersionDialog(version);
                    }else{
                        if (isShouDong) ToastUtil.showLongToast(mContext, "当前已经是最新版本");
                    }
                }else{
                    if (isShouDong) ToastUtil.showLongToast(mContext, versionResult.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if(isShouDong) ToastUtil.showLongToast(mContext, msg);
            }
        });
    }

    /**
     * Runs the same version check for a response delivered with flag 1, but tests getSuccess in
     * place of the code and stays silent when the versions match.
     */
    public void onSuccessResult(String result, int flag) {
        switch (flag) {
            case 1:
                VersionResult versionResult = VersionResult.parseToT(result, VersionResult.class);
                if (versionResult.getSuccess()) {
                    Version version = versionResult.getJsondata();
                    if (!version.getVer().equals(Util.getVersionCode(mContext))) {
                        //版本号不一致
                        showVersionDialog(version);
                    }
                }else{
                    if (isShouDong) ToastUtil.showLongToast(mContext, versionResult.getMsg());
                }
                break;
        }
    }

    /**
     * 更新升级提示
     */
    private void showVersionDialog(Version version) {
        // Builds a new dialog only when none is currently showing, so repeated checks do not stack
        // dialogs.
        if (versionUpdateDialog == null || !versionUpdateDialog.isShowing()) {
            versionUpdateDialog = new CheckUpDialog(mContext,R.style.popup_dialog_style,version.getIsQiangZhi());
            Window win = versionUpdateDialog.getWindow();
            win.setGravity(Gravity.CENTER);
            WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            win.setWindowManager(mWindowManager, null, null);
            // The dialog cannot be dismissed by back or an outside tap, so one of its buttons must
            // be pressed.
            versionUpdateDialog.setCancelable(false);
            versionUpdateDialog.setCanceledOnTouchOutside(false);
            // show() comes before setContent and setOnClickListener because the dialog looks up
            // its views in onCreate, which show triggers; calling them first would hit null views.
            versionUpdateDialog.show();
            versionUpdateDialog.setContent(Html.fromHtml(version.getNewInfo()).toString());
            versionUpdateDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_product_done:
                            // 执行安装app操作
                            if (Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {
                                // The returned URL is first tried as a local file path; only when
                                // no such file exists does a download start.
                                File file = new File(version.getUrl());
                                if(file.exists()){
                                    installApk(mContext, file);
                                }else{
                                    MlApp app = MlApp.getInstance();
                                    // When isDownload() is false, a short toast is shown and no
                                    // second UpdateManager is started.
                                    if (app.isDownload()) {// 文件不存在,启动服务下载apk

                                        Map<String, String> map = new HashMap<>();
                                        map.put("url", version.getUrl());
                                        map.put("name",mContext.getResources().getString(R.string.app_name));
                                        map.put("fileSize","" + version.getFileSize());
                                        map.put("filename", mContext.getResources().getString(R.string.app_name));
                                        //启动服务下载
                                        UpdateManager manager = new UpdateManager(mContext, map, app);
                                        manager.showNotification();
                                    }else{
                                        Toast.makeText(mContext, "更新文件正在下载，稍后会自动安装", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(mContext, "SD卡不存在, 无法下载更新程序", Toast.LENGTH_SHORT).show();
                            }
                            // Every confirm outcome closes the dialog: install, download, busy or
                            // no storage.
                            versionUpdateDialog.dismiss();
                            break;
                        case R.id.dialog_product_cancel:
                            versionUpdateDialog.dismiss();
                            break;
                        case R.id.dialog_product_exit:
                            AppManager.getAppManager().finishAllActivity();
                            // Ends the process after closing all activities, so the app cannot go
                            // on running on the old version.
                            System.exit(0);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 安装apk
     */
    private void installApk(Context context, File file) {
        File apkfile = new File(file.getAbsolutePath());
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the APK through a file URI with the package-archive MIME type so the system
        // installer handles it. FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-activity
        // context.
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);
    }
}
