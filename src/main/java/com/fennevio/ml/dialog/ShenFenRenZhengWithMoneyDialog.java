/*
 * Shows the dialog_shenfenyanzhengwithmoney layout, which displays an amount and card text passed
 * in by the caller, next to a text field, a save button and a cancel image. The constructors only
 * store the two strings. initViews writes them into their text views when onCreate runs. The typed
 * text and both button clicks reach the caller through getPswContent and setOnClickListener, which
 * work only after the dialog is shown.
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
import android.widget.TextView;

import com.fennevio.ml.R;

public class ShenFenRenZhengWithMoneyDialog extends Dialog {
    private Context mContext;
    EditText et_mima;
    ImageView iv_cancel;
    private Button btSave;
    TextView tv_money,tv_card;
    String money,cardInfo;
    /**
     * money and cardInfo are held until onCreate writes them into tv_money and tv_card.
     */
    public ShenFenRenZhengWithMoneyDialog(Context context, String money, String cardInfo) {
        super(context);
        this.mContext = context;
        this.money = money;
        this.cardInfo = cardInfo;
    }
    public ShenFenRenZhengWithMoneyDialog(Context context, int theme, String money, String cardInfo) {
        super(context, theme);
        this.mContext = context;
        this.money = money;
        this.cardInfo = cardInfo;
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shenfenyanzhengwithmoney);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_card = (TextView) findViewById(R.id.tv_card);

        et_mima = (EditText) findViewById(R.id.et_mima);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        btSave = (Button) findViewById(R.id.btSave);

        tv_money.setText(money);
        // cardInfo is appended after a fixed prefix, so card text such as "**** 1234" appears
        // right after that prefix. A null cardInfo shows the prefix followed by "null".
        tv_card.setText("提现至"+cardInfo);
    }

    public String getPswContent() {
        // Returns the current text of et_mima, or an empty string if the field is blank.
        return et_mima.getText().toString();
    }

    View.OnClickListener mOnClick;
    public void setOnClickListener(View.OnClickListener l) {
        mOnClick =l;
        // The save button and the cancel image share this listener, so the caller must check which
        // view was clicked. Calling this before show throws NullPointerException, because both
        // fields are still null.
        btSave.setOnClickListener(mOnClick);
        iv_cancel.setOnClickListener(mOnClick);
    }
}
