/*
 * Screen titled 错题; onCreate only inflates the activity_error layout and sets the action bar
 * title, and the list, adapter and view fields declared on it are not assigned here.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.adapter.CollectionAdapter;

import java.util.List;
import java.util.Map;

public class ErrorActivity extends BaseActivity {
    private ListView lv_coll;
    private TextView tv_title;
    private RelativeLayout rl_coll;
    private TextView tv_num;
    private CollectionAdapter adapter;
    private List<Map<String,String>> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        setActionBar("错题");
    }
}
