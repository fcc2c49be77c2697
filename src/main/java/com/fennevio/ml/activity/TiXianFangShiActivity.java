/*
 * Shows the user's saved bank cards so one can be chosen as the withdrawal method, and lets a new
 * card be added once the password has been checked. onCreate reads the currently selected card
 * from the "bankCard" extra and requests the card list with flag 1. The add button opens a
 * password dialog, whose save button posts the password with flag 3; on success AddBankActivity is
 * started with request code 115. Whether a card is tapped in the list or returned from
 * AddBankActivity, it goes back to the caller under "bankCard" and this screen closes.
 */
package com.fennevio.ml.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.adapter.BankCardListAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.dialog.ShenFenRenZhengDialog;
import com.fennevio.ml.entity.BankCard;
import com.fennevio.ml.entity.BankCardListResult;
import com.fennevio.ml.entity.BaseResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.common.AppManager;
import com.telrodex.util.ToastUtil;

import java.util.List;

public class TiXianFangShiActivity extends BaseActivity {
    @ViewInject(R.id.bankList)
    ListView bankListView;
    @ViewInject(R.id.tv_add_bank)
    TextView tv_add_bank;
    /**
     * Stays null until a flag-1 response arrives; the item listener that reads it is installed in
     * that same step.
     */
    List<BankCard> bankCardList;
    /**
     * Card passed in by the caller, possibly null, and handed to the adapter so it can mark the
     * current choice.
     */
    BankCard selectedBankCard;
    BankCardListAdapter bankCardListAdapter;
    /**
     * Kept as a field because the click listener and confirmKouLing both read the dialog after it
     * has been shown.
     */
    ShenFenRenZhengDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_fangshi);
        setActionBar("选择提现方式");
        selectedBankCard = (BankCard) getIntent().getSerializableExtra("bankCard");
        getUserBankList();
    }

    private void getUserBankList() {
        RequestParams rp = MlApp.getInstance().getLoginParams();

        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET,
                URLs.API_GETBANKCARDLIST, rp, new MyRequestCallBack(this,
                        1, true));
    }

    @Override
    @OnClick({R.id.tv_add_bank})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_bank:
                showLoginPswDialog();
                break;

        }
    }

    private void showLoginPswDialog() {
        // A new dialog is built only when none is showing, so repeated taps do not stack a second
        // dialog on top.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ShenFenRenZhengDialog(this,
                    R.style.popup_dialog_style);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.CENTER);
            final WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            win.setWindowManager(mWindowManager, null, null);
            // The back key cannot dismiss the dialog, but a touch outside it still can.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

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

    private void confirmKouLing() {
        String pswgStr = dialog.getPswContent();
        // An empty password is rejected on the device and no request is sent.
        if (TextUtils.isEmpty(pswgStr)) {
            ToastUtil.showToast(this, "请输入密码");
        } else {
            RequestParams rp = MlApp.getInstance().getLoginParams();
            // The user ID, from BaseActivity's user, goes in the query string; the password goes
            // in the POST body.
            rp.addQueryStringParameter("unionID", user.getID());
            rp.addBodyParameter("Password", pswgStr);

            MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.POST,
                    URLs.API_CHECKWORKLOGINPASS, rp, new MyRequestCallBack(this,
                            3, true));// 验证登录验密码
        }
    }

    @Override
    public void onSuccessResult(String result, int flag) {
        super.onSuccessResult(result, flag);
        switch (flag) {
            case 1:
                BankCardListResult bankCardListResult = BankCardListResult.parseToT(result, BankCardListResult.class);
                // Code 1 means success; the adapter and the item click listener are attached only
                // once the data has arrived.
                if (bankCardListResult.getCode() == 1) {
                    bankCardList = bankCardListResult.getJsondata();
                    bankCardListAdapter = new BankCardListAdapter(this, bankCardList, selectedBankCard);
                    bankListView.setAdapter(bankCardListAdapter);
                    bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            selectBank(view, position);
                        }
                    });
                } else {
                    ToastUtil.showToast(this, bankCardListResult.getMsg());
                }
                break;
            case 3:
                BaseResult baseResult = BaseResult.parseToT(result, BaseResult.class);
                if (baseResult.getCode() == 1) {
                    // The dialog is dismissed only when the password passes, so a wrong entry can
                    // be retried in the same dialog.
                    dialog.dismiss();
                    // Request code 115 is matched in onActivityResult.
                    myStartActivityOnlyForResult(AddBankActivity.class, 115);
                } else {
                    Toast.makeText(this, "密码验证失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void selectBank(View view, int position) {
        // Positions past the end of the list are ignored.
        if (position < bankCardList.size()) {
            // Every card's flag is cleared before one is set, so exactly one card is marked as
            // selected.
            for (BankCard bankCard : bankCardList) {
                bankCard.setSelected(false);
            }
            bankCardList.get(position).setSelected(true);

            Intent intent = new Intent();
            intent.putExtra("bankCard", bankCardList.get(position));
            //设置返回数据
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; if AddBankActivity closes without it, this screen stays open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 115:
                    // The new card is forwarded under the same "bankCard" key as a tapped card, so
                    // the caller treats both cases the same way.
                    BankCard bankCard = (BankCard) data.getSerializableExtra("bankCard");
                    Intent intent = new Intent();
                    intent.putExtra("bankCard", bankCard);
                    //设置返回数据
                    setResult(Activity.RESULT_OK, intent);

                    AppManager.getAppManager().finishActivity();
                    break;
            }
        }
    }
}
