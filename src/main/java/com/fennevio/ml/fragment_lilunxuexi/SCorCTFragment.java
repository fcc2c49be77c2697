/*
 * Displays one exam question passed in the arguments under "list": its title, an optional picture
 * or looping video, its two to four options in a list, and the answer and explanation text.
 * onCreateView inflates the layout and calls init. init fetches the hand-looked-up views and
 * creates the lists, getData fills the views and builds the SCorCTAdapter, and textSize then
 * applies the font-size preference. getData also turns the answer into a zero-based option index,
 * so the adapter can be given either the answer text or that index, depending on the question
 * type. isDay applies a dark or light scheme from the night-mode preference.
 */
package com.fennevio.ml.fragment_lilunxuexi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennevio.ml.R;
import com.fennevio.ml.activity_lilunxuexi.SCorCTActivity;
import com.fennevio.ml.adapter_lilunxuexi.SCorCTAdapter;
import com.fennevio.ml.app.ImageLoaderConfig;
import com.fennevio.ml.domain.ExercisesBean;
import com.fennevio.ml.framgent.BaseFragment;
import com.fennevio.ml.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager builds it with the two-argument constructor; the system recreates it with the
 * no-argument one, and init then takes the activity from getActivity() and the question from the
 * arguments.
 */
@SuppressLint("ValidFragment")
public class SCorCTFragment extends BaseFragment {

    /**
     * 题干
     */
    private TextView tv_title;

    /**
     * 题干图标
     */
    @ViewInject(R.id.iv_title)
    private ImageView iv_title;

    /**
     * 配图
     */
    @ViewInject(R.id.iv_image)
    private ImageView iv_image;

    /**
     * 确认
     */
    @ViewInject(R.id.btn_confirm)
    private Button btn_confirm;

    /**
     * 答案
     */
    @ViewInject(R.id.tv_daan)
    private TextView tv_daan;

    /**
     * 解释
     */
    @ViewInject(R.id.tv_jieshi)
    private TextView tv_jieshi;

    @ViewInject(R.id.listView)
    ListView listView;

    @ViewInject(R.id.rl_daanjieshi)
    RelativeLayout rl_daanjieshi;

    /**
     * 题目
     */
    private List<ExercisesBean.JsondataBean> list;
    SCorCTAdapter adapter;
    /**
     * 答案集合
     */
    private List<String> strList;

    /**
     * 答案
     */
    private String answer;

    /**
     * Set by the two-argument constructor, then overwritten in getData with the zero-based
     * position of the correct option when the answer is recognised; otherwise it keeps its earlier
     * value, which is -1 after recreation.
     */
    int index = -1;

    /**
     * 做题或解析点击位置，点击后不能更改
     */
    private int click = 0;
    private int confirmed = 0;
    /**
     * Not reassigned in this class; it is passed to the adapter only when the question carries a
     * non-empty CuoTi value.
     */
    int isZQ = -1;
    private RelativeLayout rl;
    int isQ_Type;


    @ViewInject(R.id.sc_xiti)
    ScrollView sc_xiti;


    @ViewInject(R.id.Vv_video)
    VideoView Vv_video;

    @ViewInject(R.id.xiti_fragment)
    RelativeLayout xiti_fragment;
    @ViewInject(R.id.tv1)
    private TextView tv1;
    @ViewInject(R.id.tv2)
    private TextView tv2;

    SCorCTActivity activity;


    public SCorCTFragment() {
    }

    /**
     * The cast throws ClassCastException unless context is an SCorCTActivity.
     */
    public SCorCTFragment(Context context, int index) {
        this.activity = (SCorCTActivity) context;
        this.index = index;
    }





    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(this, R.layout.fragment_cthg);
        init();
    }


    public void init() {
        activity = (SCorCTActivity) getActivity();
        rl = (RelativeLayout) findViewById(R.id.rl_beijing);
        tv_title = (TextView) findViewById(R.id.tv_title);
        list = new ArrayList<ExercisesBean.JsondataBean>();
        strList = new ArrayList<String>();
        strList.clear();
        getData();
        textSize();
    }

    /**
     * 判断是否为夜间模式
     */


    public void isDay() {
        // Night mode applies only when "yejian" is exactly "open"; a missing key defaults to
        // "close" and takes the light branch.
        if (SpUtils.get(getActivity(), "yejian", "close").equals("open")) {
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
     * Maps the "ziti" preference to sizes: "1" gives 12, "2" or a missing key gives 15, and any
     * other value gives 18, applied to the title, the button and both label/text pairs.
     */
    public void textSize() {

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

    /**
     * Reads the question bean, fills the views, collects the options and builds the list adapter.
     * It requires arguments holding a serializable ExercisesBean.JsondataBean under "list" with
     * non-null string fields, since each field is compared with equals.
     */
    public void getData() {

        /**
         * 正确答案序号
         */
        int isDui = -1;

        //顺序练习易错题相关数据

        ExercisesBean.JsondataBean eb = (ExercisesBean.JsondataBean) getArguments().getSerializable("list");

        // Prefixes the title with a full-width space.
        tv_title.setText("　 " + eb.getTitle());


        // An empty PicUrl shows neither image nor video; otherwise getIsVideo() == 0 selects the
        // image loader and any other value selects the VideoView.
        if (!eb.getPicUrl().equals("")) {

            if (eb.getIsVideo() == 0) {
                iv_image.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(eb.getPicUrl(), iv_image, ImageLoaderConfig.carouselImageOptions());
            } else {
                Vv_video.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(eb.getPicUrl());
                Vv_video.setVideoURI(uri);
                Vv_video.start();

                // Once the media is prepared, the listener restarts playback and turns on looping,
                // so the clip repeats.
                Vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        mp.setLooping(true);
                    }
                });
            }
        }

        // A and B are always listed; C and D only when non-empty, so a two-option question yields
        // a list of size 2 and positions follow A to D in order.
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

        // Type 2 answers are 正确 or 错误, mapped to 0 and 1; other types use letters, so answer "C"
        // gives isDui 2 and index 2. An unmatched answer leaves isDui at -1 and index unchanged.
        if (eb.getQ_Type() == 2) {
            switch (answer) {
                case "正确":
                    isDui = 0;
                    break;
                case "错误":
                    isDui = 1;
                    break;
            }

            switch (isDui) {
                case 0:
                    index = 0;
                    break;
                case 1:
                    index = 1;
                    break;
            }
        } else {
            switch (answer) {
                case "A":
                    isDui = 0;
                    break;
                case "B":
                    isDui = 1;
                    break;
                case "C":
                    isDui = 2;
                    break;
                case "D":
                    isDui = 3;
                    break;
            }

            switch (isDui) {
                case 0:
                    index = 0;
                    break;
                case 1:
                    index = 1;
                    break;
                case 2:
                    index = 2;
                    break;
                case 3:
                    index = 3;
                    break;
            }
        }


        tv_jieshi.setText(eb.getMemo());
        isQ_Type=eb.getQ_Type();
        // Type 1 hands the adapter the answer letter itself, and every other type gets the index
        // as text, e.g. "1" for answer B. A non-empty CuoTi passes isZQ and that value; an empty
        // one passes 1 and an empty string.
        if (isQ_Type == 1) {
            if (!eb.getCuoTi().equals("")) {
                adapter = new SCorCTAdapter(getActivity(), strList, answer, isZQ, eb.getCuoTi(), isQ_Type);
            } else {
                adapter = new SCorCTAdapter(getActivity(), strList, answer, 1, "", isQ_Type);
            }
        } else {

            if (!eb.getCuoTi().equals("")) {
                adapter = new SCorCTAdapter(getActivity(), strList, index + "", isZQ, eb.getCuoTi(), isQ_Type);
            } else {
                adapter = new SCorCTAdapter(getActivity(), strList, index + "", 1, "", isQ_Type);
            }

        }
        listView.setAdapter(adapter);
    }


    @Override
    @OnClick({R.id.btn_confirm})
    public void onClick(View v) {
        super.onClick(v);
        // confirmed records that any click happened; click blocks every later click after the first,
        // so the choice cannot be changed.
        confirmed = 1;
        if (click == 0) {
            click = 1;
            switch (v.getId()) {
                case R.id.btn_confirm:

                    break;
                default:
                    break;
            }
        }
    }


}
