/*
 * Opened by WeChat with the payment result in its intent. onCreate hands the intent to the SDK
 * with this activity as handler, then finishes at once, so the activity shows nothing of its own.
 */
package com.sy277.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.sy277.app.core.ui.eventbus.WxPayCallBack;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/** WeChat's answer to a payment: posted as a WxPayCallBack (SUCCESS, CANCEL or FAIL). */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK and ERR_USER_CANCEL get their own codes; every other error code becomes
        // FAIL. errStr goes along as given.
        String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? "SUCCESS"
                : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "CANCEL" : "FAIL";
        EventBus.getDefault().post(new WxPayCallBack(code, resp.errStr));
    }
}
