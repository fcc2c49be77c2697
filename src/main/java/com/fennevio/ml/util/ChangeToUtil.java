/*
 * Opens pages from any given context. toWebView starts WebViewActivity with title and url extras,
 * and toTel shows a confirmation dialog before handing the number to the dialer.
 */
package com.fennevio.ml.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennevio.ml.R;
import com.fennevio.ml.activity.WebViewActivity;
import com.fennevio.ml.dialog.CallDialog;

/**
 * 页面跳转：网页、拨打电话
 */
public class ChangeToUtil {

    public static void toWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /** 先确认号码，再打开拨号 */
    public static void toTel(final Context context, final String phone) {
        final CallDialog dialog = new CallDialog(context, R.style.popup_dialog_style);
        dialog.show();
        dialog.setTel(phone);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button closes the dialog, and only dialog_save goes on to the dialer.
                dialog.dismiss();
                if (v.getId() == R.id.dialog_save) {
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still places the call, so no call permission is needed here.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }
        });
    }
}
