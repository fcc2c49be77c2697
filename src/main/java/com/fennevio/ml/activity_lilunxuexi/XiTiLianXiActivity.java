/*
 * Shows a paged set of practice questions fetched from the server and lets the user mark the
 * current one as collected or as a wrong question. onCreate picks the request from the "from"
 * extra: "sc" and "ct" call getExamListForCol_Err, other values call getData, and both answers
 * come back to onSuccessResult with flag 1. That handler fills list, qID, collectMap and errorMap
 * in page order, then installs the adapter and a page listener. The listener keeps dqys equal to
 * the shown page, and the buttons, dadui and getMemberMngExam all read the entry at dqys. Toggle
 * requests return with flag 2 and are only logged, since the local maps are updated at tap time.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.content.Intent;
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
import com.fennevio.ml.adapter_lilunxuexi.XiTiViewPagerAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.dialog.LianXiSettingDialog;
import com.fennevio.ml.dialog.XTLXXuHaoDialog;
import com.fennevio.ml.dialog.XiTiCollectDialog;
import com.fennevio.ml.domain.ExercisesBean;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.SpUtils;
import com.fennevio.ml.util.URLs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiTiLianXiActivity extends BaseActivity {

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    @ViewInject(R.id.tv_xuhao)
    TextView tv_xuhao;

    @ViewInject(R.id.tv_collect)
    TextView tv_collect;

    @ViewInject(R.id.tv_cuoti)
    TextView tv_cuoti;

    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;

    XiTiViewPagerAdapter adapter;

    /**
     * Shown as the denominator of the "n/total" counter and replaced by DataCnt from the list
     * response; the number of pages comes from loadedCount instead.
     */
    int totalSize = 15;
    //是否收藏
    boolean isCollected = false;
    //是否加入错题集
    boolean isJiaRuCuoTiJi = false;

    private List<ExercisesBean.JsondataBean> list;
    //设置弹框
    LianXiSettingDialog dialog;
    //答题卡弹框
    XTLXXuHaoDialog xiTiXuHaoDialog;
    //收藏弹框
    XiTiCollectDialog collectDialog;

    /**
     * Question IDs in page order; getMemberMngExam reads the entry at the current page index dqys.
     */
    List<Integer> qID = new ArrayList<>();

    /**
     * Parallel to qID and filled at load time, but only read once, for the first page; after that
     * collectMap and errorMap hold the flags.
     */
    List<Integer> isCollect = new ArrayList<>();
    List<Integer> isInError = new ArrayList<>();

    /**
     * Zero-based index of the page on screen, set in onPageSelected.
     */
    int dqys = 0;
    /**
     * Stays null for "from" values other than "zj" and "zx"; the default case still reaches
     * getData and sends it as Flag.
     */
    String typeFlag;
    /**
     * Count of questions actually received in ExamData, which can differ from DataCnt; it is
     * handed to the answer-card dialog.
     */
    int loadedCount;

    /**
     * Page index to collect flag (0 or 1), keyed 0 to loadedCount-1 and flipped locally on each
     * tap.
     */
    HashMap<Integer, Integer> collectMap = new HashMap<Integer, Integer>();
    /**
     * Page index to wrong-question-set flag (0 or 1), kept the same way as collectMap.
     */
    HashMap<Integer, Integer> errorMap = new HashMap<Integer, Integer>();

    /**
     * Broadcast action sent when the settings dialog is confirmed.
     */
    private final String ACTION_NAME = "XiTiLianXi";

    /**
     * Page indexes answered right and wrong, appended on every answer, so a page answered twice
     * appears twice; both lists go to the answer-card dialog.
     */
    List<Integer> dadui = new ArrayList<>();
    List<Integer> dacuo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xitilianxi);
        // A missing "from" extra throws here, since switch on a null String throws
        // NullPointerException. Only "zj" and "zx" set typeFlag, which getData sends as Flag.
        switch (getIntent().getStringExtra("from")){
            case "zj" :
                setActionBar("章节练习");
                typeFlag = "0";
                break;
            case "zx" :
                setActionBar("专项练习");
                typeFlag = "1";
                break;
            case "ct" :
                setActionBar("错题练习");
                break;
            case "sc" :
                setActionBar("收藏习题");
                break;
            default:
                setActionBar("习题练习");
                break;
        }

        initRight("");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_shezhi_lianxi);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon is not drawn.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_right.setCompoundDrawables(drawable, null, null, null);

        list = new ArrayList<>();

        // Draws both buttons in their unset style before any data arrives.
        setCollectIcon();
        setYiCuoTiIcon();
        // Collected and wrong-question modes fetch by the QID extra; the other modes fetch by
        // TypeID.
        if(getIntent().getStringExtra("from").equals("sc")||getIntent().getStringExtra("from").equals("ct")){
            getExamListForCol_Err();
        }else{
            getData();
        }

        // Applies the night-mode background to the bottom bar.
        init();
    }

    private void init(){
        // The "yejian" preference is "open" for night mode; it defaults to "close".
        if(SpUtils.get(XiTiLianXiActivity.this,"yejian","close").equals("open")){
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.black_28282b));
        }else{
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    public void getExamListForCol_Err() {
        // Uses the same callback flag 1 as getData, so both responses are parsed by the same code
        // in onSuccessResult.
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("QID", getIntent().getStringExtra("QID"));
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.GETEXAMLISTFORCOL_ERR, rp, new MyRequestCallBack(this, 1, true));
    }

    public void getData(){
        // Sends the chapter or topic type ID plus typeFlag as Flag.
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("TypeID", getIntent().getStringExtra("TypeID"));
        rp.addQueryStringParameter("Flag", typeFlag );
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.GETEXAMLISTBYTYPEID, rp, new MyRequestCallBack(this, 1, true));
    }

    public void getMemberMngExam(String type) {
        // Type "0" targets the collection and "1" the wrong-question set; both the add and the
        // remove branches send this same request. The reply arrives with flag 2.
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("Type", type);
        // Only called once a question has loaded; qID is empty before that.
        rp.addQueryStringParameter("QID", String.valueOf(qID.get(dqys)));
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.MEMBERMNGEXAM, rp, new MyRequestCallBack(this, 2, true));
    }

    @Override
    public void onSuccessResult(String result, int flag) {
        super.onSuccessResult(result, flag);

        switch (flag) {
            case 1:
                try {
                    // Expects jsondata with DataCnt and ExamData; a missing key throws
                    // JSONException, which is caught, so no adapter is installed.
                    JSONObject jso = new JSONObject(result).getJSONObject("jsondata");
                    totalSize = jso.getInt("DataCnt");
                    // The counter starts at the first question.
                    tv_xuhao.setText(1 + "/" + totalSize);
                    JSONArray ja = jso.getJSONArray("ExamData");
                    loadedCount = ja.length();
                    // Item i becomes page i: its ID goes to qID and its flags to collectMap and
                    // errorMap under key i, so all of them share page order.
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject js = ja.getJSONObject(i);
                        ExercisesBean.JsondataBean eb = new ExercisesBean.JsondataBean();
                        eb.setID(js.getInt("ID"));
                        qID.add(js.getInt("ID"));
                        eb.setTitle(js.getString("Title"));
                        eb.setQ_Type(js.getInt("Q_Type"));
                        eb.setQ_T_A(js.getString("Q_T_A"));
                        eb.setQ_T_B(js.getString("Q_T_B"));
                        eb.setQ_T_C(js.getString("Q_T_C"));
                        eb.setQ_T_D(js.getString("Q_T_D"));
                        eb.setAnswer(js.getString("Answer"));
                        eb.setMemo(js.getString("Memo"));
                        eb.setPicUrl(js.getString("PicUrl"));
                        // IsVideo may be absent or null; every other field read here is required.
                        if (!js.isNull("IsVideo")) {
                            eb.setIsVideo(js.getInt("IsVideo"));
                        }
                        isCollect.add(js.getInt("IsCollect"));
                        collectMap.put(i, js.getInt("IsCollect"));

                        isInError.add(js.getInt("IsInError"));
                        errorMap.put(i, js.getInt("IsInError"));
                        list.add(eb);
                    }
                    // With an empty list both buttons stay unset, and onClick ignores taps on them.
                    if(ja.length()==0){

                    }else{
                        // Reads the flag at dqys, which is 0 on first load, so the buttons match
                        // the first page.
                        if (isCollect.get(dqys) == 0) {
                            isCollected = false;
                        } else {
                            isCollected = true;
                        }
                    }
                    setCollectIcon();

                    if(ja.length()==0){

                    }else{
                        if (isInError.get(dqys) == 0) {
                            isJiaRuCuoTiJi = false;
                        } else {
                            isJiaRuCuoTiJi = true;
                        }
                    }
                    setYiCuoTiIcon();

                    // The page listener is attached only after the data exists, because it reads
                    // collectMap and errorMap by position.
                    adapter = new XiTiViewPagerAdapter(this, getSupportFragmentManager(), list);
                    viewPager.setAdapter(adapter);
                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        boolean isCurrent = false;
                        int preItem = 0;
                        int current;
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The counter is one-based: position 4 shows "5/total".
                            changeCurrentIndex(position + 1);
                            // dqys is updated before the flags are read, so later taps act on this
                            // page.
                            dqys = position;
                            Log.i("前期第几题？", "" + dqys);
                            // Loads the selected page's saved flags, including changes made by
                            // earlier taps.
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
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                    // Toggle replies are only logged; the local state was already changed.
                    Log.i("??????????？", result);
                break;
        }
    }

    @Override
    @OnClick({R.id.right, R.id.tv_xuhao, R.id.tv_collect, R.id.tv_cuoti})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right:
                showSettingDialog();
                break;
            case R.id.tv_xuhao:
                showXiTiXuHaoDialog();
                break;
            case R.id.tv_collect:
                // Nothing to mark before the questions load or when there are none.
                if (qID.isEmpty()) break;
                // Flips the flag at dqys and sends Type "0" in both directions; e.g. on page 3
                // with collectMap {3:0} it sends the toggle, shows "已收藏" and stores 1.
                if (collectMap.get(dqys) == 0) {
                    getMemberMngExam("0");
                    showCollectDialog("已收藏");
                    isCollected = true;
                    collectMap.put(dqys, 1);//当前题目加入收藏
                } else {
                    getMemberMngExam("0");
                    showCollectDialog("已取消收藏");
                    isCollected = false;
                    collectMap.put(dqys, 0);//当前题目取消收藏
                }
                setCollectIcon();
                break;
            case R.id.tv_cuoti:
                if (qID.isEmpty()) break;
                // Same flow as the collect button, with Type "1" and errorMap.
                if (errorMap.get(dqys) == 0) {
                    getMemberMngExam("1");
                    showCollectDialog("已加入错题集");
                    isJiaRuCuoTiJi = true;
                    errorMap.put(dqys, 1);//当前题目加入错题集
                } else {
                    getMemberMngExam("1");
                    showCollectDialog("已取消加入错题集");
                    isJiaRuCuoTiJi = false;
                    errorMap.put(dqys, 0);//当前题目移出错题集
                }
                setYiCuoTiIcon();
                break;
            default:
                break;
        }
    }

    /**
     * Called when the current question is answered right. In wrong-question mode with the "ct"
     * preference at its default "1", a question still in the wrong set is taken out of it: a Type 1
     * toggle is sent and it is marked out of the set here too. One already out is left alone, as
     * the toggle would add it back.
     */
    public void dadui(){
            if(getIntent().getStringExtra("from").equals("ct")&&SpUtils.get(this,"ct","1").equals("1")&&errorMap.get(dqys)!=0){
                getMemberMngExam("1");
                errorMap.put(dqys, 0);
                isJiaRuCuoTiJi = false;
                setYiCuoTiIcon();
            }
            // Recorded in every mode, for the answer card.
            dadui.add(dqys);

    }

    public void daCuo(){
        // Records the current page as answered wrong.
        dacuo.add(dqys);

    }

    public void setCurrentItem(int index){
        // Jumping triggers onPageSelected, which updates dqys, the counter and the buttons. Only
        // the answer card calls this, so xiTiXuHaoDialog is set.
        viewPager.setCurrentItem(index);
        xiTiXuHaoDialog.dismiss();
    }

    /**
     * 设置弹框
     */
    private void showSettingDialog() {
        // A new dialog is built on each open unless one is already showing.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new LianXiSettingDialog(this, R.style.ActionSheetDialogStyle);
            Window dialogWindow = dialog.getWindow();
            // Anchored to the bottom-left corner with zero offset.
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            dialogWindow.setAttributes(lp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_confirm:
                            // Reapplies night mode right away, then announces the change under
                            // ACTION_NAME.
                            if(SpUtils.get(XiTiLianXiActivity.this,"yejian","close").equals("open")){
                                ll_bottom.setBackgroundColor(getResources().getColor(R.color.black_28282b));
                            }else{
                                ll_bottom.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                            Intent mIntent = new Intent(ACTION_NAME);
                            //通过Intent传递参数
                            mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
                            //发送广播
                            sendBroadcast(mIntent);
                            break;
                    }
                    // Any click in the dialog closes it.
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 收藏、加入错题集弹框
     */
    private void showCollectDialog(String content) {
        // While one is still showing, a later call shows no new message.
        if (collectDialog == null || !collectDialog.isShowing()) {
            collectDialog = new XiTiCollectDialog(this, R.style.popup_dialog_style);
            collectDialog.setCancelable(true);
            collectDialog.setCanceledOnTouchOutside(false);
            collectDialog.show();
            collectDialog.setContent(content);

        }
    }

    /**
     * 答题卡弹框
     */
    private void showXiTiXuHaoDialog() {
        if (xiTiXuHaoDialog == null || !xiTiXuHaoDialog.isShowing()) {
            // Receives the answered-right and answered-wrong lists, the current page and
            // loadedCount at the moment it opens.
            xiTiXuHaoDialog = new XTLXXuHaoDialog(this, R.style.ActionSheetDialogStyle,dadui,dacuo,dqys,loadedCount);
            Window dialogWindow = xiTiXuHaoDialog.getWindow();
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            dialogWindow.setAttributes(lp);
            xiTiXuHaoDialog.setCancelable(true);
            xiTiXuHaoDialog.setCanceledOnTouchOutside(true);
            xiTiXuHaoDialog.show();
            xiTiXuHaoDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        case R.id.iv1:
                            xiTiXuHaoDialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    /**
     * 跳到下一题
     */
    public void gotoNext() {
        // Auto-advance happens only when the "jump" preference is "open", its default. On the last
        // page ViewPager keeps the last item, so the counter stays put.
        if (SpUtils.get(mContext, "jump", "open").equals("open")) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            changeCurrentIndex(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * 获取题目总数
     */
    public int getTotalSize() {
        // Returns DataCnt once loaded, or 15 before.
        return totalSize;
    }

    /**
     * 页面跳转改变第几题的显示
     */
    public void changeCurrentIndex(int index) {
        // Index is one-based, e.g. 3 with totalSize 20 shows "3/20".
        tv_xuhao.setText(index + "/" + totalSize);
    }

    /**
     * 设置收藏按钮样式
     */
    private void setCollectIcon() {
        // Starts from the plain style and switches to the highlighted icon and colour when
        // isCollected is set; bounds come from the drawable's minimum size so setCompoundDrawables
        // can draw it.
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
     * 设置加入错题集按钮样式
     */
    private void setYiCuoTiIcon() {
        // Same pattern as setCollectIcon, driven by isJiaRuCuoTiJi with a red highlight.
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
