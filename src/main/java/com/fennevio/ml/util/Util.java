/*
 * Static helpers for device and app facts: network state, the phone's device id, this app's
 * version, whether another package is installed, and loading an image file shrunk by a
 * power-of-two sample size. Each call stands alone and nothing is cached between calls.
 */
package com.fennevio.ml.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class Util {

    public static boolean isNetworkConnected(Context context) {
        // A null context gives false instead of throwing, and so does a missing
        // ConnectivityManager or no active network.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean objectNotNull(Object object) {
        return object != null;
    }

    public static String getImei(Context context) {
        try {
            // Without the phone-state permission this throws SecurityException; both that case and
            // a null id come back as an empty string.
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the running app's own package, so the checked exception is wrapped
            // as an unchecked one and callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionCode(Context context) {
        return String.valueOf(packageInfo(context).versionCode);
    }

    public static String getAppVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /** 是否安装了某个应用 */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 读取图片并缩小到边长不超过800 */
    public static Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image size into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Doubles the sample size until both sides, by integer division, are at most 800. For
        // example, 3000x2000 goes 1, 2, 4 and ends near 750x500, while a 1601-wide image stops at
        // 2 because 1601/2 is 800.
        int scale = 1;
        while (options.outWidth / scale > 800 || options.outHeight / scale > 800) scale *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }
}
