/*
 * Builds a two-button dialog in steps. The Builder collects the title, the button texts and the
 * listeners. create() asks newDialog() for a themed dialog that has its layout set, then finds the
 * title and the two buttons by id and wires them up. Subclass builders override only newDialog(),
 * so any layout they supply must hold the same three ids.
 */
package com.fennevio.ml.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennevio.ml.R;

/**
 * 考试中的提示框：标题、布局里的提示语和两个按钮
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Protected so that subclass builders can construct their own dialog in newDialog().
         */
        protected Context context;
        private String title;
        private String positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** The dialog with its layout; JiaojuanDialog's builder gives its own. */
        protected CustomDialog newDialog() {
            CustomDialog dialog = new CustomDialog(context, R.style.popup_dialog_style);
            dialog.setContentView(R.layout.dialog_custom);
            return dialog;
        }

        public CustomDialog create() {
            // Whatever layout newDialog() sets must contain tv_title, btn_positive and
            // btn_negative, or the findViewById calls below return null.
            final CustomDialog dialog = newDialog();
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
            Button positive = (Button) dialog.findViewById(R.id.btn_positive);
            positive.setText(positiveText);
            // The handler reads positiveListener when the button is pressed, not when create()
            // ran, so a later setPositiveButton changes the action but not the text. The listener
            // receives the dialog and BUTTON_POSITIVE. Nothing here dismisses the dialog, so the
            // listener must do that itself.
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            Button negative = (Button) dialog.findViewById(R.id.btn_negative);
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            return dialog;
        }
    }
}
