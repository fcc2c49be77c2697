/*
 * Shows a short notice in a themed dialog that dismisses itself one second after its content is
 * created. Callers set the text through setContent.
 */
package com.fennevio.ml.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.fennevio.ml.R;

/**
 * 收藏、加入错题集的提示框，约一秒后自动消失
 */
public class XiTiCollectDialog extends Dialog {
    private TextView tv_content;

    public XiTiCollectDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xiti_collect);
        // tv_content exists only after onCreate, and Dialog runs onCreate on the first show(), so
        // setContent must be called after show().
        tv_content = (TextView) findViewById(R.id.tv_content);
        // The one-second timer starts here, when the dialog is created rather than when its text
        // is set, and dismiss runs on the creating thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }
}
