/*
 * Shows dialog_xitixuhao, a list of four blank BankCard rows under a header that follows the
 * scroll position. onCreate inflates the layout, sizes the window and runs initViews. initViews
 * finds the views, attaches the adapter and scroll listener, and then applies colours through
 * isDay. The close image gets its listener from setOnClickListener, which needs initViews to have
 * run first.
 */
package com.fennevio.ml.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.adapter_lilunxuexi.XiTiXuHaoListAdapter;
import com.fennevio.ml.entity.BankCard;
import com.fennevio.ml.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class XiTiXuHaoDialog extends Dialog {
    private Context mContext;
    ListView listView;
    ImageView iv1;
    private  RelativeLayout rl;
    TextView tv_header;

    public XiTiXuHaoDialog(Context context) {
        super(context);
        this.mContext = context;
    }
    public XiTiXuHaoDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xitixuhao);
        // The window fills the width and wraps its height, after the layout has been set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        rl = (RelativeLayout)findViewById(R.id.rl);
        listView = (ListView)findViewById(R.id.listView);
        tv_header = (TextView) findViewById(R.id.tv_header);
        iv1 = (ImageView) findViewById(R.id.iv1);
        List<BankCard> mList = new ArrayList<>();
        // Four new BankCard objects are created with no fields set, so the adapter is given a
        // fixed list of four entries.
        for(int i=0;i<4;i++){
            BankCard bankCard = new BankCard();
           mList.add(bankCard);
        }
        XiTiXuHaoListAdapter adapter = new XiTiXuHaoListAdapter(mContext,mList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll runs as the list moves, and the header shows a fixed label followed by
                // the index of the top visible row. When the third row is at the top, the label
                // ends in "2".
                tv_header.setText("道路交通安全法律、法规和规章"  + firstVisibleItem);

            }
        });
        isDay();
    }

    private void isDay() {
        // The stored "yejian" value must equal "open" for the dark scheme. Anything else,
        // including the "close" fallback, gives the light one.
        if(SpUtils.get(mContext,"yejian","close").equals("open")){
            rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_xitixuhao_top));
            listView.setBackgroundColor(mContext.getResources().getColor(R.color.black_222225));
            tv_header.setBackgroundColor(mContext.getResources().getColor(R.color.black_222225));
            // The header text colour changes with the scheme: #666666 on the dark background and
            // #333333 on the light one.
            tv_header.setTextColor(Color.parseColor("#666666"));
        }else {
            rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_xitixuhao_top_day));
            listView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_header.setBackgroundColor(mContext.getResources().getColor(R.color.white_e5e5e5));
            tv_header.setTextColor(Color.parseColor("#333333"));
        }
    }

    View.OnClickListener mOnClick;
    public void setOnClickListener(View.OnClickListener l) {
        mOnClick =l;
        // Call this after show, because iv1 is null before initViews. Only iv1 receives the
        // listener.
        iv1.setOnClickListener(mOnClick);
    }
}
