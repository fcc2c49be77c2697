/*
 * Prompts for a text entry with cancel, save and a third clickable text, all reporting to one
 * listener supplied by the caller. The caller reads the typed text with getKouLing, usually inside
 * that listener when save is clicked. Views exist only after onCreate, so both methods need a
 * created dialog.
 */
package com.fennevio.ml.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevio.ml.R;

/**
 * Input dialog: read the entered text with getKouLing after the save click.
 */
public class KouLingDialog extends Dialog {
    private Context mContext;
    private Button btCancle ,btSave;
    EditText et_kouling;
    TextView tv_wangjikouling;
    View.OnClickListener mOnClick;

    public KouLingDialog(Context context) {
        super(context);
        mContext =context;
    }
    public KouLingDialog(Context context, int theme) {
        super(context,theme);
        mContext =context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kouling);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        initViews();
    }
    private void initViews() {
        et_kouling = (EditText) findViewById(R.id.et_kouling);
        tv_wangjikouling = (TextView) findViewById(R.id.tv_wangjikouling);
        btCancle = (Button) findViewById(R.id.dialog_cancle);
        btSave = (Button) findViewById(R.id.dialog_save);
    }
    /**
     * Returns the current text as a String, which is empty if nothing was typed. Nothing is
     * trimmed or validated.
     */
    public String getKouLing() {
        return et_kouling.getText().toString();
    }

    public void setOnClickListener(View.OnClickListener l) {
        mOnClick = l;
        btCancle.setOnClickListener(mOnClick);
        btSave.setOnClickListener(mOnClick);
        // tv_wangjikouling shares the same listener, so the handler must tell three views apart by
        // id.
        tv_wangjikouling.setOnClickListener(mOnClick);
    }
}
