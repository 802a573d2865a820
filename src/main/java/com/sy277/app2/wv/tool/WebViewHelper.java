/*
 * Builds the WebView callbacks and loading helpers that the app's web pages share.
 * createWebChromeClient forwards progress and titles to a ProgressCallback and also posts
 * non-empty titles on LiveBus. createWebViewClient lets file and http(s) URLs load in place,
 * reloads WeChat Pay URLs with a Referer header, and hands every other scheme to an external
 * activity, falling back to Google Play when an intent names a package. loadUrl is the entry point
 * for a first load: it applies the same Referer rule, and otherwise passes the URL through
 * FastMobManager and then appends the current user's uid, username and token.
 */
package com.sy277.app2.wv.tool;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fast.mob.FastMobManager;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.core.tool.ToastT;
import com.sy277.app.model.UserInfoModel;
import com.sy277.app.utils.CommonUtils;
import com.sy277.event.LiveBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一的 WebView 配置和工具类
 * 提供 WebChromeClient、WebViewClient 等的统一创建和配置
 */
public class WebViewHelper {

    /**
     * Sent as the Referer header whenever a URL contains "//wx.tenpay.com", both by loadUrl and by
     * in-page navigation in shouldOverrideUrlLoading.
     */
    public static final String REFERER_WECHAT = "https://pay.gamehub.example";

    /**
     * 创建统一的 WebChromeClient
     *
     * @param callback 回调接口，用于处理进度、标题等事件
     * @return WebChromeClient 实例
     */
    public static WebChromeClient createWebChromeClient(ProgressCallback callback) {
        // The callback may be null, so every override checks it before forwarding.
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (callback != null) {
                    callback.onProgressChanged(newProgress);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Shows the alert text as a toast, and returning false leaves the JsResult to the
                // default WebChromeClient handling.
                ToastT.normal(message);
                return false;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null or empty titles are not posted under "WEBVIEW_TITLE", but the callback
                // below still receives them.
                if (!TextUtils.isEmpty(title)) {
                    LiveBus.getDefault().postEvent("WEBVIEW_TITLE", title);
                }
                if (callback != null) {
                    callback.onReceivedTitle(title);
                }
            }
        };
    }

    /**
     * 创建统一的 WebViewClient
     *
     * @param context  上下文
     * @param callback 回调接口，用于处理跳转事件
     * @return WebViewClient 实例
     */
    public static WebViewClient createWebViewClient(final Context context,
                                                     final JumpCallback callback) {
        // No error runnables are passed, so an UNKNOWN_URL_SCHEME error falls back to
        // view.goBack() when there is history and otherwise does nothing.
        return createWebViewClient(context, callback, null, null);
    }

    /**
     * 创建统一的 WebViewClient,支持错误处理回调
     *
     * @param context      上下文
     * @param callback     跳转回调
     * @param errorGoBack  错误时返回上一页的回调
     * @param errorFinish  错误时关闭页面的回调
     * @return WebViewClient 实例
     */
    public static WebViewClient createWebViewClient(final Context context,
                                                     final JumpCallback callback,
                                                     final Runnable errorGoBack,
                                                     final Runnable errorFinish) {
        return new WebViewClient() {
            private String packageName;

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (handler != null) {
                    // Cancelling the handler stops loading any page that has a certificate error,
                    // rather than proceeding.
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    if (TextUtils.isEmpty(url)) {
                        // Turning null into an empty string lets the startsWith checks run, and an
                        // empty URL matches none of the web schemes, so it reaches handleIntent.
                        url = "";
                    }
                    System.out.println(url);
                    // File URLs return false, so the WebView loads them itself. The tenpay test
                    // must come before the http/https test, because payment URLs are also https
                    // and would otherwise load without the Referer header.
                    if (url.startsWith("file://")) {
                        return false;
                    } else if (url.contains("//wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", REFERER_WECHAT);
                        if (webView != null) {
                            webView.loadUrl(url, extraHeaders);
                        }
                        // Returning true after the manual load stops the WebView from loading the
                        // same URL a second time without the header.
                        return true;
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    } else {
                        boolean success = handleIntent(context, url);
                        if (callback != null) {
                            callback.onJumpOut(success);
                        }
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On an unexpected exception, the default WebViewClient decision is returned.
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }

            // Returns true only when startActivity did not throw; any exception goes to
            // handleCatch and yields false.
            private boolean handleIntent(Context context, String url) {
                packageName = null;
                try {
                    // handle intent url
                    if (url.startsWith("intent://")) {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // Captured before startActivity, so that if no activity handles the
                        // intent, handleCatch can open this package's store page.
                        packageName = intent.getPackage();
                        context.startActivity(intent);
                    } else {
                        // Other schemes are opened with a plain ACTION_VIEW on the parsed URI.
                        context.startActivity(
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(url)));
                    }
                } catch (Exception e) {
                    handleCatch(context, e);
                    return false;
                }
                return true;
            }

            // With no package from the intent, the exception message is toasted, and the "No
            // Activity found to handle Intent" case is replaced by a not-installed message. With a
            // package, the user is sent to that package's Google Play page instead.
            private void handleCatch(Context context, Exception e) {
                // do not open google play
                if (TextUtils.isEmpty(packageName) && e != null) {
                    String error = e.getMessage();
                    if (!TextUtils.isEmpty(error)) {
                        if (error.contains("No Activity found to handle Intent")) {
                            ToastT.show("跳转失败: 未安装应用.");
                        } else {
                            ToastT.show(error);
                        }
                    }
                    // Returns here because there is no package name to look up in the store.
                    return;
                }
                toGooglePlay(context, packageName);
            }

            /**
             * 处理网页加载错误
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only errors whose description contains UNKNOWN_URL_SCHEME are acted on; a null
                // description ends here before contains is called.
                if (description == null) {
                    return;
                }
                if (description.contains("UNKNOWN_URL_SCHEME")) {
                    // Going back in history is preferred, and errorGoBack replaces view.goBack()
                    // when it is given. errorFinish runs only when there is no history or no view.
                    if (view != null && view.canGoBack()) {
                        // 优先使用回调处理
                        if (errorGoBack != null) {
                            errorGoBack.run();
                        } else {
                            view.goBack();
                        }
                    } else {
                        // 如果无法返回，调用关闭回调
                        if (errorFinish != null) {
                            errorFinish.run();
                        }
                    }
                }
            }
        };
    }

    /**
     * 创建统一的 DownloadListener
     *
     * @param context 上下文
     * @return DownloadListener 实例
     */
    public static DownloadListener createDownloadListener(final Context context) {
        // Every download is handed to an external ACTION_VIEW activity rather than saved by the
        // app, and the user agent, disposition, MIME type and length are ignored.
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
        return (url, userAgent, contentDisposition, mimetype, contentLength) -> {
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        };
    }

    /**
     * 跳转到 Google Play
     *
     * @param context     上下文
     * @param packageName 应用包名
     */
    public static void toGooglePlay(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        } catch (ActivityNotFoundException notFoundException) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 注入用户信息到 URL 参数
     * 如果 URL 中不包含 uid 和 token,则自动注入当前用户信息
     *
     * @param baseUrl         原始 URL
     * @return 注入用户信息后的 URL
     */
    private static String injectUserInfo(String baseUrl) {
        // Null or empty URLs are returned unchanged.
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        
        // 过滤掉可能存在的 uid 和 token 参数
        String url = CommonUtils.filterUrlWithUidAndToken(baseUrl);
        
        // 检查是否已包含用户信息
        if (url.contains("uid=") || url.contains("&token=")) {
            // If "uid=" or "&token=" is still present, the filtered URL is returned without new
            // parameters.
            return url;
        }
        
        // 注入用户信息
        UserInfoVo.DataBean userInfo = UserInfoModel.Companion.getInstance().getUserInfo();
        // With no stored user, the filtered URL is returned without user parameters.
        if (userInfo != null) {
            int uid = userInfo.getUid();
            String username = userInfo.getUsername();
            String token = userInfo.getToken();
            
            StringBuilder finalUrl = new StringBuilder(url);
            // 检查 URL 是否已包含查询参数
            if (!url.contains("?")) {
                finalUrl.append("?");
            } else if (!url.endsWith("?") && !url.endsWith("&")) {
                finalUrl.append("&");
            }
            finalUrl.append("uid=").append(uid)
                    .append("&username=").append(username)
                    .append("&token=").append(token)
                    .append("&end=end");
            
            return finalUrl.toString();
        }
        
        return url;
    }

    /**
     * 加载 URL
     *
     * @param webView WebView 实例
     * @param url     要加载的 URL
     */
    public static void loadUrl(WebView webView, String url) {
        // A null WebView or an empty URL is ignored.
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }

        // 微信支付特殊处理
        if (url.contains("//wx.tenpay.com")) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", REFERER_WECHAT);
            webView.loadUrl(url, extraHeaders);
        } else {
            // 交给 FastMobManager 处理 URL
            String handledUrl = FastMobManager.getInstance().handleUrl(url);
            
            // 注入用户信息
            handledUrl = injectUserInfo(handledUrl);
            
            webView.loadUrl(handledUrl);
        }
    }


    /**
     * 进度回调接口
     */
    public interface ProgressCallback {
        /**
         * Receives the WebView's progress value from onProgressChanged.
         */
        void onProgressChanged(int progress);

        /**
         * Receives every title, including empty ones that are not posted to LiveBus.
         */
        void onReceivedTitle(String title);
    }

    /**
     * 跳转回调接口
     */
    public interface JumpCallback {
        /**
         * success is true when an external activity was started for a non-web URL, and false when
         * starting it threw.
         */
        void onJumpOut(Boolean success);
    }
}
