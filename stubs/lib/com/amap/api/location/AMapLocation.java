/*
 * Stand-in for AMap's location SDK (a location device, not rebuilt): a position with the city
 * and province it lies in, and an error code (0 = a fix).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city;
    private String province;
    int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
