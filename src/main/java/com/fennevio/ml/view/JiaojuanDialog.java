/*
 * Confirmation dialog that reuses CustomDialog's builder and button wiring and swaps in its own
 * layout.
 */
package com.fennevio.ml.view;

import android.content.Context;

import com.fennevio.ml.R;

/**
 * 交卷确认框：标题即提问，确定和取消
 */
public class JiaojuanDialog extends CustomDialog {

    public JiaojuanDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected CustomDialog newDialog() {
            // Keeps the parent builder's style; only the layout differs, and create() still fills
            // it through the shared ids.
            JiaojuanDialog dialog = new JiaojuanDialog(context, R.style.popup_dialog_style);
            dialog.setContentView(R.layout.dialog_jiaojuan);
            return dialog;
        }
    }
}
