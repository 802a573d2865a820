/*
 * Requests each card in a list through the API, one after another, on an IO coroutine. Each
 * attempt advances a Compose counter, and a flag records whether any request succeeded. When the
 * loop ends or stops early, the result goes to a callback on the main thread.
 */
package com.sy277.app1.view

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.vm.BaseJPVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OneKeyCardVM : BaseJPVM() {
    /**
     * Advances once per request, whether it succeeds or fails.
     */
    val current: MutableIntState = mutableIntStateOf(0)
    val ok: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Holds the latest failure message; a later success leaves it unchanged.
     */
    var error = ""

    fun start(isNormal: Boolean, list: List<GameInfoVo.CardlistBean>, hide: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            error = ""
            ok.value = false
            val max = list.size
            var index = 0
            while (index < max) {
                val bn = list[index]
                val next = getCard(bn.cardid.toString())
                //error.length > 0 表示发送错误
                //!next 表示遇到异常错误需要停止了
                if ((!isNormal && error.isNotEmpty()) || !next) {
                    withContext(Dispatchers.Main) {
                        hide(false)
                    }
                    return@launch
                } else {
                    index++
                    continue
                }
            }
            withContext(Dispatchers.Main) {
                hide(ok.value)
            }
        }
    }

    private suspend fun getCard(cid: String): Boolean {
        val map = newMap().apply {
            put("api", "getcard")
            put("cardid", cid)
        }
        return JPApiHelper.apiCallWithJson { getCardResponse(map) }.run {
            if (isOk()) {
                ok.value = true
                current.intValue++
                true
            } else {
                current.intValue++
                error = msg

                // Only a message containing this text returns false, which makes start stop.
                if (!msg.contains("登陆游戏体验")) {
                    true
                } else {
                    false
                }
            }
        }
    }

    fun cancel() {
        // Cancelling viewModelScope itself means later start calls on this instance launch
        // nothing.
        viewModelScope.cancel()
    }

}
