/*
 * Asks for a password and passes the cancel and save clicks to one listener supplied by the
 * caller, who reads the entry with getPswContent. The field is looked up by the et_kouling id in
 * this dialog's own layout.
 */
package com.fennevio.ml.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fennevio.ml.R;

public class LoginPswDialog extends Dialog {
    private Context mContext;
    private Button btCancle ,btSave;
    EditText et_psw;
    View.OnClickListener mOnClick;

    public LoginPswDialog(Context context) {
        super(context);
        mContext =context;
    }
    public LoginPswDialog(Context context, int theme) {
        super(context,theme);
        mContext =context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_psw);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        initViews();
    }
    private void initViews() {
        et_psw = (EditText) findViewById(R.id.et_kouling);
        btCancle = (Button) findViewById(R.id.dialog_cancle);
        btSave = (Button) findViewById(R.id.dialog_save);
    }
    /**
     * Returns the current field text, which is empty if nothing was typed. It works only after
     * onCreate has found the field.
     */
    public String getPswContent() {
        return et_psw.getText().toString();
    }

    /**
     * Both buttons share the listener, so call this after the dialog is created.
     */
    public void setOnClickListener(View.OnClickListener l) {
        mOnClick = l;
        btCancle.setOnClickListener(mOnClick);
        btSave.setOnClickListener(mOnClick);
    }
}
