/*
 * Shows the result of a theory exam from intent extras: the score, the time and, at 90 or more,
 * the pass styling. The two question lists arrive as serializable extras and are passed on to
 * SCorCTActivity, either all questions or only the wrong ones. Restarting sends a converted
 * subject code to MoNiKaoShiActivity, and closing starts LiLunXueXiActivity.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.domain.ExercisesBean;

import java.io.Serializable;
import java.util.List;

/**
 * 考试成绩
 */

public class KaoShiFenShuActivity extends Activity implements View.OnClickListener {

    private TextView tv_fenshu,tv_time,tv_jiyu,tv_chakansj,tv_zhikanct,tv_chongxinks;
    private RelativeLayout rl_jieguo;
    private ImageView iv_guanbiks,iv_guoguanth;
    /**
     * Subject code in the form MoNiKaoShiActivity reads: an incoming "1" becomes "0" and anything
     * else becomes "1", which that screen maps back to subject 1 or subject 4.
     */
    String km;
    private List<ExercisesBean.JsondataBean> list;
    private List<ExercisesBean.JsondataBean> ctList;
    /**
     * Reused by each click branch that builds an intent.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoshifenshu);
        tv_fenshu=(TextView)findViewById(R.id.tv_fenshu);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_jiyu=(TextView)findViewById(R.id.tv_jiyu);
        tv_chakansj=(TextView)findViewById(R.id.tv_chakansj);
        tv_zhikanct=(TextView)findViewById(R.id.tv_zhikanct);
        tv_chongxinks=(TextView)findViewById(R.id.tv_chongxinks);
        rl_jieguo=(RelativeLayout)findViewById(R.id.rl_jieguo);
        iv_guanbiks=(ImageView)findViewById(R.id.iv_guanbiks);
        iv_guoguanth=(ImageView)findViewById(R.id.iv_guoguanth);
        tv_chakansj.setOnClickListener(this);
        tv_zhikanct.setOnClickListener(this);
        tv_chongxinks.setOnClickListener(this);
        iv_guanbiks.setOnClickListener(this);
        iv_guoguanth.setOnClickListener(this);
        if (getIntent().getStringExtra("km").equals("1")){
            km="0";
        }else{
            km="1";
        }
        ctList= (List<ExercisesBean.JsondataBean>) getIntent().getSerializableExtra("ctlist");
        list= (List<ExercisesBean.JsondataBean>) getIntent().getSerializableExtra("list");
        getData();
    }

    public void getData(){
        // Appending the int score to a string turns it into text, and a missing fenshu extra shows
        // as 0.
        tv_fenshu.setText(getIntent().getIntExtra("fenshu",0)+"");
        tv_time.setText(getIntent().getStringExtra("time"));
        // 90 points is the pass mark
        if (getIntent().getIntExtra("fenshu",0)>=90){
            // Only the passing branch restyles the screen. A score of 89 keeps the layout's own
            // background, text and image, while a score of 90 switches to the pass drawables.
            rl_jieguo.setBackgroundResource(R.drawable.pass_background);
            tv_jiyu.setText("恭喜贺喜！");
            iv_guoguanth.setImageResource(R.drawable.guoguanth);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_guanbiks:
                // Starts a fresh LiLunXueXiActivity, and this screen is not finished here.
                startActivity(new Intent(this,LiLunXueXiActivity.class));
                break;
            case R.id.tv_chakansj:
                intent = new Intent(this, SCorCTActivity.class);
                // Both review buttons use the same ctlist key. Only the from value, chakansj for
                // every question or zhikanct for the wrong ones, tells the two cases apart.
                intent.putExtra("ctlist", (Serializable) list);
                intent.putExtra("from", "chakansj");
                startActivity(intent);
                break;
            case R.id.tv_zhikanct:
                intent = new Intent(this, SCorCTActivity.class);
                intent.putExtra("ctlist", (Serializable) ctList);
                intent.putExtra("from", "zhikanct");
                startActivity(intent);
                break;
            case R.id.tv_chongxinks:
                intent=new Intent(this,MoNiKaoShiActivity.class);
                intent.putExtra("km",km);
                startActivity(intent);
                break;
        }
    }
}
