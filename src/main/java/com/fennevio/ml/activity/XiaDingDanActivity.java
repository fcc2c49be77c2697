/*
 * Order confirmation for booked practice slots. It shows the slots and the total passed in,
 * fetches the user's coupons, keeps only the usable ones, lets the user pick at most one, and
 * hands the payable amount to QRZF. showPay is called once before the coupons arrive and again
 * after each load or choice, so the labels always reflect the current yhq and yhqList. Submitting
 * passes the slots, a zero points deduction, the amount to pay and the chosen coupon number.
 */
package com.fennevio.ml.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.adapter.XiaDanListAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.YouHuiQuan;
import com.fennevio.ml.entity.YouHuiQuanListResult;
import com.fennevio.ml.entity.YuYueShiJian;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下订单：列出选好的练车时间和合计，可选一张优惠券，算出实付后去确认支付（QRZF）
 */
public class XiaDingDanActivity extends BaseActivity {

    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.tv_total)
    TextView tv_total;
    @ViewInject(R.id.tv_yhq)
    TextView tv_yhq;
    @ViewInject(R.id.tv_pay)
    TextView tv_pay;

    private ArrayList<YuYueShiJian> yuYueShiJianList;
    /**
     * Whole currency units, read from the "totalPrice" extra and defaulting to 0.
     */
    private int totalPrice;
    private List<YouHuiQuan> yhqList = new ArrayList<YouHuiQuan>();//可使用的优惠券
    private YouHuiQuan yhq;//选中的优惠券

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiadingdan);
        setActionBar("确认订单");
        yuYueShiJianList = (ArrayList<YuYueShiJian>) getIntent().getSerializableExtra("yuYueShiJianList");
        totalPrice = getIntent().getIntExtra("totalPrice", 0);
        listView.setAdapter(new XiaDanListAdapter(yuYueShiJianList, this));
        tv_total.setText("￥" + totalPrice);
        // Runs before coupons load, so at first it shows "no coupons available" and the full
        // total.
        showPay();
        getYhq();
    }

    private void getYhq() {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        // Sent with the login parameters under flag 1. A failure reply leaves the list empty.
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_YOUHUIJUAN, rp, new MyRequestCallBack(this, 1, false));
    }

    /** 实付 = 合计 - 优惠券（不低于0） */
    private int getPayMoney() {
        // For example, a total of 120 with a 20 coupon pays 100, while a 150 coupon on 120 pays 0
        // rather than -30.
        return Math.max(0, totalPrice - (yhq == null ? 0 : yhq.getPrice()));
    }

    private void showPay() {
        if (yhq != null) {
            tv_yhq.setText("-￥" + yhq.getPrice());
        } else {
            tv_yhq.setText(yhqList.size() == 0 ? "暂无可用优惠券" : yhqList.size() + "张可用");
        }
        tv_pay.setText("￥" + getPayMoney());
    }

    @Override
    public void onSuccessResult(String result, int flag) {
        switch (flag) {
            case 1:
                YouHuiQuanListResult yhqResult = YouHuiQuanListResult.parseToT(result, YouHuiQuanListResult.class);
                if (yhqResult != null && yhqResult.getSuccess()) {
                    // Cleared before refilling, so a repeated load does not add duplicates.
                    yhqList.clear();
                    for (YouHuiQuan youHuiQuan : yhqResult.getJsondata()) {
                        // Only coupons with IsUse 1 are offered; the rest are dropped.
                        if (youHuiQuan.getIsUse() == 1) {
                            yhqList.add(youHuiQuan);
                        }
                    }
                    showPay();
                }
                break;
        }
    }

    @Override
    @OnClick({R.id.rl_yhq, R.id.btn_submit})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_yhq:
                chooseYhq();
                break;
            case R.id.btn_submit:
                Intent intent = new Intent(this, QRZF.class);
                intent.putExtra("yuYueShiJianList", yuYueShiJianList);
                // The points deduction is always sent as 0.
                intent.putExtra("KMoney", 0);//积分抵扣：会员没有可用积分
                intent.putExtra("PayMoney", getPayMoney());
                // An empty string means no coupon.
                intent.putExtra("YhqID", yhq == null ? "" : yhq.getYhqNo());
                startActivity(intent);
                break;
        }
    }

    private void chooseYhq() {
        if (yhqList.size() == 0) {
            ToastUtil.showToast(this, "暂无可用优惠券");
            return;
        }
        // One extra slot, because entry 0 is "don't use a coupon" and coupon i sits at i+1.
        String[] items = new String[yhqList.size() + 1];
        items[0] = "不使用优惠券";
        for (int i = 0; i < yhqList.size(); i++) {
            items[i + 1] = yhqList.get(i).getPrice() + "元 " + yhqList.get(i).getYhqType() + "（" + yhqList.get(i).getEndTime() + "到期）";
        }
        new AlertDialog.Builder(this).setTitle("选择优惠券").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Subtracts one to undo the offset. For example, choosing which 2 selects
                // yhqList.get(1).
                yhq = which == 0 ? null : yhqList.get(which - 1);
                showPay();
            }
        }).show();
    }
}
