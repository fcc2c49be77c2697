/*
 * Static checks on whether location providers are enabled, each fetching LocationManager from the
 * given Context. isGPSOrNetOpen combines the satellite (GPS_PROVIDER) and network
 * (NETWORK_PROVIDER) checks.
 */
package com.telrodex.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * GPS及网络定位开关检测
 */
public class GPSUtil {

    /**
     * 检测GPS或AGPS是否有一个已打开
     *
     * @return boolean
     */
    public static final boolean isGPSOrNetOpen(Context context) {
        // The || short-circuits, so when GPS is enabled the network provider is never queried.
        return isGPSOpen(context) || isAGPSOpen(context);
    }

    /**
     * 检查gps是否启用
     * @param context
     * @return boolean
     */
    public static boolean isGPSOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 检查agps是否启用
     * @param context
     * @return boolean
     */
    public static boolean isAGPSOpen(Context context) {
        // The network provider here is what the method name calls AGPS.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
