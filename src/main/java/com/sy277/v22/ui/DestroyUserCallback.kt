/*
 * Forwards each successful BaseResponseVo from the request to cb, whatever state the response
 * itself reports.
 */
package com.sy277.v22.ui

import com.sy277.app.core.data.model.BaseResponseVo
import com.sy277.app.core.inner.OnCallback
import com.sy277.app.network.rx.RxSubscriber

/**
 * The observer of DestroyRepository's user_shield request: hands the answer, whatever its state,
 * to the callback; a network failure reaches the callback through RxSubscriber's listener.
 */
class DestroyUserCallback(map: Map<String, *>, private val cb: OnCallback<BaseResponseVo<Any>>?) :
    RxSubscriber<BaseResponseVo<Any>>(map) {

    override fun onSuccess(t: BaseResponseVo<Any>) {
        // With a null cb the response is dropped.
        cb?.onSuccess(t)
    }

    override fun onFailure(msg: String) {
    }
}
