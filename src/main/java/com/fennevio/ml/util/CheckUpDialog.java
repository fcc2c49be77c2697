/*
 * A dialog that shows upgrade notes in a scrolling text view, with a confirm button and either a
 * cancel or an exit button. The three-argument constructor sets IsQiangZhi when its string is "1",
 * and initViews then reveals the exit button in place of the cancel one. setContent,
 * setOnClickListener and setCancelVisibility use views looked up in initViews, so they work only
 * after onCreate has run, for instance after show().
 */
package com.fennevio.ml.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.fennevio.ml.R;

/**
 * 升级对话框
 */
public class CheckUpDialog extends Dialog {

    private boolean IsQiangZhi =false;
    private Context mContext;
    private Button doneBtn;
    private Button cancelBtn;
    private Button exitBtn;
    private TextView webview;
    private View.OnClickListener mOnClick;

    public CheckUpDialog(Context context,int theme,String IsQiangZhi) {
        super(context,theme);
        mContext = context;
        // A null string here throws NullPointerException; any value other than "1" leaves
        // IsQiangZhi false.
        if(IsQiangZhi.equals("1")){
            this.IsQiangZhi = true;
        }
    }

    public CheckUpDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_up_dialog);
        // Stretches the dialog to the full screen width, with height fitting its content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        webview = (TextView) this.findViewById(R.id.dialog_webview);
        webview.setMovementMethod(ScrollingMovementMethod.getInstance());
        doneBtn = (Button) this.findViewById(R.id.dialog_product_done);
        cancelBtn = (Button) this.findViewById(R.id.dialog_product_cancel);
        exitBtn = (Button) this.findViewById(R.id.dialog_product_exit);
        if(IsQiangZhi){
            exitBtn.setVisibility(View.VISIBLE);
        }else{
            cancelBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setOnClickListener(View.OnClickListener l) {
        mOnClick = l;
        // All three buttons share one listener, which must tell them apart by view id.
        doneBtn.setOnClickListener(mOnClick);
        cancelBtn.setOnClickListener(mOnClick);
        exitBtn.setOnClickListener(mOnClick);
    }

    public void setContent(String content) {
        webview.setText(content);
    }

    public void setCancelVisibility(int visibility) {
        cancelBtn.setVisibility(visibility);
    }
}
