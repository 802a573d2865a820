/*
 * Builds the encoded data field of a request by handing the map to a new OkGoApiBuilder on each
 * call.
 */
package com.sy277.jp.api

import com.sy277.app.network.OkGoApiBuilder
import java.util.TreeMap

object Http277 {
    /** The request's "data" field, encoded as every API request is (see OkGoApiBuilder). */
    fun createPostData(map: TreeMap<String, String>): String = OkGoApiBuilder().createPostData(map)
}
