/*
 * Shows a grid of icons for one category and opens a swipeable detail view at the tapped icon.
 * onCreate sets up the layout and fires a single GET request using the category Flag and ID from
 * the launching Intent. The response arrives in onSuccessResult, which turns each JSON item into a
 * map of IconUrl, Title and Memo in the shared list. It then binds the grid to that list and
 * passes the whole list, plus the tapped position, to TuBiaoViewPagerActivity.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.adapter_lilunxuexi.TuBiaoGridAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuBiaoGridActivity extends BaseActivity {

	private GridView gv_tubiao;
	TuBiaoGridAdapter adapter;
	/**
	 * Filled only in onSuccessResult. The same list instance is shared with the grid adapter and
	 * sent whole to the pager.
	 */
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tubiaogrid);
		setActionBar(getIntent().getStringExtra("title"));
		initRight("");
		gv_tubiao = (GridView) findViewById(R.id.gv_tubiao);
		getJtbzListByID();
	}

	/**
	 * 按类型请求图标列表（一次取第一页，最多 1000 条）
	 */
	public void getJtbzListByID() {
		RequestParams rp = MlApp.getInstance().getLoginParams(); 
		rp.addQueryStringParameter("Flag", getIntent().getStringExtra("Flag"));
		rp.addQueryStringParameter("TypeID", getIntent().getStringExtra("ID"));
		rp.addQueryStringParameter("PageNum", "1");
		rp.addQueryStringParameter("PageSize", "1000");
		// The callback is built with flag 1, which is the case onSuccessResult handles.
		MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.GETJTBZLISTBYID, rp, new MyRequestCallBack(this, 1, true));
	}

	@Override
	public void onSuccessResult(String result, int flag) {
		super.onSuccessResult(result, flag);
		switch (flag) {
		case 1:
			try {
				JSONObject jsonObj = new JSONObject(result);
				// The items must sit in a "jsondata" array; without it a JSONException skips the
				// grid setup.
				JSONArray ja = jsonObj.getJSONArray("jsondata");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jsonObject = ja.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					// getString throws if a key is missing, so one bad item aborts the loop; items
					// already added stay in list, but no adapter is set.
					map.put("IconUrl", jsonObject.getString("IconUrl"));
					map.put("Title", jsonObject.getString("Title"));
					map.put("Memo", jsonObject.getString("Memo"));
					list.add(map);
				}
				// The adapter is created only after every item parsed, so the grid shows the full
				// result at once.
				adapter = new TuBiaoGridAdapter(TuBiaoGridActivity.this, list);
				gv_tubiao.setAdapter(adapter);
				gv_tubiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(TuBiaoGridActivity.this, TuBiaoViewPagerActivity.class);
						intent.putExtra("num", position);
						// ArrayList of HashMap is serializable, so the whole list travels in the
						// Intent and the pager casts it back.
						intent.putExtra("list", (Serializable) list);
						// The position is sent twice: "num" picks the pager's starting page and
						// "danshu" sets its counter, e.g. tapping the third cell (position 2)
						// opens page 2 showing "3".
						intent.putExtra("danshu", position);
						startActivity(intent);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
