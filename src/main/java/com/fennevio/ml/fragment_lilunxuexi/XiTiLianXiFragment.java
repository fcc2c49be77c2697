/*
 * Shows one practice question inside XiTiLianXiActivity and grades the user's answer. init reads
 * the serialized question from the fragment arguments in getData, then fills in the title, an
 * optional image or looping video, the option rows and the hidden answer and explanation panel. It
 * then applies the night-mode and font-size settings read through SpUtils. Single-choice and
 * true/false questions are graded on the first row tap in danXuan, while multiple-choice rows are
 * toggled in duoXuan and graded when the confirm button reaches onClick. A right answer calls
 * activity.dadui and, unless this is the last page, moves on after 100 ms; a wrong one calls
 * activity.daCuo and may reveal the explanation.
 */
package com.fennevio.ml.fragment_lilunxuexi;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennevio.ml.R;
import com.fennevio.ml.activity_lilunxuexi.XiTiLianXiActivity;
import com.fennevio.ml.adapter_lilunxuexi.XiTiLianXiListAdapter;
import com.fennevio.ml.app.ImageLoaderConfig;
import com.fennevio.ml.domain.ExercisesBean;
import com.fennevio.ml.framgent.BaseFragment;
import com.fennevio.ml.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class XiTiLianXiFragment extends BaseFragment {
    @ViewInject(R.id.iv_title)
    private ImageView iv_title; //题目类型
    @ViewInject(R.id.Vv_video)
    VideoView Vv_video;
    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.btn_confirm)
    private Button btn_confirm; //确认按钮
    private RelativeLayout rl;
    private TextView tv_title; //题标题
    @ViewInject(R.id.sc_xiti)
    ScrollView sc_xiti;
    @ViewInject(R.id.iv_image)
    private ImageView iv_image; //题图片
    @ViewInject(R.id.tv1)
    private TextView tv1; //正确答案
    @ViewInject(R.id.tv2)
    private TextView tv2; //解析
    @ViewInject(R.id.tv_daan)
    private TextView tv_daan; //答案
    @ViewInject(R.id.tv_jieshi)
    private TextView tv_jieshi; //解释
    @ViewInject(R.id.xiti_fragment)
    RelativeLayout xiti_fragment;
    @ViewInject(R.id.rl_daanjieshi)
    RelativeLayout rl_daanjieshi;
    /**
     * Created empty in init; the question itself comes from the "list" argument, not from this
     * list.
     */
    private List<ExercisesBean.JsondataBean> list;
    /**
     * Option texts in row order, so row position 0 to 3 stands for letter A to D. A and B are
     * always added, and C and D only when non-empty, so a true/false question yields two rows.
     */
    private List<String> strList;
    XiTiLianXiActivity activity;
    private String answer; //正确答案
    /**
     * Row position of the right option, set in getData. A multiple-choice answer such as "A,C"
     * matches no case and leaves it at -1, but multiple-choice rows are never graded through
     * danXuan, so this does not matter.
     */
    int index = -1;//正确答案所在位置
    /**
     * Becomes 1 on the first graded tap or confirm, after which further taps and confirms are
     * ignored. Only the confirm path's too-few-options branch puts it back to 0.
     */
    private int click = 0;//是否已作答
    /**
     * Gates the multiple-choice toggles in duoXuan. Once a confirm has been graded it stays 1,
     * which freezes the selection shown.
     */
    private int confirmed = 0;//多选是否已确认
    /**
     * Passed to every adapter; it stays -1 until the multiple-choice confirm grades the answer.
     */
    int isZQ = -1;  //0.错 1.对
    /**
     * Both arrays are indexed by row position, so each must keep four entries in A to D order to
     * match the switch in duoXuan.
     */
    int[] xuanxiangIvs = {R.drawable.icon_a, R.drawable.icon_b, R.drawable.icon_c, R.drawable.icon_d};
    int[] xuanxiangIva = {R.drawable.icon_a_night, R.drawable.icon_b_night, R.drawable.icon_c_night, R.drawable.icon_d_night};
    XiTiLianXiListAdapter adapter;
    /**
     * Each flag is 0 or 1 and is toggled by a row tap in duoXuan. onClick adds the four flags to
     * count how many options are picked.
     */
    int selectedA = 0;
    int selectedB = 0;
    int selectedC = 0;
    int selectedD = 0;
    /**
     * Holds the picked letters for grading. It is appended to at most once, because the count
     * check returns before any append and a graded confirm leaves click at 1.
     */
    StringBuffer sb = new StringBuffer();
    int isQ_Type; //题目类型  0.单选 1.多选 2.判断

    /**
     * The fragment's place in the list is its "index" argument. getData reads its question from
     * the "list" argument.
     */
    public static XiTiLianXiFragment newInstance(int index) {
        XiTiLianXiFragment fragment = new XiTiLianXiFragment();
        //需要传递的bundle参数
        Bundle args = new Bundle();
        args.putInt("index", index);
        //传递参数
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // The layout must be set before init, because init and getData look up and fill its views.
        setContentView(this, R.layout.fragment_xitilianxi);
        init();
        // Registered after init so that a settings broadcast only arrives once the views are
        // filled; it is paired with the unregister in onDestroyView.
        registerBroadcastReceiver();  //注册广播接收器

    }

    public void init() {
        activity = (XiTiLianXiActivity) getActivity();
        // rl and tv_title are not injected, so they must be found here before getData, isDay and
        // textSize touch them.
        rl = (RelativeLayout) findViewById(R.id.rl_beijing);
        tv_title = (TextView) findViewById(R.id.tv_title);
        list = new ArrayList<>();
        strList = new ArrayList<>();
        strList.clear();
        // getData runs before the two styling calls, so the styles are applied to views that
        // already hold their text.
        getData();
        isDay();
        textSize();
    }

    //夜间模式
    public void isDay() {
        // Only the stored value "open" selects night colours; a missing key falls back to "close"
        // and gives the day branch. The same method reruns from the broadcast receiver, so both
        // branches set every view they touch to undo the other.
        if (SpUtils.get(getActivity(), "yejian", "close").equals("open")) {
            rl.setBackgroundColor(getResources().getColor(R.color.black_28282b));
            btn_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_light_blue_round));
            btn_confirm.setTextColor(Color.parseColor("#666666"));
            tv_title.setTextColor(Color.parseColor("#666666"));
            xiti_fragment.setBackgroundColor(getResources().getColor(R.color.black_222225));
            sc_xiti.setBackgroundColor(getResources().getColor(R.color.black_222225));
            rl_daanjieshi.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_xitijieshi)); //解析和答案背景框
            tv1.setTextColor(Color.parseColor("#666666"));
            tv_daan.setTextColor(Color.parseColor("#666666"));
            tv_jieshi.setTextColor(Color.parseColor("#666666"));
        } else {
            rl.setBackgroundColor(getResources().getColor(R.color.white));
            btn_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_light_blue_round_day));
            btn_confirm.setTextColor(Color.parseColor("#ffffff"));
            tv_title.setTextColor(Color.parseColor("#333333"));
            xiti_fragment.setBackgroundColor(getResources().getColor(R.color.root_color));
            sc_xiti.setBackgroundColor(getResources().getColor(R.color.root_color));
            rl_daanjieshi.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_xitijieshi_day)); //解析和答案背景框
            tv1.setTextColor(Color.parseColor("#333333"));
            tv_daan.setTextColor(Color.parseColor("#333333"));
            tv_jieshi.setTextColor(Color.parseColor("#333333"));
        }
    }

    //字体
    public void textSize() {
        // The stored value "1" gives 12, "2" or a missing key gives 15, and any other value gives
        // 18. For example, "3" gives 18.
        if (SpUtils.get(getActivity(), "ziti", "2").equals("1")) {
            tv_title.setTextSize(12);
            btn_confirm.setTextSize(12);
            tv1.setTextSize(12);
            tv_daan.setTextSize(12);
            tv2.setTextSize(12);
            tv_jieshi.setTextSize(12);
        } else if (SpUtils.get(getActivity(), "ziti", "2").equals("2")) {
            tv_title.setTextSize(15);
            btn_confirm.setTextSize(15);
            tv1.setTextSize(15);
            tv_daan.setTextSize(15);
            tv2.setTextSize(15);
            tv_jieshi.setTextSize(15);
        } else {
            tv_title.setTextSize(18);
            btn_confirm.setTextSize(18);
            tv1.setTextSize(18);
            tv_daan.setTextSize(18);
            tv2.setTextSize(18);
            tv_jieshi.setTextSize(18);
        }
    }

    //接收activity传入的数据
    public void getData() {
        // The question arrives serialized under "list", while newInstance only stores "index".
        // Whoever creates the fragment must therefore add "list" before the view is built.
        ExercisesBean.JsondataBean eb = (ExercisesBean.JsondataBean) getArguments().getSerializable("list");
        tv_title.setText("　 " + eb.getTitle());
        // An empty picture URL means the question has no media. Otherwise isVideo 0 shows it as an
        // image and any other value plays it as a video.
        if (!eb.getPicUrl().equals("")) {
            if (eb.getIsVideo() == 0) {
                iv_image.setVisibility(View.VISIBLE);
                //图片
                ImageLoader.getInstance().displayImage(eb.getPicUrl(), iv_image, ImageLoaderConfig.carouselImageOptions());
            } else {
                //视频
                Vv_video.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(eb.getPicUrl());
                Vv_video.setVideoURI(uri);
                Vv_video.start();
                // start is called before the player is ready, and the prepared callback starts it
                // again and turns on looping. As a result the clip repeats for as long as it is
                // shown.
                Vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        mp.setLooping(true); //循环
                    }
                });
            }
        }
        strList.add(eb.getQ_T_A()); //A答案
        strList.add(eb.getQ_T_B()); //B答案
        // Options C and D are skipped when empty, so the row count and the letter positions stay
        // aligned with strList.
        if (!eb.getQ_T_C().equals("")) {
            strList.add(eb.getQ_T_C());    //C答案
        }
        if (!eb.getQ_T_D().equals("")) {
            strList.add(eb.getQ_T_D());    //D答案
        }
        tv_daan.setText(eb.getAnswer());
        answer = eb.getAnswer();
        //答案
        if (eb.getQ_Type() == 2) {
            switch (answer) {
                case "正确":
                    index = 0;
                    break;
                case "错误":
                    index = 1;
                    break;
            }
        } else {
            switch (answer) {
                case "A":
                    index = 0;
                    break;
                case "B":
                    index = 1;
                    break;
                case "C":
                    index = 2;
                    break;
                case "D":
                    index = 3;
                    break;
            }
        }

        tv_jieshi.setText(eb.getMemo());  //解释
        isQ_Type = eb.getQ_Type();
        // Types 0 and 2 hide the confirm button and grade on a tap. Type 1 keeps the button
        // visible for grading after toggling, and any other type gets no click handling at all.
        if (eb.getQ_Type() == 0) { //单选
            iv_title.setImageResource(R.drawable.icon_danxuan);
            btn_confirm.setVisibility(View.GONE);
            danXuan();
        } else if (eb.getQ_Type() == 1) { //多选
            duoXuan();
            iv_title.setImageResource(R.drawable.duoxuan);
        } else if (eb.getQ_Type() == 2) {  //判断
            iv_title.setImageResource(R.drawable.icon_panduanti);
            btn_confirm.setVisibility(View.GONE);
            danXuan();
        }
        // The first adapter gets empty answer and selection strings and isZQ -1, so it draws the
        // rows ungraded.
        adapter = new XiTiLianXiListAdapter(getActivity(), strList, "", isZQ, "", isQ_Type);
        listView.setAdapter(adapter);
    }

    @OnClick({R.id.btn_confirm})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // confirmed is set before the count check. This stops the option list from changing state
        // while the confirm is being handled.
        confirmed = 1;
        if (click == 0) {  //防止多次点击确认按钮
            click = 1;
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // If fewer than two options are picked, both click and confirmed go back to 0.
                    // This lets the user keep toggling options and press confirm again.
                    if (!(selectedA + selectedB + selectedC + selectedD >= 2)) {
                        Toast.makeText(getActivity(), "最少选择两个答案", Toast.LENGTH_SHORT).show();
                        confirmed = 0;
                        click = 0;
                        return;
                    }
                    if (selectedA == 1) {
                        sb.append("A,");
                    }
                    if (selectedB == 1) {
                        sb.append("B,");
                    }
                    if (selectedC == 1) {
                        sb.append("C,");
                    }
                    if (selectedD == 1) {
                        sb.append("D,");
                    }
                    // The selected letters are always added in A, B, C, D order, each followed by
                    // a comma, and the last comma is then cut off. For example, with A and C picked
                    // the buffer holds "A,C," and is compared as "A,C". The stored answer must use
                    // the same order and separator to count as correct.
                    if (answer.equals(sb.toString().substring(0, sb.toString().length() - 1))) { //与答案一样
                        isZQ = 1;
                        // On a correct multiple-choice answer, the adapter is rebuilt with the
                        // answer and isZQ 1 but no selection string.
                        adapter = new XiTiLianXiListAdapter(getActivity(), strList, answer, isZQ, "", isQ_Type);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        activity.dadui();
                        // After a 100 ms delay, the code checks the page position from "index"
                        // against the activity's total. For example, with 10 questions, page 9
                        // stays put and pages 0 to 8 move on.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The last question stays; the others move on.
                                if (getArguments().getInt("index") + 1 != activity.getTotalSize()) {
                                    activity.gotoNext();
                                }
                            }
                        }, 100);
                    } else {  //与答案不一样
                        isZQ = 0;
                        // The "jieshi" setting defaults to "open", so the explanation panel
                        // appears after a wrong answer unless the setting holds another value.
                        if (SpUtils.get(getActivity(), "jieshi", "open").equals("open")) {
                            rl_daanjieshi.setVisibility(View.VISIBLE);
                        }
                        // The adapter receives the raw buffer with its trailing comma, for example
                        // "A,C," when A and C were picked.
                        adapter = new XiTiLianXiListAdapter(getActivity(), strList, answer, isZQ, sb.toString(), isQ_Type);
                        listView.setAdapter(adapter);
                        activity.daCuo();
                    }
                    break;
            }
        }
    }

    //单选
    public void danXuan() {
        //listView点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The icon belongs to the tapped row's view, so only that row is marked when the
                // answer is right.
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                if (click == 0) { //防止多次点击
                    click = 1;
                    // Compares the tapped row with the stored position. For example, with answer
                    // "错误" (index 1), tapping row 1 is correct.
                    if (index == position) { //选中正确答案
                        activity.dadui();
                        // The correct-answer icon has separate night and day versions, chosen by
                        // the same "yejian" setting as isDay.
                        if (SpUtils.get(getActivity(), "yejian", "close").equals("open")) {
                            iv.setBackgroundResource(R.drawable.icon_zhengque_b);
                        } else {
                            iv.setBackgroundResource(R.drawable.icon_zhengque);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getArguments().getInt("index") + 1 != activity.getTotalSize()) {
                                    activity.gotoNext();
                                }
                            }
                        }, 100);
                    } else {
                        if (SpUtils.get(getActivity(), "jieshi", "open").equals("open")) {
                            rl_daanjieshi.setVisibility(View.VISIBLE);
                        }
                        //选错
                        adapter = new XiTiLianXiListAdapter(getActivity(), strList, index + "", isZQ, position + "", isQ_Type);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        activity.daCuo();
                    }
                }
            }
        });
    }

    //多选
    public void duoXuan() {
        //listView点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                // After the count check fails, confirmed is 0 again and toggling resumes. After a
                // graded confirm it stays 1, so taps do nothing.
                if (confirmed == 0) {
                    // Rows 0 to 3 toggle selectedA to selectedD. A selected row gets the xuanxiangIvs
                    // icon and a deselected row gets the xuanxiangIva icon. Rows beyond 3 are
                    // ignored.
                    switch (position) {
                        case 0:
                            if (selectedA == 0) {
                                selectedA = 1;
                                iv.setBackgroundResource(xuanxiangIvs[position]);
                            } else {
                                selectedA = 0;
                                iv.setBackgroundResource(xuanxiangIva[position]);
                            }

                            break;
                        case 1:
                            if (selectedB == 0) {
                                selectedB = 1;
                                iv.setBackgroundResource(xuanxiangIvs[position]);
                            } else {
                                selectedB = 0;
                                iv.setBackgroundResource(xuanxiangIva[position]);
                            }
                            break;
                        case 2:
                            if (selectedC == 0) {
                                selectedC = 1;
                                iv.setBackgroundResource(xuanxiangIvs[position]);
                            } else {
                                selectedC = 0;
                                iv.setBackgroundResource(xuanxiangIva[position]);
                            }
                            break;
                        case 3:
                            if (selectedD == 0) {
                                selectedD = 1;
                                iv.setBackgroundResource(xuanxiangIvs[position]);
                            } else {
                                selectedD = 0;
                                iv.setBackgroundResource(xuanxiangIva[position]);
                            }
                            break;
                    }

                }
            }
        });
    }

    // 注册广播
    private final String ACTION_NAME = "XiTiLianXi";

    public void registerBroadcastReceiver() {
        // The filter matches only this action, and the receiver is registered on the host
        // activity's context.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        // 注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    // each view registers the receiver in onCreateView, so it is unregistered with the view
    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    // 定义广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries no settings itself; both methods reread the stored preferences
            // and restyle the current views.
            if (intent.getAction().equals(ACTION_NAME)) {
                isDay();  //切换夜间
                textSize(); //设置字体大小
            }
        }
    };
}
