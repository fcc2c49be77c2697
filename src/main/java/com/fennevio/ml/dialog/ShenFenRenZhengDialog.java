/*
 * Shows the dialog_shenfenyanzheng layout, which has a text field, a save button and a cancel
 * image. The caller reads the typed text and handles both buttons through one listener. Views are
 * looked up in onCreate, so getPswContent and setOnClickListener work only once the dialog is
 * shown.
 */
package com.fennevio.ml.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fennevio.ml.R;

public class ShenFenRenZhengDialog extends Dialog {
    private Context mContext;
    EditText et_mima;
    ImageView iv_cancel;
    private Button btSave;
    public ShenFenRenZhengDialog(Context context) {
        super(context);
        this.mContext = context;
    }
    public ShenFenRenZhengDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before initViews looks up et_mima, iv_cancel and btSave.
        setContentView(R.layout.dialog_shenfenyanzheng);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        et_mima = (EditText) findViewById(R.id.et_mima);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        btSave = (Button) findViewById(R.id.btSave);

    }

    public String getPswContent() {
        // Returns the text exactly as typed, or an empty string if nothing was entered.
        return et_mima.getText().toString();
    }

    View.OnClickListener mOnClick;
    public void setOnClickListener(View.OnClickListener l) {
        mOnClick =l;
        // One listener serves both views, so it has to tell them apart, for example by view id.
        btSave.setOnClickListener(mOnClick);
        iv_cancel.setOnClickListener(mOnClick);
    }
}
