/*
 * Shows the districts of Constants.CityID in a grid and returns the one the user taps. onCreate
 * sends one GET request tagged 1, and onSuccessResult builds the grid from the parsed list. A tap
 * puts the chosen District in the result intent under "district", saves its ID under "districtid"
 * through SpUtils, sets RESULT_OK and closes the screen through AppManager.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.adapter.DistrictGridAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.District;
import com.fennevio.ml.entity.DistrictListResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.SpUtils;
import com.fennevio.ml.util.URLs;
import com.telrodex.common.AppManager;

import java.util.List;

public class ChooseDistrictActivity extends BaseActivity{

    @ViewInject(R.id.gridView)
    GridView gridView;
    DistrictGridAdapter adapter;
    List<District> mList;
    private String districtname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_district);
        setActionBar("切换区域");

        // This is the caller's current district label, which is passed to the grid adapter.
        districtname = getIntent().getStringExtra("districtname");
        getDistrict();

    }

    /**
     * 获取附近区域
     */
    private void getDistrict(){

        RequestParams rp = MlApp.getInstance().getLoginParams();
        // The list depends on Constants.CityID, which the city chooser writes.
        rp.addQueryStringParameter("CityID", Constants.CityID);
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_GETDISTRICTLIST, rp, new MyRequestCallBack(ChooseDistrictActivity.this, 1, true));
    }

    @Override
    public void onSuccessResult(String result, int flag) {
        switch (flag) {
            case 1:
                Log.i("@@@@", result);
                DistrictListResult districtListResult=DistrictListResult.parseToT(result, DistrictListResult.class);
                if(districtListResult!=null&&districtListResult.getCode()==1){
                    mList=districtListResult.getJsondata();
                    adapter=new DistrictGridAdapter(this, mList,districtname);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            Intent intent=new Intent();
                            // The caller reads the whole District back under the key "district" in
                            // onActivityResult.
                            intent.putExtra("district", mList.get(position));
                            SpUtils.put(ChooseDistrictActivity.this,"districtid",mList.get(position).getDistrictID());
                            setResult(RESULT_OK,intent);
                            AppManager.getAppManager().finishActivity();
                        }
                    });
                }else{
                    // A reply that fails to parse shows a fixed text, while a non-success code
                    // shows the server's message.
                    Toast.makeText(this, districtListResult == null ? "获取区域失败" : districtListResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }
}
