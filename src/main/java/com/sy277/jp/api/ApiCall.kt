/*
 * Wraps a suspending call that returns a raw body into the app's answer shape. answerOf reads the
 * body, passes it through ZhGsonHelper.converts, parses it as a JSON object and takes out state,
 * msg and data. The two public forms differ only in what they return, typed data or the JSON
 * answer. When the state asks for a real name, both switch to the main thread to open that page,
 * and both still return the answer.
 */
package com.sy277.jp.api

import com.google.gson.JsonParser
import com.google.gson.safe
import com.google.gson.safeString
import com.sy277.app.network.ZhGsonHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/** The answer state that asks for the user's real-name authentication first. */
const val STATE_NEED_REAL_NAME = "need_real_name"

/**
 * Runs the call and parses its answer; data goes to T (null when it does not fit). An answer that
 * asks for the real name opens page 9 from the current activity.
 */
suspend inline fun <reified T> CoroutineScope.apiCallInScope(crossinline call: suspend CoroutineScope.() -> ResponseBody): RR<T?> {
    val br = answerOf { call() }
    // The jump runs before the return, so the caller gets the answer only after the page has been
    // asked to open.
    if (br.state == STATE_NEED_REAL_NAME) withContext(Dispatchers.Main) { jumpToJpFromApiCall() }
    return RR(br.state, br.msg, br.data?.let { JPApiHelper.fromJson<T>(it.toString()) })
}

/**
 * Runs the call and parses its answer {state, msg, data}. An answer that asks for the real name
 * opens page 9 from the current activity.
 */
suspend fun CoroutineScope.apiCallWithJsonInScope(call: suspend CoroutineScope.() -> ResponseBody): GsonBR {
    val br = answerOf(call)
    if (br.state == STATE_NEED_REAL_NAME) withContext(Dispatchers.Main) { jumpToJpFromApiCallWithJson() }
    return br
}

/** The call's answer; a network or parse failure gives the state "error" with its message, never an exception. */
@PublishedApi
internal suspend fun CoroutineScope.answerOf(call: suspend CoroutineScope.() -> ResponseBody): GsonBR {
    return try {
        // A body that is not a JSON object, such as a plain HTML error page, fails here and
        // becomes the error state.
        val json = JsonParser.parseString(ZhGsonHelper.converts(call().string())).asJsonObject
        // A missing msg becomes an empty string; a missing state stays null, which isOk treats as
        // failure.
        GsonBR(json.safe("state")?.safeString(), json.safe("msg")?.safeString() ?: "", json.safe("data"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        GsonBR("error", e.message ?: e.toString(), null)
    }
}
