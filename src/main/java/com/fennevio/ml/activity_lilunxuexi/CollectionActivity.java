/*
 * Lists the chapters of a subject's collected or wrong questions and opens practice on a chosen
 * chapter. The Type and km extras decide the request Flag and the subject code that getData sends,
 * and the reply comes back to onSuccessResult with flag 1. The reply's first entry fills the
 * header row (tv_title, tv_num, qID), and the remaining entries feed the list adapter. Both the
 * header row and the list items start XiTiLianXiActivity with a from code and a QID, while the
 * toggle only saves the ct preference.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.adapter.CollectionAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.SpUtils;
import com.fennevio.ml.util.URLs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏，错题
 */

public class CollectionActivity extends BaseActivity {
    private ListView lv_coll;
    private TextView tv_title;
    private RelativeLayout rl_coll,close_ct;
    private TextView tv_num;
    private CollectionAdapter adapter;
    private List<Map<String,String>> list;
    /**
     * type is the request Flag: "0" for 收藏 and "1" for any other Type. qID is the first reply
     * entry's QID and stays null until a reply has been parsed.
     */
    String type,qID;
    private ToggleButton tb_close_ct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        setActionBar(getIntent().getStringExtra("Type")+"·"+getIntent().getStringExtra("km"));
        if (getIntent().getStringExtra("Type").equals("收藏")){
            type="0";
        }else{
            type="1";
        }
        lv_coll=(ListView)findViewById(R.id.lv_coll);
        lv_coll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long l) {
                Intent intent=new Intent(CollectionActivity.this,XiTiLianXiActivity.class);
                // This is the same Type check as in onCreate: 收藏 sends from=sc, and any other Type
                // sends from=ct.
                if (getIntent().getStringExtra("Type").equals("收藏")){
                    intent.putExtra("from","sc");
                }else{
                    intent.putExtra("from","ct");
                }
                // position indexes list after the header entry was removed, so row 0 maps to the
                // reply's second entry.
                intent.putExtra("QID",list.get(position).get("qid"));
                startActivity(intent);
            }
        });
        tb_close_ct=(ToggleButton)findViewById(R.id.tb_close_ct);
        // The ct preference defaults to "1", so the toggle starts checked until the user turns it
        // off.
        if (SpUtils.get(this,"ct","1").equals("1")){
            tb_close_ct.setChecked(true);
        }else{
            tb_close_ct.setChecked(false);
        }
        tb_close_ct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores "1" when checked and "0" when not, and the check above reads it on the
                // next launch.
                if (tb_close_ct.isChecked()){
                    SpUtils.put(CollectionActivity.this,"ct","1");
                }else{
                    SpUtils.put(CollectionActivity.this,"ct","0");
                }
            }
        });
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_num=(TextView)findViewById(R.id.tv_num);
        rl_coll=(RelativeLayout)findViewById(R.id.rl_coll);
        close_ct=(RelativeLayout)findViewById(R.id.close_ct);
        // The close-wrong-question row is made visible for any Type other than 收藏, and this code
        // never hides it.
        if (!getIntent().getStringExtra("Type").equals("收藏")){
            close_ct.setVisibility(View.VISIBLE);
        }
        rl_coll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CollectionActivity.this,XiTiLianXiActivity.class);
                if (getIntent().getStringExtra("Type").equals("收藏")){
                    intent.putExtra("from","sc");
                }else{
                    intent.putExtra("from","ct");
                }
                // Uses the header entry's QID, which is still null if the reply has not arrived or
                // could not be parsed.
                intent.putExtra("QID",qID);
                startActivity(intent);
            }
        });
        getData();
    }

    public void getData(){
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("Flag",type);
        // Subject code: 科目一 sends km=1, and any other name sends km=4.
        rp.addQueryStringParameter("km",getIntent().getStringExtra("km").equals("科目一")?"1":"4");
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.GETEXAMCHAPTERLISTFORCOL_ERR, rp, new MyRequestCallBack(this, 1, true));
    }

    @Override
    public void onSuccessResult(String result, int flag) {
        super.onSuccessResult(result, flag);
        switch (flag) {
            case 1:
                try {
                    // Each reply builds a new list rather than appending, so a repeat call
                    // replaces the earlier rows.
                    list=new ArrayList<Map<String, String>>();
                    JSONArray ja=new JSONObject(result).getJSONArray("jsondata");
                    for (int i=0;i<ja.length();i++){
                        JSONObject js=ja.getJSONObject(i);
                        Map<String,String> map=new HashMap<>();
                        map.put("title",js.getString("Title"));
                        map.put("num",js.getString("ChapterCnt"));
                        map.put("qid",js.getString("QID"));
                        list.add(map);
                    }
                    // Entry 0 becomes the header and is then removed. With three entries, the
                    // header shows entry 0 and the adapter gets entries 1 and 2.
                    qID=list.get(0).get("qid");
                    tv_title.setText(list.get(0).get("title"));
                    tv_num.setText(list.get(0).get("num"));
                    list.remove(0);
                    adapter=new CollectionAdapter(this, list);
                    lv_coll.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
