/*
 * Posts a request carrying api user_shield and the given password through iApiService, and hands
 * the response to callback via DestroyUserCallback, which also receives the request map.
 */
package com.sy277.v22.ui

import com.sy277.app.config.URL
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.BaseResponseVo
import com.sy277.app.core.inner.OnCallback
import com.sy277.http.rx.RxSchedulers
import java.util.TreeMap

class DestroyRepository : BaseRepository() {

    fun destroyUser(pwd: String, callback: OnCallback<BaseResponseVo<Any>>) {
        // TreeMap keeps keys sorted (api before pwd) when createPostData builds the body.
        val map = TreeMap<String, String>().apply {
            put("api", "user_shield")
            put("pwd", pwd)
        }
        addDisposable(
            iApiService
                .postClaimData(URL.httpUrl, createPostData(map), aesKeyToken)
                .compose(RxSchedulers.io_main())
                .subscribeWith(DestroyUserCallback(map, callback).addListener(callback))
        )
    }

}
