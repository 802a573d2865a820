/*
 * Holds a typed answer; success means the state equals ok, and a null state counts as failure.
 */
package com.sy277.jp.api

/** An answer with its data parsed to T. */
class RR<T>(val state: String?, val msg: String?, val data: T?) {
    fun isOk(): Boolean = state == "ok"
}
