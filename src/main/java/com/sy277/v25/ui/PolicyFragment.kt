/*
 * Shows one web page under a status-bar spacer and a title bar with a back button. newObj is the
 * only way to build the fragment, and it stores title and url in the arguments. onCreateView
 * inflates the binding. onViewCreated then sizes the spacer, borrows a WebView from
 * WebViewPoolManager, configures it, and loads the url. onDestroyView returns that WebView to the
 * pool, so each borrow is paired with a release for the life of the view.
 */
package com.sy277.v25.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout

import com.blankj.utilcode.util.BarUtils
import com.sy277.app.databinding.FragmentBrowserPolicyBinding
import com.sy277.app2.wv.tool.WebViewConfig
import com.sy277.app2.wv.tool.WebViewPoolManager

import ui.fragment.SupportFragment

class PolicyFragment private constructor() : SupportFragment() {

    private var mWebView: WebView? = null
    /**
     * Set in onCreateView, which runs before onViewCreated, so vb is ready by the time
     * onViewCreated reads it.
     */
    lateinit var vb: FragmentBrowserPolicyBinding

    companion object {
        fun newObj(title: String, url: String): PolicyFragment {
            val fragment = PolicyFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putString("url", url)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The height is then set to the status bar height so the spacer matches it.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.height = BarUtils.getStatusBarHeight()
        vb.vStatus.layoutParams = params

        // This WebView is borrowed from a shared pool and is handed back in onDestroyView.
        mWebView = WebViewPoolManager.getInstance().acquire()
        vb.webView.addView(mWebView)
        // The !! throws a NullPointerException if acquire returned null. Configuration happens
        // after the view is attached to the container.
        WebViewConfig.apply(requireContext(), mWebView!!)
        vb.ivBack.setOnClickListener {
            pop()
        }
        //加载网页
        arguments?.let { nonNullArg ->
            val title = nonNullArg.getString("title", "")
            val url = nonNullArg.getString("url", "")
            // A missing or empty url loads nothing and leaves the title as the layout shows it.
            // For example, newObj("Terms", "") shows an empty page.
            if (url.isNotEmpty()) {
                vb.tvTitle.text = title
                println(url)
                mWebView?.loadUrl(url)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        vb = FragmentBrowserPolicyBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hands the WebView back to the pool. Clearing mWebView afterwards stops the fragment from
        // keeping or releasing it again.
        mWebView?.let { webView ->
            WebViewPoolManager.getInstance().release(webView)
        }
        mWebView = null
    }
}
