/*
 * Shows the page for a URL given at creation inside a pooled WebView run by WebXCore. onCreateView
 * inflates the binding first. onViewCreated then binds the core, adds its WebView to the
 * container, configures it and observes user info so the page refreshes on each change. Lifecycle
 * calls and back presses go to the core, and onDestroy releases it and removes the observer.
 */
package com.sy277.app2.wv.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.databinding.FragmentUrlBinding
import com.sy277.app.model.UserInfoModel
import ui.fragment.SupportFragment

/**
 *  链接内容页 fragment
 */
class UrlPageFragment private constructor() : SupportFragment(), Observer<UserInfoVo.DataBean?> {

    companion object {
        /**
         * The private constructor makes this factory the only way to build the fragment; it stores
         * the URL under the key that doInitOnCreate reads.
         */
        fun newInstance(url: String) = UrlPageFragment().apply {
            Bundle().also { arg ->
                arg.putString("url", url)
            }.let {
                arguments = it
            }
        }
    }

    lateinit var vb: FragmentUrlBinding
    /**
     * Created eagerly and set to null in onDestroy, after which every core call here does nothing.
     */
    private var core: WebXCore? = WebXCore()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A failure during setup is caught and printed, so the fragment shows an empty container
        // instead of crashing.
        try {
            doInitOnCreate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        vb = FragmentUrlBinding.inflate(inflater)
        return vb.root
    }

    private fun doInitOnCreate() {
        arguments?.apply {
            val link = getString("url", "") ?: return
            // bind returns Unit, so this return fires only when core is already null.
            core?.bind(requireActivity(), this@UrlPageFragment, link) ?: return
            core?.wv?.apply {
                this.visibility = View.VISIBLE
                vb.container.addView(this@apply)
            }
            core?.doWebViewInit()
            UserInfoModel.getInstance().userInfoLiveData.observe(
                viewLifecycleOwner,
                this@UrlPageFragment
            )
        }

    }

    override fun onChanged(value: UserInfoVo.DataBean?) {
        core?.freshUser()
    }

    override fun onBackPressedSupport(): Boolean {
        return core?.onBack() ?: false
    }

    override fun onPause() {
        core?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        core?.onDestroy()
        core = null
        vb.container.removeAllViews()
        UserInfoModel.getInstance().userInfoLiveData.removeObserver(this)
        super.onDestroy()
    }

    override fun onResume() {
        core?.onResume()
        super.onResume()
    }
}
