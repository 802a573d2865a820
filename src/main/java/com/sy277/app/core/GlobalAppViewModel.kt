/*
 * An app-wide ViewModel that starts the search for a usable host and prepares FastMobManager.
 */
package com.sy277.app.core

import androidx.lifecycle.ViewModel

import com.blankj.utilcode.util.ThreadUtils
import com.fast.mob.FastMobManager
import com.sy277.app.BaseApp
import com.sy277.app.network.domain.HostHelper

//全局AppViewModel
class GlobalAppViewModel : ViewModel() {


    /**
     * 获取可用域名
     */
    fun getCurrentDomain() {
        HostHelper().startFindValidHost()
    }

    fun prepareWebApp() {
        // Runs init on the utilcode IO thread pool, so prepareWebApp returns at once and the work
        // runs off the calling thread.
        ThreadUtils.getIoPool().execute { FastMobManager.init(BaseApp.mInstance) }
    }
}
