/*
 * Shows the person from an order's first detail entry and lets the user rate them and write a
 * review. onCreate reads the Serializable "order" extra before initViews, which needs it to fill
 * the name, star bar and photo. Tapping the button runs confirm, which sends the review by GET
 * with a callback tagged 1. onSuccessResult handles that tag, and on a successful reply it returns
 * RESULT_OK, closes this screen and opens the share screen.
 */
package com.fennevio.ml.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.BaseResult;
import com.fennevio.ml.entity.Order;
import com.fennevio.ml.entity.OrderJiaoLian;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;

public class PingJiaActivity extends BaseActivity implements View.OnClickListener {
	private ImageView pingjia_image;
	private RatingBar pingjiaxingji;
	private TextView pingjia_name;
	private RatingBar pingjia_ratbar;
	private EditText pingjia_jiaolian;
	private Button pingjia_butn;
	private Order order;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinglun);
		// initViews and confirm both dereference order, so the launching intent must supply this
		// extra.
		order = (Order)getIntent().getSerializableExtra("order");
		initViews();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.pingjia_butn:
				confirm();
			break;
			default:
			break;
		}
	}
	public void initViews(){
		pingjia_image = (ImageView) findViewById(R.id.pingjia_image);
		pingjiaxingji = (RatingBar) findViewById(R.id.pingjiaxingji);
		pingjia_name = (TextView) findViewById(R.id.pingjia_name);
		setActionBar("评价");
		pingjia_ratbar = (RatingBar) findViewById(R.id.pingjia_ratbar);
		
		pingjia_jiaolian = (EditText) findViewById(R.id.pingjia_jiaolian);
		pingjia_butn = (Button) findViewById(R.id.pingjia_butn);
		
		pingjia_butn.setOnClickListener(this);
		
		
		
	
		// Needs a non-empty order detail list whose first entry is an OrderJiaoLian, or this cast
		// fails.
		pingjia_name.setText(((OrderJiaoLian) order.getOrderDetail().get(0)).getTechName()); 
		// stored star value is on a ten-point scale, the rating bar shows five
		pingjia_ratbar.setRating(((OrderJiaoLian) order.getOrderDetail().get(0)).getTechStar()/2f);
		MlApp.imageLoader.displayImage(((OrderJiaoLian) order.getOrderDetail().get(0)).getTechPic(),pingjia_image,MlApp.getDefaultOptions());
	}
	private void confirm(){
		String contentStr = getEditTextValue(pingjia_jiaolian);

		// Read from pingjiaxingji, the user's input bar; pingjia_ratbar only displays the stored
		// score.
		float star = pingjiaxingji.getRating();
		// Empty text stops here with a toast and sends no request, whatever star value is set.
		if(TextUtils.isEmpty(contentStr)){
			ToastUtil.showToast(PingJiaActivity.this, "请填写评价");
		}else{
			RequestParams rp = MlApp.getInstance().getLoginParams();
			rp.addQueryStringParameter("OrderNO", order.getOrderNO());
			rp.addQueryStringParameter("Content", contentStr );
			// Doubles the five-star input back to the server's scale and truncates to int, so 3.5
			// stars sends 7.
			rp.addQueryStringParameter("Star", (int)(2.0f*star)+"");
		
			MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_PINGJIA, rp, new MyRequestCallBack(PingJiaActivity.this, 1,false));
		
		}
	}
	@Override
	public void onSuccessResult(String result, int flag) {
		switch (flag) {
			case 1:
			{
				// Tag 1 matches the callback created in confirm.
				BaseResult baseResult = BaseResult.parseToT(result,BaseResult.class);
				if(baseResult.getSuccess()){
					ToastUtil.showToast(PingJiaActivity.this, "评价成功");
					setResult(RESULT_OK);
					finish();
					myStartActivityOnlyForResult(PingJiaFenXiangActivity.class, 111);
				}else{
					ToastUtil.showToast(PingJiaActivity.this, "评价失败");
				}
			}
			break;

			default:
			break;
		}
	}

	/**
	 * Left empty, so a failed request keeps the screen open with no message from this class.
	 */
	@Override
	public void onFailResult(String msg, int flag) {
		
	}
	
}
