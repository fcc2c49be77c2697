/*
 * Shows training grounds for the current city and chosen subject as markers on an AMap 2D map.
 * Tapping a marker opens ChooseJiaoLianActivity for that ground. onCreate centres the map on the
 * current location when one is known, then requests up to 100 grounds. The reply adds one marker
 * per ground, stores the ground object on its marker for the click handler, and centres on the
 * first ground if there was no location. The MapView's lifecycle calls are forwarded from the
 * activity's own lifecycle methods.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.JiaXiaoInMap;
import com.fennevio.ml.entity.JiaXiaoInMapListResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;

/**
 * 训练场地图：当前城市该科目的训练场标在地图上，点标记进入该训练场的教练列表
 */
public class MapMarkerActivity extends BaseActivity implements AMap.OnMarkerClickListener {

    @ViewInject(R.id.mapView)
    MapView mapView;
    private AMap aMap;
    private int kemu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_marker);
        // Defaults to subject 2. Any value other than 2 is titled as the subject-3 ground, but the
        // raw value is still sent as Km.
        kemu = getIntent().getIntExtra("kemu", 2);
        setActionBar(kemu == 2 ? "科二训练场" : "科三训练场");
        // MapView has to receive onCreate, along with the later resume, pause, save and destroy
        // calls, or the map will not work properly.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        if (Constants.amapLocation != null) {
            // Zoom level 11, the same as the fallback centring in onSuccessResult.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constants.amapLocation.getLatitude(),
                    Constants.amapLocation.getLongitude()), 11));
        }
        getStudyPlace();
    }

    private void getStudyPlace() {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("PageNum", "1");
        // Only the first page is fetched. Any grounds beyond the first 100 never appear on the
        // map.
        rp.addQueryStringParameter("PageSize", "100");
        rp.addQueryStringParameter("CityID", Constants.CityID);
        rp.addQueryStringParameter("FilterFlag", "0");
        rp.addQueryStringParameter("Km", kemu + "");
        MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_GETSTUDYPLACELIST, rp, new MyRequestCallBack(this, 1, true));
    }

    @Override
    public void onSuccessResult(String result, int flag) {
        switch (flag) {
            case 1:
                JiaXiaoInMapListResult mapListResult = JiaXiaoInMapListResult.parseToT(result, JiaXiaoInMapListResult.class);
                if (mapListResult != null && mapListResult.getSuccess()) {
                    for (JiaXiaoInMap jiaXiao : mapListResult.getJsondata()) {
                        // Wd is used as latitude and Jd as longitude.
                        Marker marker = aMap.addMarker(new MarkerOptions()
                                .position(new LatLng(jiaXiao.getWd(), jiaXiao.getJd()))
                                .title(jiaXiao.getPlaceName()).snippet(jiaXiao.getAddress())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker)));
                        // The ground object is attached to its marker so that onMarkerClick can
                        // read its ID without a lookup.
                        marker.setObject(jiaXiao);
                    }
                    // Centres on the first ground only when no location was available in onCreate.
                    // An empty list leaves the camera untouched.
                    if (Constants.amapLocation == null && mapListResult.getJsondata().size() > 0) {
                        JiaXiaoInMap first = mapListResult.getJsondata().get(0);
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(first.getWd(), first.getJd()), 11));
                    }
                } else if (mapListResult != null) {
                    ToastUtil.showToast(this, mapListResult.getMsg());
                }
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Intent intent = new Intent(this, ChooseJiaoLianActivity.class);
        intent.putExtra("kemu", kemu);
        // Relies on every marker having a JiaXiaoInMap attached, which onSuccessResult does for
        // each one it adds.
        intent.putExtra("studyPlaceID", ((JiaXiaoInMap) marker.getObject()).getID());
        startActivity(intent);
        // Returning true consumes the click, so the map's default marker handling does not run.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
