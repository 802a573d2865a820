/*
 * Lacks the returnKey and extData fields of the OpenSDK's PayResp.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Stand-in for the WeChat OpenSDK's app-pay response (see WXAPIFactory). */
public class PayResp extends BaseResp {
    public String prepayId;
}
