/* Stand-in for the WeChat SDK's response base class (billing service, not rebuilt): the result code. */
package com.tencent.mm.sdk.modelbase;

/**
 * Unlike the SDK's BaseResp, only errCode is kept here; errStr, transaction and openId are not.
 */
public class BaseResp {
    /** 0 done, -2 cancelled by the user, anything else failed. */
    public int errCode;
}
