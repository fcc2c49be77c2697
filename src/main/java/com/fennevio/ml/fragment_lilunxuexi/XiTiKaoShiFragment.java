/*
 * Shows one exam question and grades the user's answer. The question bean comes from the fragment
 * arguments and drives the title, an optional image or looping video, and the option rows in a
 * ListView. The correct answer is turned into an option position, and a click handler is chosen by
 * question type: one tap for single-choice and true/false, or toggled picks plus a confirm button
 * for multiple-choice. Each grading reports to the host activity through daDui or daCuo, then asks
 * it to move on after 100 ms unless this is the last question. A broadcast re-applies the night
 * mode and font size settings while the page is showing.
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
import com.fennevio.ml.activity_lilunxuexi.XiTiKaoShiActivity;
import com.fennevio.ml.adapter_lilunxuexi.XiTiKaoShiListAdapter;
import com.fennevio.ml.app.ImageLoaderConfig;
import com.fennevio.ml.domain.ExercisesBean;
import com.fennevio.ml.framgent.BaseFragment;
import com.fennevio.ml.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 题库界面
 */
@SuppressLint("ValidFragment")
public class XiTiKaoShiFragment extends BaseFragment {

    @ViewInject(R.id.iv_image)
    private ImageView iv_image;
    @ViewInject(R.id.iv_title)
    private ImageView iv_title;
    @ViewInject(R.id.btn_confirm)
    private Button btn_confirm;

    @ViewInject(R.id.Vv_video)
    VideoView Vv_video;
    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.rl_daanjieshi)
    RelativeLayout rl_daanjieshi;
    @ViewInject(R.id.tv1)
    private TextView tv1;
    @ViewInject(R.id.tv2)
    private TextView tv2;
    @ViewInject(R.id.tv_daan)
    private TextView tv_daan;
    @ViewInject(R.id.tv_jieshi)
    private TextView tv_jieshi;
    @ViewInject(R.id.xiti_fragment)
    RelativeLayout xiti_fragment;
    @ViewInject(R.id.sc_xiti)
    ScrollView sc_xiti;

    private RelativeLayout rl;
    private TextView tv_title;

    private List<String> strList;
    private String answer;
    /**
     * Position of the correct option, set in getData from the answer string; -1 or the constructor
     * value remains if the answer matches no known option. This is not the question's position,
     * which is read from the "index" argument.
     */
    int index = -1;
    /**
     * click locks grading after the first answer; confirmed stops option toggling in
     * multiple-choice mode.
     */
    private int click = 0,confirmed = 0;
    int isQ_Type;
    int qID;
    /**
     * Grading state handed to the adapter: -1 before grading, 1 after a correct multiple-choice
     * submission, 0 after a wrong one.
     */
    int isZQ=-1;
    XiTiKaoShiListAdapter adapter;


    /**
     * Icons shown on a multiple-choice row when it becomes selected, indexed by row position 0 to
     * 3.
     */
    int[] xuanxiangIvs={R.drawable.icon_a,
            R.drawable.icon_b,
            R.drawable.icon_c,
            R.drawable.icon_d};
    /**
     * Icons shown on a multiple-choice row when it is deselected, by the same positions.
     */
    int[] xuanxiangIva={R.drawable.icon_a_night,
            R.drawable.icon_b_night,
            R.drawable.icon_c_night,
            R.drawable.icon_d_night};

    //选中到的answers
    int selectedA=0;
    int selectedB=0;
    int selectedC=0;
    int selectedD=0;
    /**
     * Letters of the multiple-choice submission. Appending happens only on a submission with two
     * or more picks, which also locks the question, so it holds one answer.
     */
    StringBuffer sb=new StringBuffer();

    int max=-1;

    HashMap<Integer, String> zqmap = new HashMap<Integer, String>();
    HashMap<Integer, String> cwmap = new HashMap<Integer, String>();

    XiTiKaoShiActivity activity;
    private final String ACTION_NAME = "XiTiKaoShi";

    // the system recreates the fragment with this one; init takes the activity and the question
    public XiTiKaoShiFragment() {
    }

    /**
     * The context must be the exam activity or the cast fails. init re-reads the activity from
     * getActivity, and getData replaces index once the answer string is matched.
     */
    public XiTiKaoShiFragment(Context context, int index) {
        activity = (XiTiKaoShiActivity) context;
        this.index = index;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The layout is set before init, because init and the injected fields need its views. The
        // receiver is registered afterwards, so a broadcast always finds the views present.
        super.onCreateView(savedInstanceState);

        System.out.println("XiTiLianXiFragment --- onCreateView");
        setContentView(this, R.layout.fragment_xitilianxi);

        init();

        registerBroadcastReceiver();
    }

    public void init() {

        // Re-read here so the activity reference is set even when the fragment came from the
        // no-argument constructor.
        activity = (XiTiKaoShiActivity) getActivity();

        rl =  (RelativeLayout) findViewById(R.id.rl_beijing);
        tv_title = (TextView) findViewById(R.id.tv_title);
        list = new ArrayList<ExercisesBean.JsondataBean>();

        strList = new ArrayList<String>();
        strList.clear();

        // getData runs before isDay and textSize because it fills tv_title, which those two
        // methods restyle.
        getData();
        isDay();
        textSize();
    }

    /**
     * 昼夜间
     */
    public void isDay(){
        // The "yejian" preference holds "open" for night mode; any other value, including the
        // default "close", selects the day colors.
        if (SpUtils.get(getActivity(),"yejian","close").equals("open")){
            rl.setBackgroundColor(getResources().getColor(R.color.black_28282b));
            btn_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_light_blue_round));
            btn_confirm.setTextColor(Color.parseColor("#666666"));
            tv_title.setTextColor(Color.parseColor("#666666"));

            xiti_fragment.setBackgroundColor(getResources().getColor(R.color.black_222225));
            sc_xiti.setBackgroundColor(getResources().getColor(R.color.black_222225));
            rl_daanjieshi.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_xitijieshi));
            tv1.setTextColor(Color.parseColor("#666666"));
            tv_daan.setTextColor(Color.parseColor("#666666"));
            tv_jieshi.setTextColor(Color.parseColor("#666666"));
        }else{
            rl.setBackgroundColor(getResources().getColor(R.color.white));
            btn_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_light_blue_round_day));
            btn_confirm.setTextColor(Color.parseColor("#ffffff"));
            tv_title.setTextColor(Color.parseColor("#333333"));

            xiti_fragment.setBackgroundColor(getResources().getColor(R.color.root_color));
            sc_xiti.setBackgroundColor(getResources().getColor(R.color.root_color));
            rl_daanjieshi.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_xitijieshi_day));
            tv1.setTextColor(Color.parseColor("#333333"));
            tv_daan.setTextColor(Color.parseColor("#333333"));
            tv_jieshi.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * 字体大小
     */
    public void textSize(){
        // The "ziti" preference maps "1" to 12 sp and "2", also the default, to 15 sp; any other
        // value gives 18 sp. With no saved value the text is 15 sp.
        if(SpUtils.get(getActivity(),"ziti","2").equals("1")){
            tv_title.setTextSize(12);
            btn_confirm.setTextSize(12);
            tv1.setTextSize(12);
            tv_daan.setTextSize(12);
            tv2.setTextSize(12);
            tv_jieshi.setTextSize(12);

        }else if(SpUtils.get(getActivity(),"ziti","2").equals("2")){
            tv_title.setTextSize(15);
            btn_confirm.setTextSize(15);
            tv1.setTextSize(15);
            tv_daan.setTextSize(15);
            tv2.setTextSize(15);
            tv_jieshi.setTextSize(15);
        }else{
            tv_title.setTextSize(18);
            btn_confirm.setTextSize(18);
            tv1.setTextSize(18);
            tv_daan.setTextSize(18);
            tv2.setTextSize(18);
            tv_jieshi.setTextSize(18);
        }
    }

    ExercisesBean.JsondataBean eb;
    List<ExercisesBean.JsondataBean> list;

    public void getData() {

        // The bean is read from the "list" argument, so arguments must be set before the view is
        // created.
        eb =(ExercisesBean.JsondataBean) getArguments().getSerializable("list");

        qID = eb.getID();

        // A full-width space indents the title text.
        tv_title.setText("\u3000 " + eb.getTitle());

        // An empty picture URL means no media. Otherwise getIsVideo 0 loads it as an image, and
        // any other value plays it as a video that loops once prepared.
        if (!eb.getPicUrl().equals("")) {
            if (eb.getIsVideo() == 0) {
                iv_image.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(eb.getPicUrl(), iv_image,ImageLoaderConfig.carouselImageOptions());
            } else {
                Vv_video.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(eb.getPicUrl());
                Vv_video.setVideoURI(uri);
                Vv_video.start();
                Vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        mp.setLooping(true);
                    }
                });
            }
        }

        // Options A and B always get a row; C and D get one only when their text is non-empty, so
        // a true/false question shows two rows. A row's position is its index in this list.
        strList.add(eb.getQ_T_A());
        strList.add(eb.getQ_T_B());

        if (!eb.getQ_T_C().equals(""))
            strList.add(eb.getQ_T_C());
        if (!eb.getQ_T_D().equals(""))
            strList.add(eb.getQ_T_D());

        tv_daan.setText(eb.getAnswer());
        answer = eb.getAnswer();
        // For true/false questions the answer text is compared with the two labels for "correct"
        // and "wrong", which map to rows 0 and 1.
        if (eb.getQ_Type()==2) {
            switch (answer) {
                case "正确":
                    index=0;
                    break;
                case "错误":
                    index=1;
                    break;
            }

            switch (index) {
                case 0:
                    index=0;
                    break;
                case 1:
                    index=1;
                    break;
            }
        }else {
            // Letter answers map to rows in order, for example "B" gives index 1. A
            // multiple-choice answer such as "A,C" matches no case and leaves index unchanged;
            // that mode grades by letter string in onClick instead.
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

        tv_jieshi.setText(eb.getMemo());

        isQ_Type=eb.getQ_Type();

        // Type 0 is single-choice and type 2 is true/false: both hide the confirm button and grade
        // on the first tap. Type 1 keeps the button for multiple-choice submission.
        if (eb.getQ_Type() == 0) {
            iv_title.setImageResource(R.drawable.icon_danxuan);
            btn_confirm.setVisibility(View.GONE);
            danXuan();
        }else if (eb.getQ_Type() == 1) {
            duoXuan();
            iv_title.setImageResource(R.drawable.duoxuan);
        }else if (eb.getQ_Type() == 2) {
            iv_title.setImageResource(R.drawable.icon_panduanti);
            btn_confirm.setVisibility(View.GONE);
            danXuan();
        }

        // The first adapter gets no answer and no user choice, so rows appear ungraded.
        adapter = new XiTiKaoShiListAdapter(getActivity(), strList,"",isZQ,"",isQ_Type);
        listView.setAdapter(adapter);
    }

    @Override
    @OnClick(R.id.btn_confirm)
    public void onClick(View v) {
        super.onClick(v);
        confirmed = 1;
        // click locks the question after its first submission, so later taps do nothing. confirmed is
        // set before the check, so the option toggles in duoXuan stop at once. Both are reset
        // below only when fewer than two options are chosen, so the user can keep picking.
        if (click==0){
            click = 1;
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // Fewer than two picks fall to the branch below, which shows a toast and
                    // unlocks the question.
                    if (selectedA+selectedB+selectedC+selectedD>=2) {

                        // Letters are appended in A to D order with a trailing comma. For example,
                        // picking C then A gives "A,C,", trimmed to "A,C" before comparison, so
                        // the stored answer must use the same order and separator.
                        if (selectedA==1) {
                            sb.append("A,");
                        }
                        if (selectedB==1) {
                            sb.append("B,");
                        }
                        if (selectedC==1) {
                            sb.append("C,");
                        }
                        if (selectedD==1) {
                            sb.append("D,");
                        }
                        if (answer.equals(sb.toString().substring(0, sb.toString().length()-1))) {
                            isZQ=1;
                            // A new adapter, now given the answer and isZQ 1, redraws the rows in
                            // their graded state.
                            adapter = new XiTiKaoShiListAdapter(getActivity(), strList,answer,isZQ,"",isQ_Type);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            activity.daDui();

                            // After a short delay the activity moves to the next question, unless
                            // this is the last one.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The "index" argument is zero-based, so index 4 of 5
                                    // questions is the last one and stays in place.
                                    if (getArguments().getInt("index") + 1 == activity.getTotalSize())
                                        return;
                                    activity.gotoNext();
                                }
                            }, 100);

                        }else {
                            // The wrong branch passes the untrimmed letters to the adapter, but
                            // daCuo receives them without the trailing comma.
                            isZQ=0;
                            adapter = new XiTiKaoShiListAdapter(getActivity(), strList,answer,isZQ,sb.toString(),isQ_Type);
                            listView.setAdapter(adapter);
                            activity.daCuo(qID,eb,sb.toString().substring(0, sb.toString().length()-1));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getArguments().getInt("index") + 1 == activity.getTotalSize())
                                        return;
                                    activity.gotoNext();
                                }
                            }, 100);

                        }
                    }else {
                        Toast.makeText(getActivity(),"最少选择两个答案",Toast.LENGTH_SHORT).show();
                        confirmed = 0;
                        click = 0;
                    }
                    break;
            }
        }
    }

    /**
     * 单选题
     */
    public void danXuan() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row's icon view, restyled in place on a correct tap.
                ImageView iv= (ImageView) view.findViewById(R.id.iv);
                max=position;
                // Only the first tap grades; later taps on any row are ignored.
                if (click==0) {
                    click = 1;
                    if (index == position) {

                        // The correct-answer icon has a separate night variant, chosen by the same
                        // preference as isDay.
                        if (SpUtils.get(getActivity(),"yejian","close").equals("open")){
                            iv.setBackgroundResource(R.drawable.icon_zhengque_b);
                        }else{
                            iv.setBackgroundResource(R.drawable.icon_zhengque);
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getArguments().getInt("index") + 1 == activity.getTotalSize())
                                    return;
                                activity.gotoNext();
                            }
                        }, 100);
                        // daDui runs right away, before the posted move to the next question
                        // fires.
                        activity.daDui();
                    } else {
                        // On a wrong tap the adapter is rebuilt with the correct position and the
                        // tapped position as strings; for example, answer C tapped as A gives "2"
                        // and "0".
                        adapter = new XiTiKaoShiListAdapter(getActivity(), strList,
                                index + "",isZQ,position+"",isQ_Type);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Unlike multiple-choice, the wrong answer is reported as the tapped row
                        // position, not as a letter.
                        activity.daCuo(qID,eb,position+"");

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getArguments().getInt("index") + 1 == activity.getTotalSize())
                                    return;
                                activity.gotoNext();
                            }
                        }, 100);
                    }
                }
            }
        });
    }

    /**
     * 多选题
     */
    public void duoXuan() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ImageView iv= (ImageView) view.findViewById(R.id.iv);
                // Toggling stops once confirm is pressed, and resumes only if the submission was
                // rejected for having fewer than two picks.
                if (confirmed == 0) {
                    switch (position) {
                        case 0:
                            // Each tap flips that row's flag; tapping row 0 twice sets selectedA
                            // to 1 and then back to 0, and swaps the icon each time.
                            if (selectedA == 0) {
                                selectedA=1;
                                //选中改背景
                                iv.setBackgroundResource(xuanxiangIvs[position]);
                            }else {
                                selectedA=0;
                                iv.setBackgroundResource(xuanxiangIva[position]);
                            }

                            break;
                        case 1:
                            if (selectedB == 0) {
                                selectedB=1;
                                iv.setBackgroundResource(xuanxiangIvs[position]);
                            }else {
                                selectedB=0;
                                iv.setBackgroundResource(xuanxiangIva[position]);
                            }
                            break;
                        case 2:
                            if (selectedC == 0) {
                                selectedC=1;
                                iv.setBackgroundResource(xuanxiangIvs[position]);
                            }else {
                                selectedC=0;
                                iv.setBackgroundResource(xuanxiangIva[position]);
                            }
                            break;
                        case 3:
                            if (selectedD == 0) {
                                selectedD=1;
                                iv.setBackgroundResource(xuanxiangIvs[position]);
                            }else {
                                selectedD=0;
                                iv.setBackgroundResource(xuanxiangIva[position]);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     *  广播接收者
     */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Only intents with this action reach the receiver; it is also checked again in onReceive.
        myIntentFilter.addAction(ACTION_NAME);
        // 注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    // each view registers the receiver in onCreateView, so it is unregistered with the view
    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onCreateView, so a recreated view does
        // not register twice.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    //定义广播接受者
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Reapplies the current night mode and font size, so pages already showing follow a
            // settings change without being rebuilt.
            if (intent.getAction().equals(ACTION_NAME)) {
                isDay();
                textSize();
            }
        }
    };
}
