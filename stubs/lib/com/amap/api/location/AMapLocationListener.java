/* Stand-in for AMap's location SDK: the listener that receives each position. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
