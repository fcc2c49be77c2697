/*
 * Shows one exercise question taken from the "list" Serializable argument (title, an optional
 * image or looping video, the options, the answer and an explanation) and grades the user's pick.
 * onCreateView inflates the layout and calls getData, which first calls init to bind views and
 * apply night mode and text size from SpUtils, then fills the option list and installs the tap
 * handler that fits the question type. Single-choice and true/false questions are graded on the
 * first tap in danXuan. Multiple-choice options are toggled in duoXuan and graded when the confirm
 * button is pressed. The click and confirmed flags stop a question from being graded twice, and
 * results reach the host SXLianXiActivity through dadui, daCuo and gotoNext.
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

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennevio.ml.R;
import com.fennevio.ml.activity_lilunxuexi.SXLianXiActivity;
import com.fennevio.ml.adapter_lilunxuexi.SXLianXiListAdapter;
import com.fennevio.ml.app.ImageLoaderConfig;
import com.fennevio.ml.domain.ExercisesBean;
import com.fennevio.ml.framgent.BaseFragment;
import com.fennevio.ml.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SXLianXiFragment extends BaseFragment {
    private TextView tv_title;

    ListView listView;

    private ImageView iv_image;

    private ImageView iv_title;

    VideoView Vv_video;

    RelativeLayout rl_daanjieshi;

    RelativeLayout xiti_fragment;

    private RelativeLayout rl;

    private TextView tv_jieshi;

    private TextView tv_daan;

    private Button btn_confirm;

    ScrollView sc_xiti;

    private TextView tv1;

    private TextView tv2;


    SXLianXiActivity activity;

    SXLianXiListAdapter adapter;

    private String answer;//答案

    /**
     * List position of the correct option, from 0 to 3, which getData sets from the answer string;
     * if the answer matches no case, it keeps the value passed to the constructor, or -1.
     */
    int index = -1;

    /**
     * Becomes 1 on the first answer, so each question takes exactly one answer; a refused
     * multiple-choice confirm resets it.
     */
    private int click = 0;//判断是否点击

    /**
     * Set to 1 by every confirm press, which freezes option toggling in duoXuan; it goes back to 0
     * only when fewer than two options were picked.
     */
    private int confirmed = 0;//判断是否点击

    /**
     * Grading result handed to the adapter: -1 before grading, 1 for a correct multiple-choice
     * answer, 0 for a wrong one; danXuan never changes it, so its adapter always gets -1.
     */
    int isZQ = -1;

    private List<String> strList;

    private List<ExercisesBean.JsondataBean> list;

    /**
     * Question type copied from the bean (0 single choice, 1 multiple choice, 2 true/false) and
     * passed to every adapter built here.
     */
    int isQ_Type;

    /**
     * Icons indexed by list position 0 to 3; duoXuan shows the xuanxiangIvs icon when an option
     * becomes selected and the xuanxiangIva icon when it is deselected.
     */
    int[] xuanxiangIvs = new int[]{R.drawable.icon_a, R.drawable.icon_b, R.drawable.icon_c, R.drawable.icon_d};
    int[] xuanxiangIva = new int[]{R.drawable.icon_a_night, R.drawable.icon_b_night, R.drawable.icon_c_night, R.drawable.icon_d_night};
    /**
     * Each flag is 0 or 1 for options A to D; onClick sums them to require at least two picks and
     * reads them in A-to-D order.
     */
    int selectedA = 0;
    int selectedB = 0;
    int selectedC = 0;
    int selectedD = 0;

    /**
     * Collects the picked letters with a trailing comma, such as "A,C,"; it is appended to only in
     * the graded branch, which runs once because click then stays 1.
     */
    StringBuffer sb = new StringBuffer();

    // the system recreates the fragment with this one; init and getData read the rest
    public SXLianXiFragment() {
    }

    /**
     * Both stored values are overwritten later: init reassigns activity from getActivity(), and
     * getData sets index from the answer.
     */
    public SXLianXiFragment(Context context, int index) {
        activity = (SXLianXiActivity) context;
        this.index = index;
    }

    /**
     * setContentView must run before getData, because getData calls init, which looks views up
     * with findViewById; the receiver is registered only after the views it updates are bound.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(this, R.layout.fragment_xitilianxi);
        getData();
        registerBroadcastReceiver();
    }

    /**
     * Must run before isDay and textSize, which dereference the view fields bound here; strList is
     * created fresh on each call, so options from an earlier view are not carried over.
     */
    public void init() {
        activity = (SXLianXiActivity) getActivity();

        rl = (RelativeLayout) findViewById(R.id.rl_beijing);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_jieshi = (TextView) findViewById(R.id.tv_jieshi);
        tv_daan = (TextView) findViewById(R.id.tv_daan);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        iv_title = (ImageView) findViewById(R.id.iv_title);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        listView = (ListView) findViewById(R.id.listView);
        Vv_video = (VideoView) findViewById(R.id.Vv_video);
        sc_xiti = (ScrollView) findViewById(R.id.sc_xiti);
        rl_daanjieshi = (RelativeLayout) findViewById(R.id.rl_daanjieshi);
        xiti_fragment = (RelativeLayout) findViewById(R.id.xiti_fragment);

        list = new ArrayList<>();
        strList = new ArrayList<>();

        strList.clear();

        isDay();
        textSize();
    }

    /**
     * Only the value "open" for the "yejian" preference (default "close") selects the dark
     * colours; any other value gives the day colours. It runs from init and again from the
     * receiver.
     */
    public void isDay() {
        if (SpUtils.get(activity, "yejian", "close").equals("open")) {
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
        } else {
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
     * The "ziti" preference maps "1" to 12, "2" or a missing value (default "2") to 15, and
     * anything else to 18, applied to the same six text views in scaled-pixel units.
     */
    public void textSize() {
        if (SpUtils.get(activity, "ziti", "2").equals("1")) {
            tv_title.setTextSize(12);
            btn_confirm.setTextSize(12);
            tv1.setTextSize(12);
            tv_daan.setTextSize(12);
            tv2.setTextSize(12);
            tv_jieshi.setTextSize(12);

        } else if (SpUtils.get(activity, "ziti", "2").equals("2")) {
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

    /**
     * eb is read before init runs, but no view is touched until init has bound the views and
     * created strList.
     */
    public void getData() {
        ExercisesBean.JsondataBean eb = (ExercisesBean.JsondataBean) getArguments().getSerializable("list");
        init();
        tv_title.setText("　 " + eb.getTitle());
        // An empty picUrl shows neither image nor video; otherwise isVideo 0 fills the ImageView,
        // and any other value plays picUrl as a video URI.
        if (!eb.getPicUrl().equals("")) {
            if (eb.getIsVideo() == 0) {
                iv_image.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(eb.getPicUrl(), iv_image, ImageLoaderConfig.carouselImageOptions());
            } else {
                Vv_video.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(eb.getPicUrl());
                Vv_video.setVideoURI(uri);
                Vv_video.start();//开始播放视频
                // Once the clip is prepared, playback restarts and loops, so the video repeats for
                // as long as the question is shown.
                Vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        //循环播放
                        mp.setLooping(true);
                    }
                });
            }

        }

        // A and B are always added, and C and D only when they are non-empty, so a true/false
        // question has two rows and positions 0 to 3 line up with letters A to D.
        strList.add(eb.getQ_T_A());
        strList.add(eb.getQ_T_B());
        if (!eb.getQ_T_C().equals("")) {
            strList.add(eb.getQ_T_C());
        }
        if (!eb.getQ_T_D().equals("")) {
            strList.add(eb.getQ_T_D());
        }
        tv_daan.setText(eb.getAnswer());
        answer = eb.getAnswer();

        // For type 2 the first answer literal maps to position 0 and the second to 1; other types
        // map "A" to "D" onto 0 to 3. A multi-letter answer such as "A,C" matches no case, which
        // is harmless because onClick compares the whole answer string instead.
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


        tv_jieshi.setText(eb.getMemo());

        // Types 0 and 2 hide the confirm button and grade on tap, and type 1 keeps it for onClick;
        // any other type installs no item listener, so taps do nothing.
        isQ_Type = eb.getQ_Type();
        //判断是否单选
        if (eb.getQ_Type() == 0) {
            iv_title.setImageResource(R.drawable.icon_danxuan);
            btn_confirm.setVisibility(View.GONE);
            danXuan();
        } else if (eb.getQ_Type() == 1) {
            duoXuan();
            iv_title.setImageResource(R.drawable.duoxuan);
        } else if (eb.getQ_Type() == 2) {
            iv_title.setImageResource(R.drawable.icon_panduanti);
            btn_confirm.setVisibility(View.GONE);
            danXuan();
        }

        // This first adapter gets empty answer and selection strings with isZQ -1, which is the
        // ungraded state; grading swaps in a new adapter.
        adapter = new SXLianXiListAdapter(getActivity(), strList, "", isZQ, "", isQ_Type);
        listView.setAdapter(adapter);
    }

    public void toast() {
        Toast.makeText(activity, "哈哈哈", Toast.LENGTH_SHORT).show();
    }

    @Override
    @OnClick({R.id.btn_confirm})
    public void onClick(View v) {
        // confirmed is set before the one-shot check, so option toggling stops as soon as confirm is
        // pressed.
        super.onClick(v);
        confirmed = 1;
        if (click == 0) {
            click = 1;
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // At least two options must be picked, and below that nothing is graded and
                    // the question stays open.
                    if (selectedA + selectedB + selectedC + selectedD >= 2) {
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
                        // Picking A and C builds "A,C,", which is trimmed to "A,C" and compared
                        // with equals, so the answer must list its letters in A-to-D order,
                        // comma-separated, without spaces.
                        if (answer.equals(sb.toString().substring(0, sb.toString().length() - 1))) {
                            isZQ = 1;
                            // On a correct answer the new adapter receives the answer and isZQ 1,
                            // dadui reports the hit, and the advance is posted 100 ms later on the
                            // looper of the current thread.
                            adapter = new SXLianXiListAdapter(getActivity(), strList, answer, isZQ, "", isQ_Type);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            activity.dadui();
                            //多选选答案正确之后延迟跳转下一题
                            Handler handler = new Handler();
                            // With 10 questions, the one whose argument index is 9 gives 9 + 1 ==
                            // 10 and stays put, while index 3 moves on.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    // The activity advances unless this is the last question.
                                    if (getArguments().getInt("index") + 1 != activity.getTotalSize()) {
                                        activity.gotoNext();
                                    }
                                }
                            }, 100);
                        } else {
                            // On a wrong answer click stays 1, so the question cannot be retried.
                            // The explanation panel opens unless the "jieshi" preference (default
                            // "open") holds another value, and the adapter receives the picked
                            // letters with their trailing comma.
                            isZQ = 0;
                            activity.daCuo();
                            if (SpUtils.get(getActivity(), "jieshi", "open").equals("open")) {
                                rl_daanjieshi.setVisibility(View.VISIBLE);
                            }
                            adapter = new SXLianXiListAdapter(getActivity(), strList, answer, isZQ, sb.toString(), isQ_Type);
                            listView.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(getActivity(), "最少选择两个答案", Toast.LENGTH_SHORT).show();
                        // Clearing both flags lets the user toggle options and confirm again; sb
                        // needs no reset because nothing was appended to it.
                        confirmed = 0;
                        click = 0;
                    }
                    break;
            }
        }

    }


    /**
     * Handles single-choice and true/false questions: the first tap sets click to 1 and is graded,
     * and every later tap is ignored.
     */
    public void danXuan() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                ImageView iv = (ImageView) view.findViewById(R.id.iv);

                if (click == 0) {
                    click = 1;
                    // For a correct tap, only the tapped row's icon changes, picked by night mode;
                    // dadui runs at once and the move to the next question follows 100 ms later.
                    if (index == position) {
                        if (SpUtils.get(getActivity(), "yejian", "close").equals("open")) {
                            iv.setBackgroundResource(R.drawable.icon_zhengque_b);
                        } else {
                            iv.setBackgroundResource(R.drawable.icon_zhengque);
                        }
                        //单选选答案正确之后延迟跳转下一题
                        Handler handler = new Handler(); //创建 Handler 对象
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (getArguments().getInt("index") + 1 != activity.getTotalSize()) {
                                    activity.gotoNext();
                                }

                            }
                        }, 100);
                        activity.dadui();
                    } else {
                        // A wrong tap passes the correct index and the tapped position as strings
                        // (correct 2 and tapped 0 give "2" and "0") so the adapter can mark both
                        // rows.
                        if (SpUtils.get(getActivity(), "jieshi", "open").equals("open")) {
                            rl_daanjieshi.setVisibility(View.VISIBLE);
                        }

                        adapter = new SXLianXiListAdapter(getActivity(), strList, index + "", isZQ, position + "", isQ_Type);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        activity.daCuo();
                    }

                }
            }
        });
    }

    /**
     * Each tap on rows 0 to 3 flips that option's flag and icon, so tapping A twice sets selectedA
     * back to 0; taps are ignored once confirm has been pressed, unless that press was refused.
     */
    public void duoXuan() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                ImageView iv = (ImageView) view.findViewById(R.id.iv);

                if (confirmed == 0) {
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

    /**
     * The action string must match the sender exactly. The receiver is registered on the activity
     * with each view and unregistered in onDestroyView.
     */
    private final String ACTION_NAME = "发送广播";
    /**
     * Reruns isDay and textSize so the open question follows setting changes without being
     * recreated.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_NAME)) {

                isDay();
                textSize();
            }

        }
    };

    /**
     * Registered on the host activity rather than the fragment, once per onCreateView, matching
     * the single unregister in onDestroyView.
     */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        // 注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Unregistering here keeps one registration per view; the next onCreateView registers the
     * receiver again.
     */
    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }
}
