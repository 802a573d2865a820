/*
 * Holds an answer; only the state ok counts as success.
 */
package com.sy277.jp.api

import com.google.gson.JsonElement

/** An answer with its data as parsed JSON. */
class GsonBR(val state: String?, val msg: String, val data: JsonElement?) {
    fun isOk(): Boolean = state == "ok"
}
