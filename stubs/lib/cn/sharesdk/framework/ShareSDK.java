/* Stand-in for ShareSDK (a sharing service, not rebuilt): nothing to start or stop. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }
}
