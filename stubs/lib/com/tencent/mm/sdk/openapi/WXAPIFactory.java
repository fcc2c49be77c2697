/*
 * Stand-in for the WeChat SDK (billing service, not rebuilt): on this machine WeChat is not
 * installed, so every payment stops at the app's "not installed" message. Only a test's own call
 * to setPaidForTest makes WeChat present and pay: the request is then answered as WeChat does,
 * by starting the app's wxapi.WXPayEntryActivity with the result.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static final String ERR_CODE = "wx_errCode";
    private static volatile boolean paid;

    /** For tests only: WeChat is present and pays the following requests, or is absent again. */
    public static void setPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * The appId and checkSignature arguments are ignored here, whereas the SDK checks the app's
     * signature when checkSignature is true.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean isWXAppInstalled() {
                return paid;
            }

            public boolean isWXAppSupportAPI() {
                return paid;
            }

            // The request's fields are never checked here, so any request answers errCode 0; the
            // SDK's sendReq returns false for a request that fails checkArgs.
            public boolean sendReq(BaseReq req) {
                if (!paid) return false;
                Intent result = new Intent().setComponent(new ComponentName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXPayEntryActivity"));
                result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(result.putExtra(ERR_CODE, 0));
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) return false;
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
