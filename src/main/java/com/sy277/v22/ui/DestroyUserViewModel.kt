/*
 * Forwards destroyUser to the repository. When mRepository is null the call is dropped and
 * callback is never invoked.
 */
package com.sy277.v22.ui

import android.app.Application
import com.sy277.app.BaseApp
import com.sy277.app.core.data.model.BaseResponseVo
import com.sy277.app.core.inner.OnCallback
import com.sy277.base.AbsViewModel

class DestroyUserViewModel : AbsViewModel<DestroyRepository>(BaseApp.mInstance as Application) {

    fun destroyUser(pwd: String, callback: OnCallback<BaseResponseVo<Any>>) {
        mRepository?.destroyUser(pwd, callback)
    }
}
