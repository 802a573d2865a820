/*
 * Turns on the WebView settings the app's pages rely on: JavaScript, DOM and database storage,
 * file access, a wide viewport fitted to the screen, UTF-8 as the default text encoding, and mixed
 * content in compatibility mode.
 */
package com.sy277.app2.wv.tool;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The base settings of every WebView of the app; applying them again changes nothing. */
public class WebViewConfig {

    public static void apply(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // In compatibility mode, an https page may load some http content that the platform
        // allows, rather than having all of it blocked.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}
