/*
 * Shows a list of question-and-answer pairs loaded from the server, where tapping a question
 * expands its answer. getData requests page 1 with a size of 100 under flag 1. onSuccessResult
 * copies each entry's "Ask" and "Answer" into a map, adds it to the shared list, and only then
 * creates and attaches the adapter. mExpandedMenuPos is the shared state: the click listener
 * toggles it and getView reads it to show one answer panel and the matching arrow, so at most one
 * item is open at a time.
 */
package com.fennevio.ml.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.R;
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

public class XCQandAActivity extends BaseActivity {
    ListView listview;
    /**
     * Each map holds the keys "Ask" and "Answer"; maps are appended in onSuccessResult and read by
     * position in the inner adapter.
     */
    List<Map<String, String>> list;

    private ListViewAdapter mAdapter;
    private int mExpandedMenuPos = -1; // initialize with a non-position
    int max = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qanda);
        setActionBar("学车问答");
        initRight("");

        list = new ArrayList<>();

        listview = (ListView) findViewById(R.id.listview_menu_list);
        listview.setOnItemClickListener(new OnListItemClickListenser());
        getData();
    }

    public void getData() {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        // Only the first page of 100 entries is ever requested, so any further entries are not
        // loaded.
        rp.addQueryStringParameter("PageNum", "1");
        rp.addQueryStringParameter("PageSize", "100");

        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET,
                URLs.GETASKANSWERLIST, rp, new MyRequestCallBack(this,
                        1, true));
    }

    @Override
    public void onSuccessResult(String result, int flag) {
        super.onSuccessResult(result, flag);
        switch (flag) {
            case 1:
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONArray ja = obj.getJSONArray("jsondata");
                    // getString throws JSONException when a key is missing; this ends the loop,
                    // keeps the entries already added, and skips setAdapter.
                    for (int i = 0; i < ja.length(); i++) {

                        JSONObject js = ja.getJSONObject(i);
                        Map<String, String> map = new HashMap<>();

                        map.put("Ask", js.getString("Ask"));
                        map.put("Answer", js.getString("Answer"));

                        list.add(map);
                    }
                    // The adapter is created only after the list is filled, and stored in mAdapter
                    // so the click listener can refresh it.
                    listview.setAdapter(mAdapter = new ListViewAdapter(this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    private class OnListItemClickListenser implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Toggles the open item. For example, with item 2 open, a click on 5 opens 5 and
            // closes 2, and a second click on 5 sets the value back to -1.
            if (position == mExpandedMenuPos) { // click the original expanded
                // item
                mExpandedMenuPos = -1;
            } else {
                mExpandedMenuPos = position;
            }
            // Redraws the visible rows so getView applies the new expanded position.
            mAdapter.notifyDataSetChanged();
        }
    }

    private class ListViewAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;

        public ListViewAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row is inflated once and its ViewHolder is cached in the tag; recycled views
            // reuse the holder instead of calling findViewById again.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(
                        R.layout.listview_menu_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            Map<String, String> map = list.get(position);
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.txt.setText(map.get("Ask"));
                holder.tv_answer.setText(map.get("Answer"));

                // Visibility is set on every bind because a recycled view can still carry the
                // expanded state of the row it showed before.
                holder.menu
                        .setVisibility(position == mExpandedMenuPos ? View.VISIBLE
                                : View.GONE);

                // The arrow icon changes together with the answer panel, so it always matches the
                // row's state.
                if (position == mExpandedMenuPos) {
                    holder.iv_jiantou.setImageResource(R.drawable.wenda_iala);
                } else {
                    holder.iv_jiantou.setImageResource(R.drawable.wenda_jiantou);
                }
            }
            return convertView;
        }

        private class ViewHolder {
            public View root;
            public TextView txt;
            public TextView tv_answer;
            public View menu;
            private ImageView iv_jiantou;

            public ViewHolder(View viewRoot) {
                root = viewRoot;

                txt = (TextView) viewRoot
                        .findViewById(R.id.listview_menu_item_txt);
                tv_answer = (TextView) viewRoot
                        .findViewById(R.id.tv_answer);

                menu = viewRoot.findViewById(R.id.listview_menu_item_menu);
                iv_jiantou = (ImageView) viewRoot
                        .findViewById(R.id.iv_jiantou);
            }
        }
    }
}
