/*
 * Keeps a pool of up to five preconfigured WebViews, built on the application context, so pages
 * can start without creating one. init builds the single instance once, and its constructor posts
 * prewarm to the main thread. acquire takes a pooled WebView, or builds one when the pool is
 * empty, and makes it visible. release destroys the given WebView entirely and posts the creation
 * of a replacement. init must run before getInstance.
 */
package com.sy277.app2.wv.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.concurrent.ConcurrentLinkedQueue;

public class WebViewPoolManager {
    private static final String TAG = "wvpm";
    /**
     * Target size: prewarm fills the pool to it, and release only adds a WebView while the pool is
     * below it.
     */
    private static final int POOL_SIZE = 5;
    /**
     * volatile so that the double-checked locking in init publishes a fully built instance.
     */
    private static volatile WebViewPoolManager instance;

    private final ConcurrentLinkedQueue<WebView> pool;
    private final Context appContext;
    private final Handler mainHandler;

    private WebViewPoolManager(Context context) {
        // Only the application context is kept, so pooled WebViews don't hold a short-lived
        // activity.
        this.appContext = context.getApplicationContext();
        this.pool = new ConcurrentLinkedQueue<>();
        // Prewarm and replenishment run on the main looper. Prewarm is posted rather than run, so
        // an acquire that comes before it runs builds its WebView directly.
        this.mainHandler = new Handler(Looper.getMainLooper());

        // 初始化预热池
        mainHandler.post(this::prewarm);
    }

    /**
     * 初始化单例，建议在 Application 中调用
     */
    public static void init(Context context) {
        // Once an instance exists, later calls are ignored, including their context.
        if (instance == null) {
            synchronized (WebViewPoolManager.class) {
                if (instance == null) {
                    instance = new WebViewPoolManager(context);
                    Log.i(TAG, "WebViewPoolManager initialized with pool size: " + POOL_SIZE);
                }
            }
        }
    }

    public static WebViewPoolManager getInstance() {
        if (instance == null) {
            // Fails instead of creating lazily, because no context is available here.
            throw new IllegalStateException("WebViewPoolManager must be initialized first");
        }
        return instance;
    }

    /**
     * 预热 WebView 池
     */
    private void prewarm() {
        for (int i = 0; i < POOL_SIZE; i++) {
            pool.offer(createWebView());
        }
        Log.i(TAG, "Prewarmed " + POOL_SIZE + " WebViews");
    }

    /**
     * 创建并配置 WebView
     */
    private WebView createWebView() {
        WebView webView = new WebView(appContext);
        // Each WebView is configured by WebViewConfig.apply and stays GONE until acquire makes it
        // visible.
        WebViewConfig.apply(appContext, webView);
        // 初始设为不可见，直到执行 acquire
        webView.setVisibility(View.GONE);
        return webView;
    }

    /**
     * 获取一个干净的 WebView
     */
    public WebView acquire() {
        WebView webView = pool.poll();
        // An empty pool doesn't block; a new WebView is built on the calling thread.
        if (webView == null) {
            Log.w(TAG, "WebView pool is empty, creating a new one on the fly.");
            webView = createWebView();
        }
        webView.setVisibility(View.VISIBLE);
        return webView;
    }

    /**
     * 释放 WebView，执行彻底清理并尝试补充池子
     */
    public void release(WebView webView) {
        if (webView == null) return;

        // Released WebViews never go back into the pool. Each is destroyed and a fresh one is
        // created, so no page state carries over.
        destroyWebView(webView);

        // 异步补充池子
        mainHandler.post(() -> {
            // The size is checked when the posted task runs, and nothing is added if the pool is
            // already full.
            if (pool.size() < POOL_SIZE) {
                pool.offer(createWebView());
                Log.i(TAG, "Replenished pool, current size: " + pool.size());
            }
        });
    }

    /**
     * WebView 彻底销毁清理流程
     */
    private void destroyWebView(WebView webView) {
        // The steps run in order. An exception is logged and skips every remaining step, including
        // destroy.
        try {
            // 1. 从父容器移除
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }

            // 2. 停止加载并禁用 JS
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);

            // 3. 清理数据和缓存
            webView.clearHistory();
            webView.clearFormData();
            // true 表示同时清理磁盘缓存
            webView.clearCache(true);
            // Loading an empty document replaces the current page before destroy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            // 4. 清除 Cookie（全局范围）
            clearGlobalCookies(webView.getContext());

            // 5. 移除子 View 并销毁
            webView.removeAllViews();
            webView.destroy();
            Log.i(TAG, "WebView destroyed successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error destroying WebView", e);
        }
    }

    /**
     * 彻底清除全局 Cookie
     */
    private void clearGlobalCookies(Context context) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // Cookies are removed for every WebView in the app, not only the one being released,
            // and flush writes the removal to storage.
            cookieManager.setAcceptCookie(true);

            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            // 强制 flush 到磁盘
            cookieManager.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
