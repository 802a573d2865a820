/*
 * A single shared instance. Each startPay builds a fresh IWXAPI registered with the order's own
 * app id and copies the server's order fields into a PayReq as they are.
 */
package com.sy277.app.utils.pay;

import android.app.Activity;

import com.sy277.app.core.data.model.user.PayInfoVo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends a WeChat app-pay request; WeChat answers to com.sy277.app.wxapi.WXPayEntryActivity, which
 * posts the outcome as a WxPayCallBack on EventBus.
 */
public class WeChatPayInstance {
    private static final WeChatPayInstance instance = new WeChatPayInstance();

    public static WeChatPayInstance getInstance() {
        return instance;
    }

    public void startPay(Activity activity, PayInfoVo.DataBean data) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, data.getAppid());
        // registerApp runs before sendReq so that WeChat knows which app id the request comes
        // from.
        api.registerApp(data.getAppid());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.packageValue = data.getPackageValue();
        // The signature is passed on as received and nothing here computes it, so every field must
        // come from the same server order.
        req.sign = data.getSign();
        api.sendReq(req);
    }
}
