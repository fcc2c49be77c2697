/*
 * Lets the user pick a city and hands the choice back by writing the static Constants.CityName and
 * Constants.CityID, then finishing with RESULT_OK. onCreate builds a list header holding a
 * located-city grid and an open-city grid, then sends GET requests whose responses reach
 * onSuccessResult tagged 1 (all cities plus open cities) or 2 (ID of the located city). oriList
 * keeps the full server list, while mList is the working list that serves both the pinyin-sorted
 * main list and the search results. Click handlers read mList as it stands when the click happens.
 * Typing in the search box switches between the main list area and a separate filtered list.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.adapter.CityFilterListAdapter;
import com.fennevio.ml.adapter.CityGridAdapter;
import com.fennevio.ml.adapter.CityListAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.BaseResult;
import com.fennevio.ml.entity.ChooseCity;
import com.fennevio.ml.entity.ChooseCityResult;
import com.fennevio.ml.entity.City;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.PinyinComparator;
import com.fennevio.ml.util.PinyinUtils;
import com.fennevio.ml.util.SideBar;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCityActivity extends BaseActivity{

    /**
     * Added as the ListView header, so every main-list position is one more than the matching
     * mList index.
     */
    View headerView;
    GridView gridView,gv_dingwei;
    @ViewInject(R.id.sidrbar)
    SideBar sidrbar;
    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.searchListView)
    ListView searchListView;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.rl_ori_view)
    RelativeLayout rl_ori_view;
    CityGridAdapter adapter;
    CityListAdapter listAdapter;
    List<City> oriList,openCityList;
    /**
     * Holds exactly one entry, dingWeiCity, for the located-city grid.
     */
    List<City> dingweiList=new ArrayList<City>();
    List<City> mList=new ArrayList<City>();
    /**
     * Its name comes from the location fix or a failure text, and its ID is filled in only by the
     * flag-2 response.
     */
    City dingWeiCity;
    private PinyinComparator pinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);

        setActionBar("切换城市");

        headerView = LayoutInflater.from(this).inflate(R.layout.activity_choose_city_header, null);
        gridView = (GridView)headerView.findViewById(R.id.gridView);
        gv_dingwei = (GridView)headerView.findViewById(R.id.gv_dingwei);
        // The header is attached here, before onSuccessResult sets any adapter on listView.
        listView.addHeaderView(headerView);
        dingWeiCity = new City();
        // A null amapLocation means there is no fix, so no ID lookup is sent and the cell shows
        // only the failure text.
        if (Constants.amapLocation != null) {
            dingWeiCity.setCityName(Constants.amapLocation.getCity());
            citydate(Constants.amapLocation.getCity());
        }else {
            dingWeiCity.setCityName("定位失败");
        }
        dingweiList.add(dingWeiCity);
        gv_dingwei.setAdapter(new CityGridAdapter(this, dingweiList));
        gv_dingwei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty ID means the flag-2 response has not arrived or did not succeed, so the
                // cell only shows a toast.
                if(TextUtils.isEmpty(dingWeiCity.getCityID())){
                    ToastUtil.showToast(ChooseCityActivity.this, "获取定位信息失败！");
                }else{
                    itemClick(dingweiList, position);
                }
            }
        });

        pinyinComparator = new PinyinComparator();

        /**
         * 对右侧的字母导航栏的触摸事件进行监听
         */
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String letter) {
                // Walks the sorted mList and selects the first city whose sort letter,
                // upper-cased, matches the touched letter. The +1 skips the header, so if the
                // first "B" city is at index 3 the list selects row 4. If no city matches, the
                // list does not move.
                for (int i = 0; i < mList.size(); i++) {

                    String sortStr = mList.get(i).getSortLetters();
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    if (firstChar == letter.charAt(0)) {
                        listView.setSelection(i+1);
                        break;
                    }
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Despite its name, this requests the full city list, and the reply is handled under flag
        // 1.
        getDistrict();
    }
    /**
     * 为ListView填充数据
     * @param filterStr
     */
    private void filterData(String filterStr){
        // oriList stays null until the flag-1 response arrives, so typing before then changes
        // nothing.
        if(oriList == null){
            return;
        }
        if(mList == null){
            mList = new ArrayList<City>();
        }else{
            mList.clear();
        }
        // An empty filter rebuilds the full sorted list in listAdapter and shows the original view
        // again.
        if(TextUtils.isEmpty(filterStr)){
            mList.addAll(oriList);
            Collections.sort(mList, pinyinComparator);
            listAdapter.updateListView(mList);
            searchListView.setVisibility(View.GONE);
            rl_ori_view.setVisibility(View.VISIBLE);
        }else{
            for(City city : oriList){
                String name = city.getCityName();
                // A city matches if the typed text occurs anywhere in its name, or if either
                // PinyinUtils form, chineseToPinYinF or chineseToPinYinS, starts with the
                // lower-cased text.
                if(name.indexOf(filterStr.toString()) != -1 || PinyinUtils.chineseToPinYinF(name).startsWith(filterStr.toString().toLowerCase()) || PinyinUtils.chineseToPinYinS(name).startsWith(filterStr.toString().toLowerCase())){
                    mList.add(city);
                }
            }
            // A new adapter and listener are built on each keystroke. The search list has no
            // header, so positions index mList directly.
            CityFilterListAdapter cityFilterListAdapter = new CityFilterListAdapter(ChooseCityActivity.this, mList);
            searchListView.setAdapter(cityFilterListAdapter);
            searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    itemClick(mList, position);
                }
            });
            searchListView.setVisibility(View.VISIBLE);
            rl_ori_view.setVisibility(View.GONE);
        }
    }
    /**
     * 定位城市
     * @param cityname
     */
    private void citydate(String cityname){
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("cityname", cityname);
        // The reply is tagged 2 and handled in onSuccessResult, where it sets dingWeiCity's ID.
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_CITYDIZHI, rp, new MyRequestCallBack(ChooseCityActivity.this, 2, false));
    }

    /**
     * 获取附近城市
     */
    private void getDistrict(){
        RequestParams rp = MlApp.getInstance().getLoginParams();
        // Sends the located province, or null when there is no location fix.
        rp.addQueryStringParameter("provinceName", Constants.amapLocation == null ? null : Constants.amapLocation.getProvince());
        rp.addQueryStringParameter("flag", "1");
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_CITY, rp, new MyRequestCallBack(ChooseCityActivity.this, 1, true));
    }

    @Override
    public void onSuccessResult(String result, int flag) {
        switch (flag) {
            case 1:
                ChooseCityResult chooseCityResult=ChooseCityResult.parseToT(result, ChooseCityResult.class);
                // A code of 1 marks success, and any other outcome falls through to the toast.
                if(chooseCityResult!=null&&chooseCityResult.getCode()==1){
                    ChooseCity chooseCity=chooseCityResult.getJsondata();
                    // oriList keeps the server order, and mList is a fresh sorted copy that the
                    // sidebar and list adapter use.
                    oriList=chooseCity.getAllCity();
                    mList = new ArrayList<City>();
                    mList.addAll(oriList);
                    Collections.sort(mList, pinyinComparator);

                    openCityList=chooseCity.getOpenCity();

                    adapter=new CityGridAdapter(this, openCityList);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            itemClick(openCityList, position);
                        }
                    });
                    // listAdapter is created only here, in the same step that sets oriList, so
                    // filterData never reaches its empty-filter branch without it.
                    listAdapter = new CityListAdapter(this, mList);
                    listView.setAdapter(listAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position 0 is the header above the cities
                            if(position > 0){
                                itemClick(mList, position-1);
                            }
                        }
                    });

                }else{
                    // A reply that fails to parse shows a fixed message, while a non-success code
                    // shows the server's message.
                    Toast.makeText(this, chooseCityResult == null ? "获取城市失败" : chooseCityResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                BaseResult baseResult=BaseResult.parseToT(result, BaseResult.class);
                if(baseResult!=null&&baseResult.getCode()==1){
                    try {
                        // The ID is read straight from the raw JSON at jsondata.CityID. If parsing
                        // fails, the error is only printed and dingWeiCity keeps an empty ID.
                        JSONObject jsonObject = new JSONObject(result);
                        String cityId= jsonObject.getJSONObject("jsondata").getString("CityID");
                        dingWeiCity.setCityID(cityId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(this, "获取城市失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private void itemClick(List<City> list, int position) {
        // The launching intent goes back unchanged, so the caller must read the choice from the
        // Constants fields rather than from extras.
        Intent intent=getIntent();
        Constants.CityName=list.get(position).getCityName();
        Constants.CityID=list.get(position).getCityID();
        setResult(RESULT_OK, intent);
        finish();
    }
}
