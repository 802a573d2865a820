/*
 * Gives the Compose pages' view models one way to run coroutines and send requests. launch runs
 * work in viewModelScope and routes errors to a handler. getCardResponse posts a parameter map.
 */
package com.sy277.jp.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sy277.app.model.UserInfoModel
import com.sy277.app.utils.TimeManager
import com.sy277.jp.api.JPApiHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import java.util.TreeMap

/** The base of the Compose pages' view models: their requests and coroutines. */
open class BaseJPVM : ViewModel() {

    /** A request's parameters; the user's uid and token are added when it is sent. */
    fun newMap(): TreeMap<String, String> = TreeMap()

    /** Runs block in the view model's scope; a failure goes to onError instead of crashing. */
    fun launch(block: suspend CoroutineScope.() -> Unit, onError: (Throwable) -> Unit = {}) =
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                // Cancellation is rethrown and not passed to onError, so a coroutine that stops
                // when viewModelScope is cancelled ends quietly and is not reported as a failure.
                throw e
            } catch (e: Throwable) {
                onError(e)
            }
        }

    fun freshUser() = UserInfoModel.getInstance().freshUser()

    suspend fun getCardResponse(map: TreeMap<String, String>): ResponseBody = JPApiHelper.do277Post(map)

    /**
     * Lets subclasses read TimeManager's current time through this extension.
     */
    protected fun TimeManager.getCurrentTime(): Long = currentTime
}
