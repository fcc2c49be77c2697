/*
 * Lets a logged-in user apply to send an entered amount to a bank card, with a password check in
 * front. On start it shows the balance and loads the user's cards, preselecting the first one. A
 * card can also be picked or added through other screens, whose results come back in
 * onActivityResult. Each network call carries a flag that onSuccessResult uses to continue the
 * chain: card list (1), password check before adding a card (2), password check before applying
 * (3), and the apply request itself (4). Both password dialogs are kept in fields so those
 * callbacks can read and dismiss them.
 */
package com.fennevio.ml.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.dialog.ShenFenRenZhengDialog;
import com.fennevio.ml.dialog.ShenFenRenZhengWithMoneyDialog;
import com.fennevio.ml.entity.BankCard;
import com.fennevio.ml.entity.BankCardListResult;
import com.fennevio.ml.entity.BaseResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;

/**
 * 提现
 */
public class TiXianActivity extends BaseActivity {

    @ViewInject(R.id.ll_bank)
    LinearLayout ll_bank;

    @ViewInject(R.id.iv_bank)
    ImageView iv_bank;

    @ViewInject(R.id.et_jine)
    EditText et_jine;

    @ViewInject(R.id.tv_yue)
    TextView tv_yue;

    @ViewInject(R.id.tv_add_bank)
    TextView tv_add_bank;

    @ViewInject(R.id.tv_tixianfangshi)
    TextView tv_tixianfangshi;

    /**
     * Card the request goes to; it stays null until the list request or an activity result
     * supplies one, and showLoginPswDialog will not go on while it is null.
     */
    private BankCard bankCard;
    /**
     * Password dialog for the add-card path, kept so that a flag 2 success can dismiss it.
     */
    ShenFenRenZhengDialog addBankDialog;
    /**
     * Password dialog for the apply path, which also shows the amount and card text; a flag 3
     * success dismisses it.
     */
    ShenFenRenZhengWithMoneyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        setActionBar("提现");
        // The balance is the inherited user's string value, the same string later parsed to cap
        // the amount.
        tv_yue.setText(user.getZHYE() + "元");
        // The card list result arrives under flag 1.
        getUserBankList();
    }

    /**
     * xUtils binds these three ids to this method, and the base onClick runs first.
     */
    @OnClick({R.id.ll_bank , R.id.tv_add_bank ,R.id.btn_confirm})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_bank:
                Intent intent = new Intent(this , TiXianFangShiActivity.class);
                intent.putExtra("bankCard", bankCard);
                // Request code 116 is matched in onActivityResult, which reads the chosen card
                // back from the "bankCard" extra.
                startActivityForResult(intent, 116);
                break;

            case R.id.tv_add_bank:
                showLoginPswDialogToAddBank();
                break;
            case R.id.btn_confirm:
                showLoginPswDialog();
                break;
        }
    }

    private void getUserBankList() {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_GETBANKCARDLIST, rp, new MyRequestCallBack(this, 1, true));
    }

    /**
     * Checks run in this order before the confirmation dialog opens: card chosen, amount numeric,
     * not zero, not above the balance. The regex accepts forms such as 12, 12., 12.5 and .5, so
     * the later parseDouble calls never see non-numeric entered text. Example: 12.5 against a
     * balance of 10 reaches the last check and gets the balance toast, while 0.00 passes the regex
     * and is stopped by the zero check.
     */
    private void showLoginPswDialog() {
        if (bankCard == null) {
            ToastUtil.showToast(this , "请选择提现银行卡");
        }else if(!getEditTextValue(et_jine).matches("\\d+\\.?\\d*|\\.\\d+")){
            ToastUtil.showToast(this , "请输入提现金额");
        }else if(Double.parseDouble(getEditTextValue(et_jine)) == 0){
            ToastUtil.showToast(this , "提现金额不能为0！");
        }else if(Double.parseDouble(getEditTextValue(et_jine)) > Double.parseDouble(user.getZHYE())){
            ToastUtil.showToast(this , "余额不足，请重新输入提现金额！");
        }else{
            // A new dialog is built only when none is showing, so repeated taps do not stack
            // dialogs; a dismissed one is replaced with fresh amount and card text.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new ShenFenRenZhengWithMoneyDialog(this, R.style.popup_dialog_style , getEditTextValue(et_jine) ,bankCard.getCardStr());
                Window win = dialog.getWindow();
                win.setGravity(Gravity.CENTER);
                WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                win.setWindowManager(mWindowManager, null, null);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // The listener is attached after show(): cancel dismisses the dialog, and save
                // hands off to confirmKouLing.
                dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_cancel:
                                dialog.dismiss();
                                break;

                            case R.id.btSave:
                                confirmKouLing();
                                break;
                        }
                    }
                });
            }


        }
    }

    /**
     * Reads the password from the apply dialog and posts it with the user id; an empty entry stops
     * here with a toast. Success comes back as flag 3, which dismisses the dialog and calls
     * tixian.
     */
    private void confirmKouLing() {
        String pswgStr = dialog.getPswContent();
        if (TextUtils.isEmpty(pswgStr)) {
            ToastUtil.showToast(TiXianActivity.this, "请输入密码");
        }else{
            RequestParams rp = MlApp.getInstance().getLoginParams();
            rp.addQueryStringParameter("unionID", user.getID());
            rp.addBodyParameter("Password", pswgStr);
            MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.POST, URLs.API_CHECKWORKLOGINPASS, rp, new MyRequestCallBack(TiXianActivity.this, 3, true));
        }

    }

    /**
     * Sends the selected card id and reads the amount text again from et_jine at send time, not a
     * stored copy; the result comes back as flag 4.
     */
    private void tixian(){
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("CardID", bankCard.getCardID());
        rp.addQueryStringParameter("Money", getEditTextValue(et_jine));
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_APPLYOUTMONEY, rp, new MyRequestCallBack(TiXianActivity.this, 4, true));
    }

    /**
     * Dispatches on the flag given when each request was sent, after the base handler has run.
     */
    @Override
    public void onSuccessResult(String str, int flag) {
        super.onSuccessResult(str, flag);
        switch (flag) {
            case 1:
                BankCardListResult bankCardListResult = BankCardListResult.parseToT(str, BankCardListResult.class);
                // The card row is shown only for a code of 1 with at least one card; any other
                // result shows the add-card link instead.
                if (bankCardListResult.getCode() == 1 && bankCardListResult.getJsondata().size() != 0) {
                    // The first card in the list is preselected.
                    bankCard = bankCardListResult.getJsondata().get(0);
                    tv_tixianfangshi.setText(bankCard.getCardStr());
                    MlApp.imageLoader.displayImage(bankCard.getBankLogo(), iv_bank, MlApp.getDefaultOptions());
                    ll_bank.setVisibility(View.VISIBLE);
                    tv_add_bank.setVisibility(View.GONE);
                } else {
                    ll_bank.setVisibility(View.GONE);
                    tv_add_bank.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                BaseResult baseResult = BaseResult.parseToT(str, BaseResult.class);
                if(baseResult.getCode() == 1){
                    addBankDialog.dismiss();
                    // Request code 115 opens the add-card screen, and its result is handled
                    // together with 116 in onActivityResult.
                    myStartActivityOnlyForResult(AddBankActivity.class, 115);
                }else{
                    Toast.makeText(TiXianActivity.this, "密码验证失败", Toast.LENGTH_SHORT).show();
                }
                break;

            case 3:
                BaseResult pswCheckResult = BaseResult.parseToT(str, BaseResult.class);
                if(pswCheckResult.getCode() == 1){
                    dialog.dismiss();
                    // The apply request is sent only after this password check succeeds.
                    tixian();
                }else{
                    Toast.makeText(TiXianActivity.this, "密码验证失败", Toast.LENGTH_SHORT).show();
                }
                break;

            case 4:
                BaseResult applyResult = BaseResult.parseToT(str , BaseResult.class);
                if(applyResult.getCode() == 1){
                    ToastUtil.showToast(this , "提现申请已提交，请您耐心等待提现结果！");
                    myStartActivityOnly(TiXianSuccessActivity.class);
                }else{
                    // A rejected application shows the server's own message rather than a fixed
                    // text.
                    ToastUtil.showToast(this , applyResult.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailResult(String str, int flag) {
        super.onFailResult(str, flag);
        switch (flag) {
            case 1:
                ll_bank.setVisibility(View.GONE);
                tv_add_bank.setVisibility(View.VISIBLE);
                break;
            case 2:
                Toast.makeText(TiXianActivity.this, "密码验证失败", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(TiXianActivity.this, "密码验证失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Set up the same way as the apply dialog but without amount or card text; save leads to
     * confirmAddBankKouLing.
     */
    private void showLoginPswDialogToAddBank() {
        if (addBankDialog == null || !addBankDialog.isShowing()) {
            addBankDialog = new ShenFenRenZhengDialog(this, R.style.popup_dialog_style);
            Window win = addBankDialog.getWindow();
            win.setGravity(Gravity.CENTER);
            WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            win.setWindowManager(mWindowManager, null, null);
            addBankDialog.setCancelable(false);
            addBankDialog.setCanceledOnTouchOutside(true);
            addBankDialog.show();
            addBankDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.iv_cancel:
                            addBankDialog.dismiss();
                            break;

                        case R.id.btSave:
                            confirmAddBankKouLing();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Uses the same endpoint and parameters as confirmKouLing but reads the add-card dialog and
     * uses flag 2, so success opens the add-card screen instead of applying.
     */
    private void confirmAddBankKouLing() {
        String pswgStr = addBankDialog.getPswContent();
        if (TextUtils.isEmpty(pswgStr)) {
            ToastUtil.showToast(TiXianActivity.this, "请输入密码");
        }else{
            RequestParams rp = MlApp.getInstance().getLoginParams();
            rp.addQueryStringParameter("unionID", user.getID());
            rp.addBodyParameter("Password", pswgStr);
            MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.POST, URLs.API_CHECKWORKLOGINPASS, rp, new MyRequestCallBack(TiXianActivity.this, 2, true));
        }
    }

    /**
     * The add-card (115) and card-choice (116) screens both return the card under the "bankCard"
     * extra; any result other than RESULT_OK keeps the current card.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 115:
                case 116:
                    bankCard = (BankCard) data.getSerializableExtra("bankCard");
                    tv_tixianfangshi.setText(bankCard.getCardStr());
                    MlApp.imageLoader.displayImage(bankCard.getBankLogo() , iv_bank , MlApp.getDefaultOptions());
                    ll_bank.setVisibility(View.VISIBLE);
                    tv_add_bank.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
