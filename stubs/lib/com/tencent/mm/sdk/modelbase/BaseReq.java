/* Stand-in for the WeChat SDK's request base class (billing service, not rebuilt). */
package com.tencent.mm.sdk.modelbase;

/**
 * Unlike the SDK's BaseReq, this class declares no transaction field and no getType or checkArgs.
 */
public abstract class BaseReq {
}
