/*
 * Stand-in for AMap's location SDK client (a location device, not rebuilt). startLocation reports
 * one position on the main thread, taken from the setting ml.location (a JVM property,
 * "latitude,longitude,province,city"); without the setting it reports a failed fix (error code 12,
 * no position).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Reports once; AMap's client by default keeps reporting at an interval.
     */
    public void startLocation() {
        final AMapLocation location = new AMapLocation("amap");
        String setting = System.getProperty("ml.location");
        if (setting == null) {
            location.errorCode = 12;
        } else {
            String[] p = setting.split(",");
            location.setLatitude(Double.parseDouble(p[0].trim()));
            location.setLongitude(Double.parseDouble(p[1].trim()));
            location.setProvince(p[2].trim());
            location.setCity(p[3].trim());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onLocationChanged(location);
            }
        });
    }
}
