package com.sy277.app2.wv.tool;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The settings every app WebView gets: scripts, storage, local files and mixed content. */
public class WebViewConfig {
    public static void apply(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUserAgentString(settings.getUserAgentString() + " sy277/" + context.getPackageName());
    }
}
