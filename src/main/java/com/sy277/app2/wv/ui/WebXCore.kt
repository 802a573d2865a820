/*
 * Wraps a WebView taken from a shared pool, together with its JavaScript bridge, clients and
 * download listener. bind must run first: it acquires the view, builds those helpers and registers
 * for EventBus events. doWebViewInit then attaches the helpers, applies settings and loads the
 * stored URL. The lifecycle calls are passed on to the view, and onDestroy unregisters, returns
 * the view to the pool and drops the references.
 */
package com.sy277.app2.wv.ui

import android.app.Activity
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sy277.app.core.ui.eventbus.WxPayCallBack
import com.sy277.app2.wv.tool.WebViewHelper
import com.sy277.app2.wv.tool.WebViewPoolManager
import com.sy277.app2.wv.tool.WvJSImpl
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.fragment.SupportFragment

/**
 *  WebViewCore
 */
class WebXCore {

    var wv: WebView? = null
    var js: WvJSImpl? = null

    private var mUrl: String = ""
    private var dl: DownloadListener? = null
    private var chrome: WebChromeClient? = null
    private var client: WebViewClient? = null

    fun bind(act: Activity, fragment: SupportFragment?, url: String) {
        wv = WebViewPoolManager.getInstance().acquire()
        js = WvJSImpl(act, fragment, wv)
        mUrl = url
        chrome = WebViewHelper.createWebChromeClient(null)
        // After a successful load, if the history holds a /pay_common_page entry before the
        // current one, the view jumps back to it. Example: with current index 4 and a matching
        // page at index 1, the step is 1 - 4 = -3.
        client = WebViewHelper.createWebViewClient(act) { success: Boolean ->
            if (success) {
                wv?.apply {
                    val webBackForwardList = this.copyBackForwardList()
                    val currentIndex = webBackForwardList.currentIndex
                    // Defaults to the last index, which is not below currentIndex, so without a
                    // match the range check skips the jump.
                    var paySuccessItemIndex = webBackForwardList.size - 1
                    for (i in 0 until webBackForwardList.size) {
                        val item = webBackForwardList.getItemAtIndex(i)
                        val url = item.url
                        if (url.contains("/pay_common_page")) {
                            paySuccessItemIndex = i
                            break
                        }
                    }
                    if (paySuccessItemIndex >= 0 && paySuccessItemIndex < currentIndex) {
                        val gobackStep = paySuccessItemIndex - currentIndex
                        this.goBackOrForward(gobackStep)
                    }
                }
            }
        }
        dl = WebViewHelper.createDownloadListener(act)
        // The guard keeps a second bind on the same core from registering it twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /** WeChat's answer to a payment, handed on to the page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayBack(cb: WxPayCallBack) {
        js?.onWechatPayBack(cb)
    }

    fun doWebViewInit() {
        wv?.apply {
            this.isDrawingCacheEnabled = true
            this@WebXCore.chrome?.let { this.webChromeClient = it }
            this@WebXCore.client?.let { this.webViewClient = it }
            this@WebXCore.dl?.let { this.setDownloadListener(it) }
            this.settings.apply {
                this.setSupportZoom(true)
                this.cacheMode = WebSettings.LOAD_NO_CACHE
                this.defaultTextEncodingName = "UTF-8"
                safeBrowsingEnabled = false
                loadWithOverviewMode = true
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                allowFileAccess = true
                allowContentAccess = true
                blockNetworkImage = false
                useWideViewPort = true
            }
            // The bridge is added under the name it reports itself, before loadUrl, so it is
            // present for the page being loaded.
            this@WebXCore.js?.let { this.addJavascriptInterface(it, it.getInterface() ?: "") }
            WebViewHelper.loadUrl(this, mUrl)
        }
    }

    fun freshUser() {
        js?.freshUser()
    }

    fun onResume() {
        wv?.onResume()
    }

    fun onPause() {
        wv?.onPause()
    }

    fun onDestroy() {
        // Unregistering first stops payment callbacks from reaching a bridge that is about to be
        // cleared.
        EventBus.getDefault().unregister(this)
        wv?.let {
            WebViewPoolManager.getInstance().release(it)
        }
        js = null
        wv = null
    }

    fun onBack(): Boolean {
        // Returns true when the WebView stepped back in its own history, so the fragment keeps the
        // back press; false leaves it to the host.
        if (wv?.canGoBack() == true) {
            wv?.apply {
                this.goBack()
            }
            return true
        }
        return false
    }
}
