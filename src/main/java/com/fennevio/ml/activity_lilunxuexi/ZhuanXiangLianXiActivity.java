/*
 * Shows the special-practice screen: a grid of exam question types for the chosen subject and a
 * list of traffic-sign categories, each loaded by its own GET request sent from onCreate. Both
 * responses come back through onSuccessResult, told apart by the flag 1 or 2 given to
 * MyRequestCallBack. Each branch parses the "jsondata" array into title/number maps plus a
 * parallel ID list, then builds its adapter and wires a click listener. Grid clicks open
 * XiTiLianXiActivity with the type ID, while list clicks open TrafficSignActivity for the first
 * row and TuBiaoGridActivity for the others. Each branch touches only its own lists and view.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.adapter_lilunxuexi.ZhuanXiangLianXiGridAdapter;
import com.fennevio.ml.adapter_lilunxuexi.ZhuanXiangLianXiListAdapter;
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
 * 专项练习列表
 */

public class ZhuanXiangLianXiActivity extends BaseActivity {

    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.gridView)
    GridView gridView;

    ZhuanXiangLianXiGridAdapter gridAdapter;
    ZhuanXiangLianXiListAdapter listAdapter;

    /**
     * IDs of the grid items, appended in the same order as list, so grid position i maps to
     * idList.get(i).
     */
    List<Integer> idList = new ArrayList<>();
    /**
     * Parallel to jtbzList: index i holds the ID of the list row i, and the click handler relies on
     * that alignment.
     */
    List<Integer> jtbzIdList = new ArrayList<>();

    /**
     * Rows for the grid adapter, each a map with "title" and "number" keys taken from the
     * question-type response.
     */
    private List<Map<String, String>> list;
    /**
     * Rows for the list adapter with the same keys, from the traffic-sign response; the click
     * handler also reads the title from here.
     */
    private List<Map<String, String>> jtbzList;
    /**
     * Only entries with a non-empty IconUrls array are added, so this list can be shorter than
     * jtbzList and its indices need not match jtbzList positions.
     */
    List<JSONArray> imgList;

    /**
     * Subject code sent as the "km" query parameter of the question-type request.
     */
    String km;

    int listl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanxianglianxi);
        setActionBar("专项练习");

        // The "km" extra must be present, because getStringExtra returns null when it is missing
        // and calling equals on null throws. An extra of "0" selects subject "1", and any other
        // value, e.g. "1", selects "4".
        if (getIntent().getStringExtra("km").equals("0")) {
            km = "1";
        } else {
            km = "4";
        }

        // The lists are created before the requests go out, since both response branches append to
        // them.
        list = new ArrayList<Map<String, String>>();
        jtbzList = new ArrayList<Map<String, String>>();
        imgList = new ArrayList<>();

        getData();
        getExamTypeListForJtbz();
    }

    /**
     * Asks for up to 100 question types (page 1, PageSize 100) for the current km, building on the
     * shared login parameters. The reply reaches onSuccessResult with flag 1.
     */
    public void getData() {
        RequestParams rp = MlApp.getInstance().getLoginParams();

        rp.addQueryStringParameter("Flag", "1");
        rp.addQueryStringParameter("km", km);
        rp.addQueryStringParameter("PageNum", "1");
        rp.addQueryStringParameter("PageSize", "100");

        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET,
                URLs.GETEXAMTYPELIST, rp, new MyRequestCallBack(this, 1, true));

    }

    /**
     * Asks for the traffic-sign categories using only the login parameters. The reply reaches
     * onSuccessResult with flag 2.
     */
    public void getExamTypeListForJtbz() {
        RequestParams rp = MlApp.getInstance().getLoginParams();

        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET,
                URLs.GETEXAMTYPELISTFORJTBZ, rp, new MyRequestCallBack(this, 2, true));

    }

    /**
     * Dispatches on the flag carried by the callback: 1 fills the grid and 2 fills the list. A
     * JSONException, e.g. a missing "ID" key in one element, is printed and ends that branch.
     * Items appended before the failure stay in the lists, but no adapter is set for that branch.
     */
    @Override
    public void onSuccessResult(String result, int flag) {
        super.onSuccessResult(result, flag);
        switch (flag) {
            case 1:
                try {
                    JSONArray ja = new JSONObject(result).getJSONArray("jsondata");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject js = ja.getJSONObject(i);

                        // The ID is added before the row, so idList and list grow in step; getInt
                        // throws if "ID" is absent.
                        idList.add(js.getInt("ID"));

                        String title = js.getString("Title");
                        String number = js.getString("Number");

                        Map<String, String> m = new HashMap<String, String>();
                        m.put("title", title);
                        m.put("number", number);
                        list.add(m);
                    }

                    gridAdapter = new ZhuanXiangLianXiGridAdapter(this, list);

                    gridView.setAdapter(gridAdapter);

                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(ZhuanXiangLianXiActivity.this, XiTiLianXiActivity.class);
                            intent.putExtra("from", "zx");

                            // position indexes idList directly, which relies on the grid showing
                            // list in its original order.
                            intent.putExtra("TypeID", String.valueOf(idList.get(position)));
                            startActivity(intent);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 2:

                try {
                    JSONArray ja = new JSONObject(result).getJSONArray("jsondata");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject js = ja.getJSONObject(i);

                        jtbzIdList.add(js.getInt("ID"));

                        String title = js.getString("Title");
                        String number = js.getString("Number");

                        Map<String, String> m = new HashMap<String, String>();
                        m.put("title", title);
                        m.put("number", number);
                        jtbzList.add(m);

                        // A row with no icons adds nothing here, which shifts every later icon
                        // entry one index earlier relative to jtbzList.
                        if (js.getJSONArray("IconUrls").length() != 0)
                            imgList.add(js.getJSONArray("IconUrls"));
                    }

                    listAdapter = new ZhuanXiangLianXiListAdapter(this, jtbzList, imgList, jtbzIdList);

                    listView.setAdapter(listAdapter);

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The first row opens TrafficSignActivity and passes neither its ID
                            // nor its title. Every other row sends its ID, its title and Flag "0"
                            // to TuBiaoGridActivity.
                            if (position == 0)
                                myStartActivityOnly(TrafficSignActivity.class);
                            else {
                                Intent intent = new Intent(ZhuanXiangLianXiActivity.this, TuBiaoGridActivity.class);
                                // The same position indexes both jtbzIdList and jtbzList, which
                                // holds because the loop above appended to both together.
                                intent.putExtra("ID", String.valueOf(jtbzIdList.get(position)));
                                intent.putExtra("title", jtbzList.get(position).get("title"));
                                intent.putExtra("Flag", "0");

                                startActivity(intent);
                            }

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

}
