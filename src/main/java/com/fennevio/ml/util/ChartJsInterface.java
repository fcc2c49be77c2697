/*
 * Declares the single callback that page JavaScript can invoke in Android.
 */
package com.fennevio.ml.util;

import android.webkit.JavascriptInterface;

public interface ChartJsInterface {

    /**
     * JavaScript调Android代码的接口
     */
    @JavascriptInterface
    void clickOnAndroid();
}
