/*
 * Runs a timed exam screen: onCreate starts a countdown (45 minutes when the "km" extra is "1",
 * otherwise 30) and requests the question set. The first server reply (flag 1) fills the question
 * list, the per-index collect and error maps and the ViewPager. Answers arrive through the public
 * daDui and daCuo, which raise the right and wrong counters and record the current page index.
 * Wrong answers also append the question ID to sb and copy the question into ctList.
 * getMemberSubmitExam sends the result, started by the hand-in button, a dialog or the timer's
 * last tick, and a reply with code 1 (flag 3) opens the score screen. The fields fenshu, cuowu,
 * dqys, fen and miao are shared between the callbacks, the timer and the submit request.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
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
import com.fennevio.ml.adapter_lilunxuexi.XiTiKaoShiViewPagerAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.dialog.KaoShiXuHaoDialog;
import com.fennevio.ml.dialog.LianXiSettingDialog;
import com.fennevio.ml.dialog.XiTiCollectDialog;
import com.fennevio.ml.domain.ExercisesBean;
import com.fennevio.ml.fragment_lilunxuexi.XiTiKaoShiFragment;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.SpUtils;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.view.CustomDialog;
import com.fennevio.ml.view.JiaojuanDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiTiKaoShiActivity extends BaseActivity {

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(R.id.tv_zhengque_num)
    TextView tv_zhengque_num;
    @ViewInject(R.id.tv_cuowu_num)
    TextView tv_cuowu_num;
    @ViewInject(R.id.tv_collect)
    TextView tv_collect;
    @ViewInject(R.id.tv_xuhao)
    TextView tv_xuhao;
    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;


    /**
     * Stays 5 until the first reply overwrites it with DataCnt; it feeds the "n/total" label and
     * the count of unanswered questions at hand-in.
     */
    int totalSize = 5;
    boolean isCollected = false;
    boolean isJiaRuCuoTiJi = false;
    XiTiKaoShiViewPagerAdapter adapter;
    LianXiSettingDialog dialog;
    XiTiCollectDialog collectDialog;
    KaoShiXuHaoDialog xiTiXuHaoDialog;
    /**
     * Question IDs in load order, so qID.get(dqys) is the ID of the page on screen.
     */
    List<Integer> qID = new ArrayList<Integer>();
    List<Integer> isCollect = new ArrayList<Integer>();
    List<Integer> isInError = new ArrayList<Integer>();
    /**
     * Index of the page on screen, updated in onPageSelected; it is the key into collectMap and
     * the value recorded by daDui and daCuo.
     */
    int dqys = 0;
    /**
     * Keyed by page index; 0 means not collected and any other value means collected. Tapping
     * tv_collect flips it locally between 0 and 1.
     */
    HashMap<Integer, Integer> collectMap = new HashMap<Integer, Integer>();
    HashMap<Integer, Integer> errorMap = new HashMap<Integer, Integer>();
    List<HashMap<String, String>> listmap = new ArrayList<HashMap<String, String>>();
    /**
     * Count of right answers; with cuowu it gives the answered total compared against totalSize.
     */
    int fenshu = 0;
    int cuowu;
    /**
     * 0 while the activity is resumed, 1 after onPause; the hand-in button acts only when it is 0.
     */
    int jiaoJuan = 0;
    private List<ExercisesBean.JsondataBean> list;
    private List<ExercisesBean.JsondataBean> ctList;
    private final String ACTION_NAME = "XiTiKaoShi";
    /**
     * Page indices of right and wrong answers, handed to the numbering dialog.
     */
    List<Integer> dadui = new ArrayList<Integer>();
    List<Integer> dacuo = new ArrayList<Integer>();
    String km;
    private TimeCount time;
    /**
     * Number of questions actually in ExamData, which may differ from DataCnt in totalSize.
     */
    int loadedCount;
    /**
     * Minutes and seconds left at the last timer tick; both stay 0 until the first tick.
     */
    int fen, miao;
    /**
     * Wrong question IDs, each followed by a comma, e.g. "12,40,".
     */
    StringBuffer sb = new StringBuffer();
    int defen;
    String yongShi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xitikaoshi);
        setActionBar("考试时间 45:00");
        initRight("");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_shezhi_lianxi);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_right.setCompoundDrawables(drawable, null, null, null);
        list = new ArrayList<ExercisesBean.JsondataBean>();
        ctList = new ArrayList<ExercisesBean.JsondataBean>();
        // The caller must pass a "km" extra; km.equals below throws NullPointerException if it is
        // absent.
        km = getIntent().getStringExtra("km");
        // isCollected is still false here, so the uncollected icon shows until questions load.
        setCollectIcon();
        if (km.equals("1")) {
            // 45 * 60 * 1000 = 2,700,000 ms, with a tick every 1000 ms.
            time = new TimeCount(45 * 60 * 1000, 1000);
        } else {
            time = new TimeCount(30 * 60 * 1000, 1000);
        }
        time.start();
        // The request is asynchronous; its reply reaches onSuccessResult with flag 1.
        getData();
        init();
    }

    /**
     * Picks the bottom bar colour from the "yejian" preference, where "open" selects the dark
     * colour; the setting dialog repeats the same check on confirm.
     */
    private void init() {
        if (SpUtils.get(this, "yejian", "close").equals("open")) {
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.black_28282b));
        } else {
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    public void getData() {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("km", getIntent().getStringExtra("km"));
        // Flag 1 routes the reply to the question-loading case.
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.GETEXAMLISTFORTEST, rp, new MyRequestCallBack(XiTiKaoShiActivity.this, 1, true));
    }

    /**
     * Sends the given Type with the current page's question ID; qID must not be empty, which the
     * tv_collect case checks. Flag 2 has no case in onSuccessResult, so only the base class sees
     * the reply.
     */
    public void getMemberMngExam(String type) {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("Type", type);
        rp.addQueryStringParameter("QID", qID.get(dqys) + "");
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.MEMBERMNGEXAM, rp, new MyRequestCallBack(XiTiKaoShiActivity.this, 2, true));
    }

    public void getMemberSubmitExam() {
        // 科目一 has 100 questions of 1 point, 科目四 50 of 2 points; the time used counts from 45 or 30 minutes
        defen = km.equals("1") ? fenshu : fenshu * 2;
        // Example: km "1" and the last tick showed 12:30, so 2700 - 720 - 30 = 1950 seconds, which
        // gives yongShi "32:30". Seconds are not zero-padded, so 65 seconds becomes "1:5".
        int used = (km.equals("1") ? 45 : 30) * 60 - fen * 60 - miao;
        yongShi = used / 60 + ":" + used % 60;
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("km", getIntent().getStringExtra("km"));
        rp.addQueryStringParameter("Score", defen + "");
        // drop the trailing comma of the wrong-answer id list
        String cuotiID = "";
        if (sb.toString().length() != 0) {
            // "12,40," becomes "12,40"; with no wrong answers the parameter is an empty string.
            cuotiID = sb.toString().substring(0, sb.toString().length() - 1);
        }
        rp.addQueryStringParameter("Error_QIDs", cuotiID);
        rp.addQueryStringParameter("UseTimeStr", yongShi);
        // Flag 3 routes the reply to the case that opens the score screen.
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.MEMBERSUBMITEXAM, rp, new MyRequestCallBack(XiTiKaoShiActivity.this, 3, true));
    }

    @Override
    public void onSuccessResult(String result, int flag) {
        super.onSuccessResult(result, flag);
        switch (flag) {
            case 1:
                try {
                    // Expects {"jsondata": {"DataCnt": ..., "ExamData": [...]}}; any missing key
                    // throws JSONException, which is caught below and leaves the pager without an
                    // adapter.
                    JSONObject jso = new JSONObject(result).getJSONObject("jsondata");
                    totalSize = jso.getInt("DataCnt");
                    tv_xuhao.setText("1" + "/" + totalSize);
                    JSONArray ja = jso.getJSONArray("ExamData");
                    loadedCount = ja.length();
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
                        eb.setCuoTi("");
                        eb.setMemo(js.getString("Memo"));
                        eb.setIsCollect(js.getInt("IsCollect"));
                        eb.setIsInError(js.getInt("IsInError"));
                        // IsVideo may be null, in which case the bean's setter is not called.
                        if (!js.isNull("IsVideo")) {
                            eb.setIsVideo(js.getInt("IsVideo"));
                        }
                        eb.setPicUrl(js.getString("PicUrl"));
                        // Each flag is kept in the bean, in a list and in a map keyed by index i;
                        // the maps are what onPageSelected and tv_collect read later.
                        isCollect.add(js.getInt("IsCollect"));
                        collectMap.put(i, js.getInt("IsCollect"));
                        isInError.add(js.getInt("IsInError"));
                        errorMap.put(i, js.getInt("IsInError"));
                        list.add(eb);
                    }

                    // Guards isCollect.get(dqys), which would throw on an empty array; dqys is
                    // still 0 at this point.
                    if (ja.length() != 0) {
                        if (isCollect.get(dqys) == 0) {
                            isCollected = false;
                        } else {
                            isCollected = true;
                        }
                    }
                    setCollectIcon();
                    adapter = new XiTiKaoShiViewPagerAdapter(XiTiKaoShiActivity.this, getSupportFragmentManager(), list);
                    viewPager.setAdapter(adapter);
                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // position is 0-based and the label is 1-based, so page 0 shows
                            // "1/total".
                            changeCurrentIndex(position + 1);
                            dqys = position;
                            // Every loaded index has a map entry, so unboxing the value is only a
                            // problem for positions beyond the loaded data.
                            if (collectMap.get(position) == 0) {
                                isCollected = false;
                            } else {
                                isCollected = true;
                            }
                            setCollectIcon();
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    int code = new JSONObject(result).getInt("code");
                    // Only code 1 moves on; any other code leaves the exam screen open.
                    if (code == 1) {
                        Intent intent = new Intent(this, KaoShiFenShuActivity.class);
                        intent.putExtra("fenshu", defen);
                        intent.putExtra("time", yongShi);
                        intent.putExtra("km", km);
                        // The lists are ArrayList instances created in onCreate, which implement
                        // Serializable, so the cast holds.
                        intent.putExtra("ctlist", (Serializable) ctList);
                        intent.putExtra("list", (Serializable) list);
                        startActivity(intent);
                        // finish leads to onDestroy, which cancels the countdown.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    @OnClick({R.id.right, R.id.tv_zhengque_num, R.id.tv_cuowu_num, R.id.tv_xuhao, R.id.tv_collect, R.id.ll_jiaojuan})
    public void onClick(View v) {
        super.onClick(v);
        // The settings icon opens the settings dialog; the right count, wrong count and numbering
        // label all open the numbering dialog.
        switch (v.getId()) {
            case R.id.right:
                showSettingDialog();
                break;
            case R.id.tv_zhengque_num:
            case R.id.tv_cuowu_num:
            case R.id.tv_xuhao:
                showXiTiXuHaoDialog();
                break;
            case R.id.tv_collect:
                // nothing to mark before the questions load or when there are none
                if (qID.isEmpty()) break;
                // The map and isCollected change at once, before any server reply, and
                // setCollectIcon redraws from isCollected.
                if (collectMap.get(dqys) == 0) {
                    getMemberMngExam("0");
                    showCollectDialog("已收藏");
                    isCollected = true;
                    collectMap.put(dqys, 1);
                } else {
                    getMemberMngExam("0");
                    showCollectDialog("已取消收藏");
                    isCollected = false;
                    collectMap.put(dqys, 0);
                }
                setCollectIcon();
                break;
            case R.id.ll_jiaojuan:
                if (jiaoJuan == 0) {
                    // Example: totalSize 100, 60 right and 5 wrong leave 35 unanswered, so a
                    // confirm dialog appears; with none left the exam is submitted directly.
                    if (totalSize - (fenshu + cuowu) == 0) {
                        getMemberSubmitExam();
                    } else {
                        jiaoJuanDialog("还有" + (totalSize - (fenshu + cuowu)) + "道题未做，是否交卷？");
                    }
                }
                break;
        }
    }

    /**
     * Jumps to the page and closes the numbering dialog; xiTiXuHaoDialog must already have been
     * built by showXiTiXuHaoDialog.
     */
    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
        xiTiXuHaoDialog.dismiss();
    }

    private void showSettingDialog() {
        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new LianXiSettingDialog(this, R.style.ActionSheetDialogStyle);
            Window dialogWindow = dialog.getWindow();
            // Anchors the sheet at the bottom-left corner with zero offset.
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setJieShiNone();
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int viewId = view.getId();
                    switch (viewId) {
                        case R.id.btn_confirm:
                            if (SpUtils.get(XiTiKaoShiActivity.this, "yejian", "close").equals("open")) {
                                ll_bottom.setBackgroundColor(getResources().getColor(R.color.black_28282b));
                            } else {
                                ll_bottom.setBackgroundColor(getResources().getColor(R.color.white));
                            }

                            // After confirm, broadcasts the "XiTiKaoShi" action so receivers
                            // registered for it can react; the "yaner" extra carries a fixed text.
                            Intent mIntent = new Intent(ACTION_NAME);
                            mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
                            sendBroadcast(mIntent);
                            break;
                        default:
                            break;
                    }
                    // Any click reported by the dialog, confirm or not, dismisses it.
                    dialog.dismiss();
                }
            });
        }
    }

    private void showCollectDialog(String s) {
        // While a previous collect notice is still showing, a new message is not shown.
        if (collectDialog == null || !collectDialog.isShowing()) {
            collectDialog = new XiTiCollectDialog(this, R.style.popup_dialog_style);
            collectDialog.setCancelable(true);
            collectDialog.setCanceledOnTouchOutside(false);
            collectDialog.show();
            collectDialog.setContent(s);
        }
    }

    /**
     * Raised by daCuo when the wrong-answer limit is reached; confirm submits at once, and the
     * other button only closes the dialog.
     */
    public void showAlertDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle("友情提示");
        builder.setPositiveButton("确认交卷", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getMemberSubmitExam();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("继续做题", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Asks whether to submit with questions unanswered; confirm dismisses first and then submits.
     */
    public void jiaoJuanDialog(String msg) {
        JiaojuanDialog.Builder builder = new JiaojuanDialog.Builder(mContext);
        builder.setTitle(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getMemberSubmitExam();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showXiTiXuHaoDialog() {
        if (xiTiXuHaoDialog == null || !xiTiXuHaoDialog.isShowing()) {
            // The lists, current index and loaded count are given when the dialog is built; each
            // reopening builds a new dialog, so it reflects the state at that moment.
            xiTiXuHaoDialog = new KaoShiXuHaoDialog(this, R.style.ActionSheetDialogStyle, dadui, dacuo, dqys, loadedCount);
            Window dialogWindow = xiTiXuHaoDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
            xiTiXuHaoDialog.setCancelable(true);
            xiTiXuHaoDialog.setCanceledOnTouchOutside(true);
            xiTiXuHaoDialog.show();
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
        // Advances only when the "jump" preference is "open", its default; getCurrentItem has
        // already moved, so the label shows the new page's 1-based number.
        if (SpUtils.get(mContext, "jump", "open").equals("open")) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            changeCurrentIndex(viewPager.getCurrentItem() + 1);
        }
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void changeCurrentIndex(int index) {
        tv_xuhao.setText(index + "/" + totalSize);
    }

    /**
     * The answer is attributed to dqys, the page on screen when the call arrives.
     */
    public void daDui() {
        fenshu += 1;
        tv_zhengque_num.setText(fenshu + "");
        dadui.add(dqys);
    }

    /**
     * The qID parameter hides the field of the same name; here it is the single ID appended to sb,
     * and cuoti is stored on the bean before it joins ctList.
     */
    public void daCuo(int qID, ExercisesBean.JsondataBean ebj, String cuoti) {
        cuowu += 1;
        tv_cuowu_num.setText(cuowu + "");
        dacuo.add(dqys);
        // one wrong answer more than a pass allows: 10 in 科目一, 5 in 科目四
        if (cuowu == (km.equals("1") ? 11 : 6)) {
            showAlertDialog();
        }
        sb.append(qID + ",");
        ebj.setCuoTi(cuoti);
        ctList.add(ebj);
    }

    /**
     * Draws the collect icon above the text, highlighted with a blue label when isCollected is
     * true; bounds use the drawable's minimum size.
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

    @Override
    protected void onPause() {
        super.onPause();
        XiTiKaoShiFragment fragment = new XiTiKaoShiFragment(this, 0);
        // Marks the activity as paused so a hand-in tap is ignored until onResume clears it.
        jiaoJuan = 1;
        Bundle bundle = new Bundle();
        bundle.putString("finish", "finish");
        fragment.setArguments(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the hand-in button act again.
        jiaoJuan = 0;
    }

    @Override
    protected void onDestroy() {
        // stop the countdown so a finished exam is not submitted again
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * As an inner class it writes the activity's fen, miao and title directly.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 1,234,567 ms left is 1234 seconds, so min 20 and sec 34.
            int min = (int) (millisUntilFinished / 1000 / 60);
            int sec = (int) (millisUntilFinished / 1000 % 60);
            fen = min;
            miao = sec;
            tv_title.setText("考试时间 " + min + ":" + sec);
            // Submits on the tick showing 0:1, so used time is the full length minus one second,
            // e.g. 2699 seconds giving "44:59" for km "1".
            if (min == 0 && sec == 1) {
                getMemberSubmitExam();
            }
        }
    }
}
