/*
 * Lists the chapter-practice categories for one subject and opens XiTiLianXiActivity for the one
 * tapped. onCreate maps the "km" extra to a query value, runs init and then getData.
 * onSuccessResult fills list and qID in the same order, so a row position also indexes qID. That
 * lets the click listener turn a tapped row into a TypeID.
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
import com.fennevio.ml.adapter_lilunxuexi.ZJLXAdapter;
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

public class ZJLXActivity extends BaseActivity {

    private ListView lv_zjlx;
    private ZJLXAdapter adapter;
    private List<Map<String, String>> list;
    /**
     * A "km" extra of "0" becomes "1"; any other value becomes "4". A missing extra throws on
     * equals.
     */
    String km;

    /**
     * Type IDs in row order.
     */
    List<Integer> qID = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zjlx);
        setActionBar("章节练习");
        if(getIntent().getStringExtra("km").equals("0")){
            km = "1";
        }else{
            km = "4";
        }
        // init runs first so list exists when the response adds to it.
        init();
        getData();
    }

    public void init(){
        lv_zjlx = (ListView) findViewById(R.id.lv_zjlx);
        list = new ArrayList<>();
    }

    public void getData(){
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("Flag", "0");
        rp.addQueryStringParameter("km", km);
        // Only the first page of up to 10 types is requested.
        rp.addQueryStringParameter("PageNum", "1");
        rp.addQueryStringParameter("PageSize", "10");
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.GETEXAMTYPELIST, rp, new MyRequestCallBack(this, 1, true));
    }

    @Override
    public void onSuccessResult(String result, int flag) {
        super.onSuccessResult(result, flag);
        switch (flag) {
            case 1:
                try {
                   // Each element needs ID, Title and Number, or the whole parse stops at
                   // JSONException.
                   JSONArray ja =  new JSONObject(result).getJSONArray("jsondata");
                    for(int i=0;i<ja.length();i++){
                        JSONObject js = ja.getJSONObject(i);
                        qID.add(js.getInt("ID"));
                        String title = js.getString("Title");
                        String number = js.getString("Number");
                        Map<String,String> m = new HashMap<String,String>();
                        m.put("title",title);
                        m.put("number",number);
                        list.add(m);
                    }
                    adapter = new ZJLXAdapter(this,list);
                    lv_zjlx.setAdapter(adapter);
                    lv_zjlx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(ZJLXActivity.this, XiTiLianXiActivity.class);
                            // "zj" makes the next screen use chapter mode with Flag "0"; e.g.
                            // tapping row 2 sends qID.get(2) as TypeID.
                            intent.putExtra("from","zj");
                            intent.putExtra("TypeID",String.valueOf(qID.get(position)));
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
