/*
 * Shows a question-number grid for XiTiLianXiActivity, built from two integer lists plus dqys and
 * index given at construction. onCreate inflates dialog_kaoshi and calls initViews. initViews
 * fills the two counts, fills the grid through KaoShiXuHaoListAdapter, forwards taps to the
 * activity and finally colours the views with isDay. setOnClickListener and isDay rely on views
 * found in initViews, so they belong after show.
 */
package com.fennevio.ml.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.activity_lilunxuexi.XiTiLianXiActivity;
import com.fennevio.ml.adapter_lilunxuexi.KaoShiXuHaoListAdapter;
import com.fennevio.ml.util.SpUtils;

import java.util.List;

public class XTLXXuHaoDialog extends Dialog {
    private Context mContext;
    GridView gridView;
    ImageView iv1;
    private  RelativeLayout rl,rl_dialog;
    String cuoti = "";
    TextView tv_cuowu_num, tv_zhengque_num;

    List<Integer> dadui;
    List<Integer> dacuo;
    int dqys;
    int index;
    XiTiLianXiActivity activity;
    /**
     * The cast requires context to be an XiTiLianXiActivity, otherwise construction fails with
     * ClassCastException. The arguments are stored as given and used only when onCreate runs.
     */
    public XTLXXuHaoDialog(Context context, int theme,List<Integer> dadui,List<Integer> dacuo,int dqys,int index) {
            super(context, theme);
            this.mContext = context;
            this.dadui = dadui;
            this.dacuo = dacuo;
            this.dqys = dqys;
            activity = (XiTiLianXiActivity)context;
            this.index = index;
    }

    protected void onCreate(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            // setContentView has to come before initViews, or every findViewById there returns
            // null.
            setContentView(R.layout.dialog_kaoshi);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            initViews();
    }

    private void initViews() {
        rl_dialog = (RelativeLayout) findViewById(R.id.rl_dialog);
        rl = (RelativeLayout)findViewById(R.id.rl);
        gridView = (GridView)findViewById(R.id.gridView);
        tv_zhengque_num = (TextView) findViewById(R.id.tv_zhengque_num);
        tv_cuowu_num = (TextView) findViewById(R.id.tv_cuowu_num);
        // The counts are list sizes. With 5 entries in dacuo and none in dadui, the views show "5"
        // and "0".
        tv_cuowu_num.setText(dacuo.size() + "");
        tv_cuowu_num.setVisibility(View.VISIBLE);
        tv_zhengque_num.setText(dadui.size() + "");
        tv_zhengque_num.setVisibility(View.VISIBLE);
        iv1 = (ImageView) findViewById(R.id.iv1);
        // The adapter receives the same lists, dqys and index, so the counts and the grid are
        // built from the same data.
        KaoShiXuHaoListAdapter adapter = new KaoShiXuHaoListAdapter(mContext,dadui,dacuo,dqys,index);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped grid position is passed as-is to the activity's setCurrentItem.
                activity.setCurrentItem(position);
            }
        });
        isDay();
    }

    public void isDay() {
        // The dark colours apply only when the "yejian" value equals "open". The "close" fallback
        // and any other value give the white scheme.
        if(SpUtils.get(mContext,"yejian","close").equals("open")){
            rl_dialog.setBackgroundColor(mContext.getResources().getColor(R.color.black_28282b));
            rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_xitixuhao_top));
            gridView.setBackgroundColor(mContext.getResources().getColor(R.color.black_222225));
        }else {
            rl_dialog.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_xitixuhao_top_day));
            gridView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

    View.OnClickListener mOnClick;
    public void setOnClickListener(View.OnClickListener l) {
        // iv1 is assigned in initViews, so calling this before show throws NullPointerException.
        // Only iv1 gets the listener.
        mOnClick =l;
        iv1.setOnClickListener(mOnClick);
    }
}
