/*
 * Shows test statistics for one subject: a pie chart of tested versus untested percentages, the
 * counts behind them, and a list of past test records. init binds the views and draws the pie with
 * default values, then getData requests the records. onSuccessResult fills the counts and
 * percentages, and either builds the record list and redraws the pie or swaps the list for an
 * empty placeholder. init must run before getData because the response handler writes to the views
 * it binds.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.adapter.StatisticsAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.domain.StatisticsBean;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.view.PieChart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计
 */
public class StatisticsActivity extends BaseActivity {
	
	private PieChart pie;
	private LinearLayout no_rank;
	private List<StatisticsBean> list;
	private ListView lv_record;
	private StatisticsAdapter adapter;
	private TextView tv_TestCnt,tv_TestPercent,tv_UnTestCnt,tv_UnTestPercent;
	/**
	 * The defaults make the first pie fully untested (100 grey, 0 blue) until the server values
	 * arrive.
	 */
	float mTestPercent = 0;
    float mUnTestPercent = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		// A "km" extra of "1" titles the screen for subject one and any other value for subject
		// four; the same extra is sent as the request parameter.
		if (getIntent().getStringExtra("km").equals("1")) {
			setActionBar("统计·科目一");
		} else {
			setActionBar("统计·科目四");
		}
		init();
		getData();
	}

	public void init(){
		pie = (PieChart) findViewById(R.id.pie);
		// Three slices, in the same order as the colours: untested in grey, a fixed 0 slice in
		// red, and tested in blue.
		pie.initSrc(new float[]{mUnTestPercent,0F,mTestPercent}, new String[]{"#cccccc","#ea5e5b","#3db4e8"},
				new PieChart.OnItemClickListener() {

					@Override
					public void click(int position) {

					}
				});
		no_rank = (LinearLayout) findViewById(R.id.no_rank);
		tv_TestCnt = (TextView) findViewById(R.id.tv_TestCnt);
		tv_TestPercent = (TextView) findViewById(R.id.tv_TestPercent);
		tv_UnTestCnt = (TextView) findViewById(R.id.tv_UnTestCnt);
		tv_UnTestPercent = (TextView) findViewById(R.id.tv_UnTestPercent);
		lv_record = (ListView) findViewById(R.id.lv_record);
		list = new ArrayList<StatisticsBean>();
	}
	
	/**
	 *获取记录
	 */
	public void getData(){
		RequestParams rp = MlApp.getInstance().getLoginParams();
		rp.addQueryStringParameter("km", getIntent().getStringExtra("km"));
		// The callback is tagged with flag 1, the case handled in onSuccessResult.
		MlApp.getInstance().getHttpUtilsInstance()
				.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
						URLs.GETTESTRECORD, rp,
						new MyRequestCallBack(this, 1, true));
	}
	
	@Override
	public void onSuccessResult(String str, int flag) {
		super.onSuccessResult(str, flag);
		switch (flag) {
		case 1:
			try {
				JSONObject jso = new JSONObject(str);
				JSONObject jsondata = jso.getJSONObject("jsondata");
				// Integer percentages are stored into the float fields that feed the pie.
				mTestPercent = jsondata.getInt("TestPercent");
				mUnTestPercent = jsondata.getInt("UnTestPercent");
				tv_TestCnt.setText(jsondata.getInt("TestCnt")+"道");
				tv_UnTestCnt.setText(jsondata.getInt("UnTestCnt")+"道");
				tv_TestPercent.setText(jsondata.getInt("TestPercent")+"%");
				tv_UnTestPercent.setText(jsondata.getInt("UnTestPercent")+"%");
				JSONArray jsonArray = jsondata.getJSONArray("TestData");
				// The pie is redrawn only when records exist; with an empty TestData the
				// percentage texts update, but the pie keeps its initial 100/0 split.
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject js = jsonArray.getJSONObject(i);
						StatisticsBean statisticsBean = new StatisticsBean();
						// Score is an int in the JSON and is stored as a string.
						statisticsBean.setFraction(""+js.getInt("Score"));
						statisticsBean.setTime(js.getString("UseTime"));
						statisticsBean.setDate(js.getString("TestDate"));
						list.add(statisticsBean);
					}
					adapter = new StatisticsAdapter(StatisticsActivity.this, list);
					lv_record.setAdapter(adapter);
					pie.initSrc(new float[]{mUnTestPercent,0F,mTestPercent}, new String[]{"#cccccc","#ea5e5b","#3db4e8"},
							new PieChart.OnItemClickListener() {

						@Override
						public void click(int position) {

						}
					});
				} else {
					// Hides the empty list and shows the no-records placeholder instead.
					lv_record.setVisibility(View.GONE);
					no_rank.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
}
