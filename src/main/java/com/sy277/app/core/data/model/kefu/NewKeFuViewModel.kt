/*
 * A ViewModel that passes customer-service and VIP customer-service info requests to its
 * repository.
 */
package com.sy277.app.core.data.model.kefu

import android.app.Application

import com.sy277.app.core.data.repository.kefu.NewKeFuRepository
import com.sy277.app.core.inner.OnCallback
import com.sy277.base.AbsViewModel

class NewKeFuViewModel(application: Application) : AbsViewModel<NewKeFuRepository>(application) {

    fun getKefuInfo(cb: OnCallback<NewKefuInfoDataVo>) {
        // If mRepository is null, the method does nothing and cb is never called, so the caller
        // gets no result.
        if (mRepository != null) {
            mRepository.getKefuInfo(cb)
        }
    }

    /**
     * vip客服
     */
    fun getVipKefuInfo(cb: OnCallback<*>) {
        if (mRepository != null) {
            mRepository.getVipKefuInfo(cb)
        }
    }

}
