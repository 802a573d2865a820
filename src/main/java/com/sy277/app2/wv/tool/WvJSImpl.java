/*
 * Gives page JavaScript access to app functions through this object's @JavascriptInterface
 * methods, and sends results back by loading javascript: URLs into mWebView. Pages can start
 * Alipay or WeChat Pay from JSON order data, open game detail pages, run AppJumpAction routes,
 * read login data, share text and close the page. Payment results return through the page's
 * backtogame function as PayResultInfo JSON, while postJs and onShareResultToJs call other named
 * page functions. mActivity must be set through the three-argument constructor, since many methods
 * use it directly.
 */
package com.sy277.app2.wv.tool;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;
import com.sy277.app.R;
import com.sy277.app.config.OnPayConfig;
import com.sy277.app.core.AppJumpAction;
import com.sy277.app.core.data.model.user.PayInfoVo;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.core.inner.AbsAliPayCallback;
import com.sy277.app.core.pay.alipay.AliPayInstance;
import com.sy277.app.core.tool.AppUtil;
import com.sy277.app.core.tool.ToastT;
import com.sy277.app.core.ui.eventbus.WxPayCallBack;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.kefu.KefuUtils;
import com.sy277.app.model.UserInfoModel;
import com.sy277.app.utils.pay.WeChatPayInstance;
import com.sy277.app1.AppModel;
import com.sy277.app1.utils.ShareUtils;
import com.sy277.app1.view.GameDetailFragment;
import com.sy277.app2.utils.I18nHelper;
import com.sy277.gsonextra.GsonFactory;

import org.json.JSONException;
import org.json.JSONObject;

import ui.fragment.SupportFragment;

/** Android JS注入实现 */
public class WvJSImpl {
    protected Activity mActivity;
    protected WebView mWebView;
    /**
     * When set, h5Goback and payCallBack pop this fragment; otherwise h5Goback finishes mActivity.
     */
    protected SupportFragment mFragment;
    protected String TAG = "JS_INTERFACE";

    public WvJSImpl() {}

    public WvJSImpl(Activity activity, SupportFragment mFragment,WebView webView) {
        this.mActivity = activity;
        this.mFragment = mFragment;
        this.mWebView = webView;
    }

    @JavascriptInterface
    public void JumpAppAction(String actionUrl){
        // JavaScript interface calls arrive off the main thread, so the jump is posted to the UI
        // thread.
        mActivity.runOnUiThread(()->{
            appJumpAction(actionUrl);
        });
    }

    @JavascriptInterface
    public void aliPay(String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // msg is parsed into PayInfoVo. Any exception in parsing or paying is only
                    // printed, and the page receives no result.
                    PayInfoVo payInfoVo = GsonFactory.getSingletonGson().fromJson(msg, new TypeToken<PayInfoVo>() {
                    }.getType());
                    if (payInfoVo.isStateOK()) {

                        //记录我们支付 ---  相关信息
                        OnPayConfig.setPayConfig(payInfoVo.getData().getOut_trade_no(), 0, "alipay");

                        doAliPay(payInfoVo.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @JavascriptInterface
    public String getInterface() {
        return "sdkcall";
    }

    @JavascriptInterface
    public void goToGiftPage(String gameid) {
        // Only non-empty, all-digit IDs open a detail page, always with type 1; anything else is
        // ignored.
        if (!TextUtils.isEmpty(gameid) && TextUtils.isDigitsOnly(gameid)) {
            int gameId = Integer.parseInt(gameid);
            FragmentHolderActivity.startFragmentInActivity(mActivity, GameDetailFragment.Companion.newInstance(gameId, 1,false));
        }

    }

    @JavascriptInterface
    public void getClientType() {
        //没用到
    }

    @JavascriptInterface
    public void goToAppKefuCenterPage() {
       KefuUtils.INSTANCE.toKefu(mActivity,false);
    }

    @JavascriptInterface
    public void goToH5Reward() {
        //没用到
    }

    @JavascriptInterface
    public boolean isGameInstalled(String packageName) {
        // Answers the page with AppUtil.isAppAvailable for the given package name.
        return AppUtil.isAppAvailable(mActivity, packageName);
    }

    @JavascriptInterface
    public void h5Goback() {
        // Pops the fragment when there is one; otherwise finishes the host activity.
        if (mFragment!=null){
            mFragment.pop();
        }else {
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public int isOverSeaPackage() {
        // Returns 0 when AppModel reports CN, and 1 otherwise.
        return AppModel.INSTANCE.isCN() ? 0 : 1;
    }

    @JavascriptInterface
    public void wxPay(String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PayInfoVo payInfoVo = GsonFactory.getSingletonGson().fromJson(msg, new TypeToken<PayInfoVo>() {
                    }.getType());
                    // Same flow as aliPay, but recorded as "wechat" and paid through
                    // WeChatPayInstance. Its result is reported by onWechatPayBack, which takes a
                    // WxPayCallBack.
                    if (payInfoVo.isStateOK()) {

                        //记录我们支付 ---  相关信息
                        OnPayConfig.setPayConfig(payInfoVo.getData().getOut_trade_no(), 0, "wechat");

                        doWechatPay(payInfoVo.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void goGameDetail(String gameid, String gametype) {
        // gametype falls back to 1 when it is empty or not numeric, while gameid must be all
        // digits or nothing opens. For example, ("12", "") opens game 12 with type 1.
        int type = 1;
        if (!TextUtils.isEmpty(gametype) && TextUtils.isDigitsOnly(gametype)) {
            type = Integer.parseInt(gametype);
        }
        if (!TextUtils.isEmpty(gameid) && TextUtils.isDigitsOnly(gameid)) {
            int gameId = Integer.parseInt(gameid);
            FragmentHolderActivity.startFragmentInActivity(mActivity, GameDetailFragment.Companion.newInstance(gameId, type,false));
        }

    }

    @JavascriptInterface
    public void payCallBack(String msg) {
        Log.e("ABCD", msg);
        Log.e(TAG, "payCallback");
        Log.e(TAG, "json：" + msg);

        try {
            JSONObject json = new JSONObject(msg);
            String state = json.optString("state");
            // State "1" means success. "2" and any other value, including a missing state (which
            // optString returns as ""), are treated as failure, and every branch pops the fragment
            // when there is one.
            if ("1".equals(state)) {
                /** code 1 标识 充值成功； */
                ToastT.payInfo(I18nHelper.getStr(R.string.chuzhichenggong));
                if (mFragment!=null){
                    mFragment.pop();
                }
            } else if ("2".equals(state)) {
                ToastT.payError(I18nHelper.getStr(R.string.chuzhishibai));
                if (mFragment!=null){
                    mFragment.pop();
                }

            } else{
                ToastT.payError(I18nHelper.getStr(R.string.chuzhishibai));
                if (mFragment!=null){
                    mFragment.pop();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @JavascriptInterface
    public void jump(String function,  String id ,String type) {
        // 目前只处理 gameinfo
        switch (function){
            // Only "gameinfo" acts, forwarding id and type to goGameDetail; the other listed names
            // and any unlisted ones do nothing.
            case "page":
                break;
            case "couponlist":
                break;
            case "gameinfo":
                goGameDetail(id,type);
                break;
            case "payorder":
                break;
            case "gonglv":
                break;
            case "heji":
                break;
            case "inivite":
                break;
            case  "no_jump":
                break;
        }

    }

    /**
     * 获取用户token
     */
    @JavascriptInterface
    public void getUserIdToken() {
        // Replies by calling the page's getUser function with "uid#token", or "no_login" when
        // logged out. A logged-in user without stored info gets no reply.
        if (UserInfoModel.Companion.getInstance().isLogined()){
            UserInfoVo.DataBean userInfo = UserInfoModel.Companion.getInstance().getUserInfo();
            if (userInfo!=null){
                postJs("getUser",userInfo.getUid()+"#"+ userInfo.getToken() );
            }
        }else {
            postJs("getUser","no_login");
        }
    }
    /**
     * Sends the same reply as getUserIdToken but to the page's freshUser function. It is not a
     * JavaScript interface method, so the app side calls it.
     */
    public void freshUser(){
        if (UserInfoModel.Companion.getInstance().isLogined()){
            UserInfoVo.DataBean userInfo = UserInfoModel.Companion.getInstance().getUserInfo();
            if (userInfo!=null){
                postJs("freshUser",userInfo.getUid()+"#"+ userInfo.getToken() );
            }
        }else {
            postJs("freshUser","no_login");
        }
    }

    private boolean checkLogin() {
        // 检查用户是否已登录
        return UserInfoModel.Companion.getInstance().isLogined();
    }

    /**
     * 获取用户Token
     * @return 用户Token
     */
    @JavascriptInterface
    public String getUserToken() {
        return UserInfoModel.Companion.getInstance().getUserInfo().getToken();
    }

    /**
     * 获取APP版本号
     *H5
     * @return 版本号
     */
    @JavascriptInterface
    public int getAndroidAppVersion() {
        // Returns the version code from AppUtil for mActivity.
        return AppUtil.getVersionCode(mActivity);
    }

    /**
     *  执行 App 内跳转
     * @param action
     */
    private void appJumpAction(String action) {


        // A new AppJumpAction, bound to mActivity, handles each route.
        AppJumpAction appjumpAction = new AppJumpAction(mActivity);
        appjumpAction.jumpAction(action);
    }

    public void payBackToH5(int status, String msg) {
        // Reports with type 0, whereas the Alipay callbacks use type 1 and the WeChat path uses
        // type 3.
        payBackToH5(status, msg, 0);
    }

    /**
     * 告诉H5支付结果
     *
     * @param status
     * @param msg
     * @param type
     */

    public void payBackToH5(int status, String msg, int type) {
        PayResultInfo payResultInfo = new PayResultInfo(status, msg, type);
        String json = GsonFactory.getSingletonGson().toJson(payResultInfo);
        Log.e(TAG, "payBackToH5:json = " + json);
        if (mWebView != null) {
            // The JSON is placed inside single quotes in the javascript: URL, so backtogame
            // receives it as one string argument.
            mWebView.loadUrl("javascript:backtogame('" + json + "')");
        }
    }

    public void onShareResultToJs(String json) {
        if (mWebView != null) {
            // The JSON goes in single quotes, as in payBackToH5, but to the page's onShareResult
            // function.
            mWebView.loadUrl("javascript:onShareResult('" + json + "')");
        }
    }

    @JavascriptInterface
    public void systemShare(String title, String text) {
        if (mActivity != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
            ShareUtils shareUtils = new ShareUtils();
            // Title and text are joined with "。" into one share string; both must be non-empty.
            shareUtils.share(mActivity, title + "。" + text);
        }
    }

    @JavascriptInterface
    public void close() {
        //关闭当前页面
        if (mActivity!=null){
            mActivity.finish();
        }
    }

    public void postJs(String tag, String msg) {
        if (mActivity != null && mWebView != null) {
            mActivity.runOnUiThread(() -> {
                // The message is wrapped in double quotes, so postJs("getUser", "7#abc") runs
                // getUser("7#abc") in the page.
                mWebView.loadUrl("javascript:" + tag + "(\"" + msg + "\")");
            });
        }
    }


    private void doWechatPay(PayInfoVo.DataBean payInfoVo) {
        WeChatPayInstance.getInstance().startPay(mActivity, payInfoVo);
    }

    public void onWechatPayBack(WxPayCallBack payCallBack) {
        // return_code is compared case-insensitively: SUCCESS reports status 1, FAIL reports 2
        // with return_msg as the text, and CANCEL reports 3, all with type 3. Any other code
        // produces no toast and no page call.
        if ("SUCCESS".equalsIgnoreCase(payCallBack.getReturn_code())) {
            ToastT.success(I18nHelper.getStr(R.string.zhifuchenggong));
            onH5PayBack(1, payCallBack.getReturn_code(), 3);
        } else if ("FAIL".equalsIgnoreCase(payCallBack.getReturn_code())) {
            ToastT.normal(I18nHelper.getStr(R.string.zhifushibai));
            onH5PayBack(2, payCallBack.getReturn_msg(), 3);
        } else if ("CANCEL".equalsIgnoreCase(payCallBack.getReturn_code())) {
            ToastT.normal(I18nHelper.getStr(R.string.zhifuquxiao));
            onH5PayBack(3, payCallBack.getReturn_code(), 3);
        }
    }

    private void doAliPay(PayInfoVo.DataBean payInfoVo) {
        // Maps Alipay success, failure and cancel to statuses 1, 2 and 3 with type 1, each with a
        // toast.
        AbsAliPayCallback callback = new AbsAliPayCallback() {
            @Override
            public void onAliPaySuccess() {
                ToastT.success(I18nHelper.getStr(R.string.zhifuchenggong));
                onH5PayBack(1, I18nHelper.getStr(R.string.zhifubaochongzhichenggong), 1);
            }

            @Override
            public void onFailure(String msg) {

                ToastT.normal(I18nHelper.getStr(R.string.zhifushibai));
                onH5PayBack(2, I18nHelper.getStr(R.string.code_68a820f9) + msg, 1);
            }

            @Override
            public void onCancel() {
                ToastT.normal(I18nHelper.getStr(R.string.zhifuquxiao));
                onH5PayBack(3, I18nHelper.getStr(R.string.zhifubaozhifuquxiao), 1);
            }
        };
        // Version "v1" uses pay and "v2" uses payV2. Any other version starts no payment, so the
        // page never gets a result.
        if ("v1".equalsIgnoreCase(payInfoVo.getVersion())) {
            AliPayInstance.getInstance().pay(mActivity, payInfoVo.getPay_str(), callback);
        } else if ("v2".equalsIgnoreCase(payInfoVo.getVersion())) {
            AliPayInstance.getInstance().payV2(mActivity, payInfoVo.getPay_str(), callback);
        }
    }

    /**
     * Builds the same backtogame call as payBackToH5 and is used by both payment paths.
     */
    private void onH5PayBack(int status, String msg, int type) {
        PayResultInfo payResultInfo = new PayResultInfo(status, msg, type);
        String json = GsonFactory.getSingletonGson().toJson(payResultInfo);
        if (mWebView != null) {
            mWebView.loadUrl("javascript:backtogame('" + json + "')");
        }
    }

    /**
     * Gson turns the fields into JSON keys status, msg and type. The two-argument constructor
     * leaves type at 0.
     */
    static class PayResultInfo {
        int status;
        String msg;
        int type;

        public PayResultInfo(int status, String msg) {
            this.status = status;
            this.msg = msg;
        }

        public PayResultInfo(int status, String msg, int type) {
            this.status = status;
            this.msg = msg;
            this.type = type;
        }
    }

}
