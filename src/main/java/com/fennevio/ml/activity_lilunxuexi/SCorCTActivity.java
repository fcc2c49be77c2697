/*
 * Pages through a list of questions passed in the intent extra "ctlist", with buttons to mark the
 * current question as collected or as part of the error set. getData builds per-page structures
 * (qID, the received flags, and two toggle maps keyed by page index) and the pager adapter from
 * the same list. onPageSelected then keeps dqys, the page label and both icons in step with the
 * visible page. Collect and error clicks send a request with the current question's ID, flip the
 * map entry for dqys and redraw the icon without waiting for the reply. The settings, page-number
 * and confirmation dialogs are created on demand.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.adapter_lilunxuexi.SCorCTPagerAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.dialog.KaoShiXuHaoDialog;
import com.fennevio.ml.dialog.LianXiSettingDialog;
import com.fennevio.ml.dialog.XiTiCollectDialog;
import com.fennevio.ml.domain.ExercisesBean;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCorCTActivity extends BaseActivity {

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    @ViewInject(R.id.tv_xuhao)
    TextView tv_xuhao;

    @ViewInject(R.id.tv_collect)
    TextView tv_collect;

    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @ViewInject(R.id.tv_cuoti)
    TextView tv_cuoti;

    KaoShiXuHaoDialog xiTiXuHaoDialog;

    LianXiSettingDialog dialog;

    SCorCTPagerAdapter adapter;

    /**
     * Denominator of the page label, also passed to the page-number dialog; getData replaces the
     * starting 15 with the list size.
     */
    int totalSize = 15;

    XiTiCollectDialog collectDialog;

    /**
     * Read by setCollectIcon and setYiCuoTiIcon; they are set from collectMap and errorMap at the
     * visible page.
     */
    boolean isCollected = false;
    boolean isJiaRuCuoTiJi = false;

    /**
     * Indexed by page in list order: question ID, and the collect and error-set flags as received
     * in the intent list.
     */
    List<Integer> qID = new ArrayList<>();
    List<Integer> isCollect = new ArrayList<>();
    List<Integer> isInError = new ArrayList<>();

    /**
     * 0-based index of the visible page; it starts at 0 because the pager first shows page 0.
     */
    int dqys = 0;

    /**
     * Page index to a 0/1 flag; any nonzero value counts as set when a page is selected.
     */
    HashMap<Integer, Integer> collectMap = new HashMap<Integer, Integer>();
    HashMap<Integer, Integer> errorMap = new HashMap<Integer, Integer>();

    private List<ExercisesBean.JsondataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xitilianxi);
        // A "from" value of "chakansj" picks one title; any other value picks the other.
        if (getIntent().getStringExtra("from").equals("chakansj")) {
            setActionBar("查看试卷");
        } else {
            setActionBar("错题回顾");
        }
        initRight("");
        // getData sets both flags from the first page's question, then the icons are drawn.
        getData();
        setCollectIcon();
        setYiCuoTiIcon();

    }

    public void getData() {
        // The question list is read once from the serializable extra; totalSize and every per-page
        // list below follow its order.
        list = (List<ExercisesBean.JsondataBean>) this.getIntent().getSerializableExtra("ctlist");

        totalSize = list.size();
        // The label starts at page 1 of the list size, for example "1/20" for 20 questions.
        tv_xuhao.setText("1" + "/" + totalSize);

        // collectMap and errorMap are keyed by page index and hold the collect and error-set flags that
        // clicks toggle. isCollect and isInError keep the values as received.
        for (int i = 0; i < list.size(); i++) {
            ExercisesBean.JsondataBean eb = list.get(i);
            qID.add(eb.getID());
            isCollect.add(eb.getIsCollect());
            collectMap.put(i, eb.getIsCollect());
            isInError.add(eb.getIsInError());
            errorMap.put(i, eb.getIsInError());
        }
        // The first page is shown without a page change, so its flags are read here.
        if (!list.isEmpty()) {
            // Example: if the first question arrives with IsCollect 1 and IsInError 0, the collect
            // icon is drawn highlighted and the error icon plain. On an empty list both flags stay
            // false.
            isCollected = collectMap.get(0) != 0;
            isJiaRuCuoTiJi = errorMap.get(0) != 0;
        }

        adapter = new SCorCTPagerAdapter(SCorCTActivity.this, getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based and the label is 1-based: selecting position 4 of 20 shows
                // "5/20".
                changeCurrentIndex(position + 1);
                // dqys tracks the visible page; getMemberMngExam and the click handlers use it to find the
                // question.
                dqys = position;

                Log.i("前期第几题？", dqys + "");

                // Flags come from the maps, not from isCollect or isInError, so a toggle made on
                // an earlier visit to this page shows again.
                if (collectMap.get(position) == 0) {
                    isCollected = false;
                } else {
                    isCollected = true;
                }
                setCollectIcon();

                if (errorMap.get(position) == 0) {
                    isJiaRuCuoTiJi = false;
                } else {
                    isJiaRuCuoTiJi = true;
                }
                setYiCuoTiIcon();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void getMemberMngExam(String type) {
        // Sends Type plus the ID of the question on page dqys. The reply comes to onSuccessResult
        // with code 2, which the switch there has no case for, so only the base class sees it.
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("Type", type);
        rp.addQueryStringParameter("QID", qID.get(dqys) + "");//传id问题
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.MEMBERMNGEXAM, rp, new MyRequestCallBack(this, 2, true));
    }

    @Override
    public void onSuccessResult(String response, int flag) {
        super.onSuccessResult(response, flag);
        switch (flag) {
            case 1:
                try {
                    JSONObject jso = new JSONObject(response);
                    JSONObject j = jso.getJSONObject("jsondata");
                    totalSize = j.getInt("DataCnt");
                    tv_xuhao.setText("1" + "/" + totalSize);
                    JSONArray ja = j.getJSONArray("ExamData");
                    if (ja.length() != 0) {
                        if (isCollect.get(dqys) == 0) {
                            isCollected = false;
                        } else {
                            isCollected = true;
                        }
                    }
                    setCollectIcon();
                    if (ja.length() != 0) {
                        if (isInError.get(dqys) == 0) {
                            isJiaRuCuoTiJi = false;
                        } else {
                            isJiaRuCuoTiJi = true;
                        }
                    }
                    setYiCuoTiIcon();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }
    }

    @Override
    @OnClick({R.id.right, R.id.tv_xuhao, R.id.tv_collect, R.id.tv_cuoti})
    public void onClick(View v) {
        // The base class handler runs first for every click, then the ids bound in @OnClick are
        // dispatched here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right:
                showSettingDialog();
                break;
            case R.id.tv_xuhao:
                showXiTiXuHaoDialog();
                break;

            case R.id.tv_collect:
                // Nothing to mark when the list is empty. The local flag and icon change at once,
                // without waiting for the request's result.
                if (qID.isEmpty()) break;
                // Both branches send the same Type "0" request, so the direction of the change is
                // kept only in collectMap. The dialog text and the icon follow that local flag.
                if (collectMap.get(dqys) == 0) {
                    getMemberMngExam("0");//传id问题
                    showCollectDialog("已收藏");
                    isCollected = true;
                    collectMap.put(dqys, 1);
                } else {
                    getMemberMngExam("0");//传id问题
                    showCollectDialog("已取消收藏");
                    isCollected = false;
                    collectMap.put(dqys, 0);
                }
                setCollectIcon();
                break;

            case R.id.tv_cuoti:
                if (qID.isEmpty()) break;
                // The same pattern with Type "1" for the error set: a page whose errorMap value is
                // 0 becomes 1, and 1 becomes 0.
                if (errorMap.get(dqys) == 0) {
                    getMemberMngExam("1");//传id问题
                    showCollectDialog("已加入错题集");
                    isJiaRuCuoTiJi = true;
                    errorMap.put(dqys, 1);
                } else {
                    getMemberMngExam("1");//传id问题
                    showCollectDialog("已取消加入错题集");
                    isJiaRuCuoTiJi = false;
                    errorMap.put(dqys, 0);
                }
                setYiCuoTiIcon();
                break;
        }
    }

    /**
     * Moving the pager fires onPageSelected, which updates dqys, the label and both icons. The
     * dismiss expects that showXiTiXuHaoDialog has already created the page-number dialog.
     */
    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
        xiTiXuHaoDialog.dismiss();
    }

    private void showSettingDialog() {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated taps do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new LianXiSettingDialog(this, R.style.ActionSheetDialogStyle);
            Window dialogWindow = dialog.getWindow();
            // Anchored to the bottom-left corner with zero x and y offsets.
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow
                    .getAttributes(); // 获取对话框当前的参数值
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            dialogWindow.setAttributes(lp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    private void showCollectDialog(String content) {
        // While a confirmation is still showing, a second click's message is not shown, though its
        // request and flag change still happen.
        if (collectDialog == null || !collectDialog.isShowing()) {
            collectDialog = new XiTiCollectDialog(this, R.style.popup_dialog_style);
            collectDialog.setCancelable(true);
            collectDialog.setCanceledOnTouchOutside(false);
            collectDialog.show();
            collectDialog.setContent(content);
        }
    }

    private void showXiTiXuHaoDialog() {
        if (xiTiXuHaoDialog == null || !xiTiXuHaoDialog.isShowing()) {
            // Built with the current totalSize, so the dialog reflects the list size set in
            // getData.
            xiTiXuHaoDialog = new KaoShiXuHaoDialog(this, R.style.ActionSheetDialogStyle, totalSize, "cuoti");
            Window dialogWindow = xiTiXuHaoDialog.getWindow();
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow
                    .getAttributes(); // 获取对话框当前的参数值
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            dialogWindow.setAttributes(lp);
            xiTiXuHaoDialog.setCancelable(true);
            xiTiXuHaoDialog.setCanceledOnTouchOutside(true);
            xiTiXuHaoDialog.show();
            // Only the iv1 view in the dialog is handled, and it closes the dialog.
            xiTiXuHaoDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.iv1:
                            xiTiXuHaoDialog.dismiss();
                            break;
                    }
                }
            });
        }
    }


    public void gotoNext() {
        // Example: on page index 2 of 5, the pager moves to index 3 and the label reads "4/5". On
        // the last page the pager stays put, so the label is unchanged.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        changeCurrentIndex(viewPager.getCurrentItem() + 1);
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void changeCurrentIndex(int index) {
        tv_xuhao.setText(index + "/" + totalSize);
    }

    /**
     * Starts from the plain icon and grey text and swaps in the highlighted icon and blue text
     * only when isCollected. setBounds is needed because setCompoundDrawables uses the drawable's
     * bounds as they are.
     */
    private void setCollectIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_shoucang);
        tv_collect.setTextColor(getResources().getColor(R.color.black_666666));
        if (isCollected) {
            drawable = getResources().getDrawable(R.drawable.icon_shoucang_h);
            tv_collect.setTextColor(getResources().getColor(R.color.blue_3db4e8));
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_collect.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Same scheme as setCollectIcon, with red text and the highlighted icon when isJiaRuCuoTiJi is
     * true.
     */
    private void setYiCuoTiIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_jiarucuoti);
        tv_cuoti.setTextColor(getResources().getColor(R.color.black_666666));
        if (isJiaRuCuoTiJi) {
            drawable = getResources().getDrawable(R.drawable.icon_jiarucuoti_h);
            tv_cuoti.setTextColor(getResources().getColor(R.color.red_ea5e5b));
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_cuoti.setCompoundDrawables(null, drawable, null, null);
    }

}
