/*
 * Shows a grid of question numbers and moves the hosting activity to the tapped one. The two
 * constructors select two modes. The list-based one leaves cuoti empty, so initViews shows right
 * and wrong counts and routes taps to the exam activity. The type-based one stores a non-empty
 * type and routes taps to the SCorCTActivity. Each constructor casts the context to the activity
 * it will call back, so the dialog must be built from that activity. Background colours follow the
 * stored night-mode setting when the views are set up.
 */
package com.fennevio.ml.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.activity_lilunxuexi.SCorCTActivity;
import com.fennevio.ml.activity_lilunxuexi.XiTiKaoShiActivity;
import com.fennevio.ml.adapter_lilunxuexi.KaoShiXuHaoListAdapter;
import com.fennevio.ml.util.SpUtils;

import java.util.List;

public class KaoShiXuHaoDialog extends Dialog {
    private Context mContext;
    ImageView iv1;
    GridView gridView;
    TextView tv_zhengque_num,tv_cuowu_num;
    private RelativeLayout rl,rl_dialog;
    View.OnClickListener mOnClick;
    /**
     * The empty string marks exam mode, and the type constructor overwrites it with the given
     * type.
     */
    String cuoti = "";
    List<Integer> dadui;
    List<Integer> dacuo;
    int dqys;
    int index;
    XiTiKaoShiActivity examActivity;
    SCorCTActivity activity;

    /**
     * totalSize is stored in index and handed to the adapter together with the type.
     */
    public KaoShiXuHaoDialog(Context context, int theme, int totalSize ,String type) {
        super(context,theme);
        mContext = context;
        cuoti = type;
        activity = (SCorCTActivity) context;
        index = totalSize;
    }
    public KaoShiXuHaoDialog(Context context, int theme, List<Integer> dadui,List<Integer> dacuo,int dqys,int index) {
        super(context,theme);
        mContext = context;
        this.dadui = dadui;
        this.dacuo = dacuo;
        this.dqys = dqys;
        examActivity = (XiTiKaoShiActivity) context;
        this.index = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kaoshi);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        initViews();
    }
    private void initViews() {
        rl_dialog = (RelativeLayout) findViewById(R.id.rl_dialog);
        rl = (RelativeLayout) findViewById(R.id.rl);
        gridView = (GridView) findViewById(R.id.gridView);
        tv_zhengque_num = (TextView) findViewById(R.id.tv_zhengque_num);
        tv_cuowu_num = (TextView) findViewById(R.id.tv_cuowu_num);
        iv1 = (ImageView) findViewById(R.id.iv1);
        // In exam mode the counts come from the sizes of the two lists, so 18 right and 2 wrong
        // answers show as 18 and 2. The adapter also receives dqys and index.
        if(cuoti.equals("")){
            tv_cuowu_num.setText(""+dacuo.size());
            tv_cuowu_num.setVisibility(View.VISIBLE);
            tv_zhengque_num.setText(""+dadui.size());
            tv_zhengque_num.setVisibility(View.VISIBLE);
            KaoShiXuHaoListAdapter adapter = new KaoShiXuHaoListAdapter(mContext,dadui,dacuo,dqys,index);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position is passed straight through as the page index, so grid
                    // order matches question order.
                    examActivity.setCurrentItem(position);
                }
            });
        }else{
            KaoShiXuHaoListAdapter adapter = new KaoShiXuHaoListAdapter(mContext,cuoti,index);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    activity.setCurrentItem(position);
                }
            });
        }
        isDay();
    }
    /**
     * Reads the yejian preference, which defaults to close. Only the value open switches to the
     * dark colours, and anything else gives the day colours.
     */
    public void isDay(){
        if(SpUtils.get(mContext, "yejian", "close").equals("open")){
            rl_dialog.setBackgroundColor(mContext.getResources().getColor(R.color.black_28282b));
            rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_xitixuhao_top));
            gridView.setBackgroundColor(mContext.getResources().getColor(R.color.black_222225));
        }else{
            rl_dialog.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_xitixuhao_top_day));
            gridView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }
    /**
     * Only iv1 gets this listener. It must be set after the dialog is created, because iv1 is
     * found in onCreate.
     */
    public void setOnClickListener(View.OnClickListener l) {
        mOnClick = l;
        iv1.setOnClickListener(mOnClick);
    }
}
