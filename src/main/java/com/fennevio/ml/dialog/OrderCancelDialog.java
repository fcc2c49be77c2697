/*
 * Confirms an order cancellation and draws a row of fee steps from a list of OrderCancelKouFei
 * entries beside the iv_right image. The steps can only be sized after the first layout. initViews
 * therefore registers a one-shot layout listener that later measures iv_right and inflates one
 * step per adjacent pair of entries into ll. The screen size is read from the hosting activity in
 * onCreate, so the context must be a BaseActivity. Cancel, save and the fee text report to one
 * listener supplied by the caller.
 */
package com.fennevio.ml.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.entity.OrderCancelKouFei;

import java.util.List;

public class OrderCancelDialog extends Dialog {
    private Context mContext;
    private Button btCancle ,btSave;
    TextView tv_koufei;
    	LinearLayout ll;
    	ImageView iv_right;
    View.OnClickListener mOnClick;
    	LayoutInflater inflater;
    List<OrderCancelKouFei> orderCancelKouFeiList;
    /**
     * Screen size in pixels, read in onCreate before the steps are built.
     */
    int screenHeight,screenWidth;
    int rightWidth;

    public OrderCancelDialog(Context context, List<OrderCancelKouFei> orderCancelKouFeiList) {
        super(context);
        mContext =context;
        this.orderCancelKouFeiList = orderCancelKouFeiList;
        inflater = LayoutInflater.from(context);
    }
    public OrderCancelDialog(Context context, int theme, List<OrderCancelKouFei> orderCancelKouFeiList) {
        super(context,theme);
        mContext =context;
        this.orderCancelKouFeiList = orderCancelKouFeiList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_cancel);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        screenWidth = ((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        initViews();
    }
    private void initViews() {
        btCancle = (Button) findViewById(R.id.dialog_cancle);
        btSave = (Button) findViewById(R.id.dialog_save);
        tv_koufei = (TextView) findViewById(R.id.tv_koufei);
        		ll = (LinearLayout) findViewById(R.id.ll);
        		iv_right = (ImageView) findViewById(R.id.iv_right);
        		// build the fee steps once iv_right has been measured, sharing the remaining width
        		iv_right.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					
					@Override
					public void onGlobalLayout() {
						// The steps are built in a task posted 10 ms later rather than inside this
						// layout callback.
						iv_right.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								rightWidth = iv_right.getMeasuredWidth();
								Log.i("rightWidth", rightWidth+"");
								// n entries give n - 1 steps. An empty or single-entry list adds
								// nothing, and the loop then never reaches the width division.
								for (int i = 0; i < orderCancelKouFeiList.size()-1; i++) {
									final OrderCancelKouFei orderCancelKouFei = orderCancelKouFeiList.get(i);
									View view = inflater.inflate(R.layout.list_item_order_cancel_koufei, null);
									TextView tv_hours = (TextView) view.findViewById(R.id.tv_hours);
									TextView tv_percent = (TextView) view.findViewById(R.id.tv_percent);
									ImageView iv = (ImageView) view.findViewById(R.id.iv);
									View lineview = view.findViewById(R.id.view);
									// Each step gets an equal share of the width left after 80 px
									// and iv_right. For example, a 1080 px screen, a 120 px image
									// and 4 entries give (1080 - 80 - 120) / 3 = 293 px per step,
									// with the remainder dropped by integer division.
									LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((screenWidth-80-rightWidth)/(orderCancelKouFeiList.size()-1), LinearLayout.LayoutParams.WRAP_CONTENT);
									view.setLayoutParams(lp);
									final OrderCancelKouFei orderCancelKouFeiNext = orderCancelKouFeiList.get(i+1);
									// The hour label comes from the next entry and the percentage
									// from the current one, which is why entry i + 1 must exist
									// for each step.
									tv_hours.setText(orderCancelKouFeiNext.getHour()+"小时");
									tv_percent.setText("-"+orderCancelKouFei.getPercent()+"%");
									// Flag 0 draws the step with the plain icon and grey colours.
									// Any other flag uses the highlighted icon, red text and line,
									// and a 3 px tall line.
									if(orderCancelKouFei.getFlag()==0){
										iv.setBackgroundResource(R.drawable.icon_sjx);
										tv_percent.setTextColor(mContext.getResources().getColor(R.color.black_666666));
										lineview.setBackgroundColor(mContext.getResources().getColor(R.color.gray_999999));
									}else{
										iv.setBackgroundResource(R.drawable.icon_sjx_h);
										tv_percent.setTextColor(mContext.getResources().getColor(R.color.text_red));
										lineview.setBackgroundColor(mContext.getResources().getColor(R.color.text_red));
										LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineview.getLayoutParams();
										layoutParams.height = 3;
										lineview.setLayoutParams(layoutParams);
									}
									ll.addView(view);
								}
								
							}
						}, 10);
						// Removing the listener right away keeps later layout passes from adding
						// the steps again.
						iv_right.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
    }

    /**
     * All three views share the listener, which must be set after the dialog is created.
     */
    public void setOnClickListener(View.OnClickListener l) {
        mOnClick = l;
        btCancle.setOnClickListener(mOnClick);
        tv_koufei.setOnClickListener(mOnClick);
        btSave.setOnClickListener(mOnClick);
    }
    /**
     * Colours any given TextView with the text_red colour resource.
     */
    public void setKouFeiRed(TextView v) {
		v.setTextColor(mContext.getResources().getColor(R.color.text_red));
	}
	public Button getCancelBtn(){
		return btCancle;
	}
}
