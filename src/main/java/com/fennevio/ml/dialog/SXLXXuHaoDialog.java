/*
 * Shows a question-number grid for SXLianXiActivity, with counts taken from the two integer lists
 * passed in. The constructor only stores its arguments. onCreate inflates dialog_kaoshi, and then
 * initViews finds the views, fills in the counts and the grid, wires up taps and applies colours
 * through isDay. Because the views exist only after onCreate, setOnClickListener and isDay have to
 * wait until the dialog has been shown.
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
import com.fennevio.ml.activity_lilunxuexi.SXLianXiActivity;
import com.fennevio.ml.adapter_lilunxuexi.KaoShiXuHaoListAdapter;
import com.fennevio.ml.util.SpUtils;

import java.util.List;

public class SXLXXuHaoDialog extends Dialog {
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
    SXLianXiActivity activity;
    /**
     * context is cast to SXLianXiActivity, so passing any other Context throws ClassCastException
     * here. The lists and ints are kept by reference and read later in initViews.
     */
    public SXLXXuHaoDialog(Context context, int theme,List<Integer> dadui,List<Integer> dacuo,int dqys,int index) {
            super(context, theme);
            this.mContext = context;
            this.dadui = dadui;
            this.dacuo = dacuo;
            this.dqys = dqys;
            activity = (SXLianXiActivity)context;
            this.index = index;
    }

    protected void onCreate(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            // The content must be set before initViews, because its findViewById calls find
            // nothing otherwise. The window then spans the full width and is only as tall as its
            // content.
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
        iv1 = (ImageView) findViewById(R.id.iv1);
        // Each count is the size of its list, so a dacuo with 2 entries and a dadui with 3 entries
        // show "2" and "3".
        tv_cuowu_num.setText(dacuo.size() + "");
        tv_cuowu_num.setVisibility(View.VISIBLE);
        tv_zhengque_num.setText(dadui.size() + "");
        tv_zhengque_num.setVisibility(View.VISIBLE);
        // The adapter gets the same lists, plus dqys and index, so the grid and the counts are
        // built from one set of data.
        KaoShiXuHaoListAdapter adapter = new KaoShiXuHaoListAdapter(mContext,dadui,dacuo,dqys,index);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped grid position is passed unchanged to the activity's setCurrentItem.
                activity.setCurrentItem(position);
            }
        });
        isDay();
    }

    public void isDay() {
        // Only a stored "yejian" value of exactly "open" picks the dark colours. "close", which is
        // passed as the fallback, or any other value gives the white scheme.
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
        // Call this only after show, since iv1 is null until initViews runs. The listener is
        // attached to iv1 alone.
        mOnClick =l;
        iv1.setOnClickListener(mOnClick);
    }
}
