/*
 * Stand-in for the Alipay SDK (billing service, not rebuilt): it answers every payment as not
 * paid (status 4000). Only a test's own call to setPaidForTest may make it answer paid (9000);
 * lastPayInfoForTest tells a test which order string it was handed.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paid;
    private static volatile String lastPayInfo;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes the following payments answer paid, or not paid again. */
    public static void setPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    /** For tests only: the order string of the last payment, or null; each call forgets it. */
    public static String lastPayInfoForTest() {
        String info = lastPayInfo;
        lastPayInfo = null;
        return info;
    }

    /**
     * Returns at once, ignoring showLoading; Alipay's pay blocks until the payment ends.
     */
    public String pay(String payInfo, boolean showLoading) {
        lastPayInfo = payInfo;
        return paid ? "resultStatus={9000};memo={};result={" + payInfo + "}"
                : "resultStatus={4000};memo={支付未完成};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
