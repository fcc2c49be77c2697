/*
 * Lists traffic-sign categories fetched from the server. Tapping a row opens TuBiaoGridActivity
 * with that category's ID and title and Flag "1". Each row is a string map built from one JSON
 * object in the order received.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.adapter_lilunxuexi.TrafficSignAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交通标志
 */
public class TrafficSignActivity extends BaseActivity {
	
	private ListView lv_biaozhi;
	private TrafficSignAdapter adapter;
	List<Map<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trafficsign);
		setActionBar("交通标志");
		lv_biaozhi = (ListView) findViewById(R.id.lv_biaozhi);
		list = new ArrayList<Map<String, String>>();
		getChildListForJtbz();
	}
	
	/**
	 * 获取交通标志列表
	 */
	public void getChildListForJtbz(){
		// Only the login parameters are sent; the callback tag 1 selects the parsing branch in
		// onSuccessResult.
		RequestParams rp = MlApp.getInstance().getLoginParams();
		MlApp.getInstance().getHttpUtilsInstance()
				.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
						URLs.GETCHILDLISTFORJTBZ, rp,
						new MyRequestCallBack(this, 1, true));
	}
	
	
	
	@Override
	public void onSuccessResult(String str, int flag) {
		super.onSuccessResult(str, flag);
		switch (flag) {
		case 1:
			try {
				JSONObject jso = new JSONObject(str);
				JSONArray jsonArray = jso.getJSONArray("jsondata");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Integer fields are turned into strings so that every value fits the
					// Map<String, String> row.
					Map<String, String> map = new HashMap<String, String>();
					map.put("ID", jsonObject.getInt("ID")+"");
					map.put("Title", jsonObject.getString("Title"));//名称
					map.put("Number", jsonObject.getInt("Number")+"");//下属标志个数
					map.put("IconUrl", jsonObject.getString("IconUrl"));//图片链接
					list.add(map);
				}
				// The adapter and click listener are set only after the whole array parses; a
				// JSONException leaves the list without an adapter.
				adapter = new TrafficSignAdapter(TrafficSignActivity.this, list);
				lv_biaozhi.setAdapter(adapter);
				lv_biaozhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(TrafficSignActivity.this,TuBiaoGridActivity.class);
						// The clicked position indexes list directly, since the adapter was built
						// from this same list.
						intent.putExtra("ID",list.get(position).get("ID"));
						intent.putExtra("title",list.get(position).get("Title"));
						intent.putExtra("Flag","1");
						startActivity(intent);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
}
