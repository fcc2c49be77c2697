/*
 * Holds app-wide static values: storage paths under external storage, the mobile-number pattern,
 * the current location and city, and the texts used when sharing. The location and city fields are
 * mutable statics that other screens read. For example, MapMarkerActivity reads amapLocation and
 * CityID when it loads.
 */
package com.fennevio.ml;

import android.os.Environment;

import com.amap.api.location.AMapLocation;
import com.fennevio.ml.util.URLs;

/**
 * 全局常量和当前城市、定位
 */
public class Constants {
    /**
     * Built once when the class loads, by plain string concatenation. No directory is created
     * here; PhotoActivity creates CACHE_DIR through FileUtil before use.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/miaolian";
    public static final String CACHE_DIR = ROOT_DIR + "/cache";
    public static final String DOWNLOAD_DIR = ROOT_DIR + "/download";

    /** 手机号 */
    public static final String PHONE_ZE = "^1[3-9]\\d{9}$";

    /** 当前定位，由首页的定位设置 */
    public static AMapLocation amapLocation;

    /** 当前城市，选择城市后改变 */
    public static String CityID = "1";
    /**
     * Kept as a separate field beside CityID, so anything that changes the city has to update both
     * together.
     */
    public static String CityName = "郑州市";

    public static String shareTitle = "妙练学车";
    public static String shareURL = URLs.API_KNOW;
    public static String shareContent = "邀请你一起用妙练学车：约教练、报驾校、练题考试都在这里";
    public static String shareImageUrl = URLs.IP + "images/share.png";
}
