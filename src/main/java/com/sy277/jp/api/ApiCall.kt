package com.sy277.jp.api

import com.google.gson.JsonParser
import com.google.gson.safe
import com.google.gson.safeString
import com.sy277.app.network.ZhGsonHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody

/** The answer state that asks for the user's real-name authentication first. */
const val STATE_NEED_REAL_NAME = "need_real_name"

/** Runs the call and parses its answer; data goes to T (null when it does not fit). */
suspend inline fun <reified T> CoroutineScope.apiCall2(crossinline call: suspend CoroutineScope.() -> ResponseBody): RR<T?> {
    val br = apiCallWithJson2 { call() }
    return RR(br.state, br.msg, br.data?.let { JPApiHelper.fromJson<T>(it.toString()) })
}

/**
 * Runs the call and parses its answer {state, msg, data}. A network or parse failure gives the
 * state "error" with the failure's message, never an exception.
 */
suspend fun CoroutineScope.apiCallWithJson2(call: suspend CoroutineScope.() -> ResponseBody): GsonBR {
    return try {
        val json = JsonParser.parseString(ZhGsonHelper.converts(call().string())).asJsonObject
        GsonBR(json.safe("state")?.safeString(), json.safe("msg")?.safeString() ?: "", json.safe("data"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        GsonBR("error", e.message ?: e.toString(), null)
    }
}
