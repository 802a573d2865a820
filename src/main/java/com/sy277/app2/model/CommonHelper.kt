/*
 * Refreshes the logged-in user from the server in a coroutine on the main dispatcher, then hands
 * the result to the caller's callback.
 */
package com.sy277.app2.model

import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.model.UserInfoModel
import com.sy277.jp.api.JPApiHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.TreeMap

object CommonHelper {
    /**
     * Fetches the user (api get_user_info with uid and token). A user in the answer becomes the
     * logged-in one, keeping the token when the answer has none; cb then gets it on the main
     * thread, or null when the answer brings no user.
     */
    fun freshUserInfo(loadMode: Int, token: String?, uid: String?, cb: ((UserInfoVo.DataBean?) -> Any?)?) {
        // Each call starts a fresh scope with no job held anywhere, so nothing cancels the request
        // when the caller goes away.
        CoroutineScope(Dispatchers.Main).launch {
            val map = TreeMap<String, String>()
            map["api"] = "get_user_info"
            // A missing uid or token is sent as an empty string rather than left out of the
            // request.
            map["uid"] = uid ?: ""
            map["token"] = token ?: ""
            val response = JPApiHelper.apiCallWithJson { JPApiHelper.do277Post(map) }
            val user = if (response.isOk()) response.data?.let { JPApiHelper.fromJson<UserInfoVo.DataBean>(it.toString()) } else null
            if (user != null) {
                // The token is filled in before login, so the stored user keeps the caller's token
                // when the answer has none.
                if (user.token == null) user.token = token
                UserInfoModel.getInstance().login(user)
            }
            // cb runs in every case, with null when the state is not ok or the answer has no data.
            cb?.invoke(user)
        }
    }
}
