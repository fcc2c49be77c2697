/*
 * Shows a phone number with two buttons and hands both button clicks to one listener supplied by
 * the caller. Views are looked up only in onCreate, so setTel and setOnClickListener work only
 * once the dialog has been created, typically after show(). Before that, the view fields are still
 * null.
 */
package com.fennevio.ml.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevio.ml.R;

public class CallDialog extends Dialog {
    private Context mContext;
    private Button btCancle ,btSave;
    TextView tv_call;

    View.OnClickListener mOnClick;

    public CallDialog(Context context) {
        super(context);
        mContext =context;
    }
    public CallDialog(Context context, int theme) {
        super(context,theme);
        mContext =context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call);
        // The window spans the full width and wraps its content height.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        initViews();
    }
    private void initViews() {
        tv_call = (TextView) findViewById(R.id.tv_call);
        btCancle = (Button) findViewById(R.id.dialog_cancle);
        btSave = (Button) findViewById(R.id.dialog_save);
    }
    /**
     * The same listener receives both clicks and tells them apart by view id, either dialog_cancle
     * or dialog_save.
     */
    public void setOnClickListener(View.OnClickListener l) {
        mOnClick = l;
        btCancle.setOnClickListener(mOnClick);
        btSave.setOnClickListener(mOnClick);
    }

    public void setTel(String phone) {
        tv_call.setText(phone);
    }
}
