/*
 * Reads the candidate hosts, then probes them one by one on the calling thread and stores the
 * first that answers in URL.REQUEST_URL. When none answers, that value is left as it was.
 */
package com.sy277.app.network.domain

import android.util.Log
import com.sy277.app.BaseApp
import com.sy277.app.R
import com.sy277.app.config.URL
import com.sy277.http.HttpHelper
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Finds the API host to use. The candidates are a setting: the system property sy277.api.hosts,
 * else the string resource api_hosts (comma-separated base urls, each ending in "/").
 */
class HostHelper {

    /** Probes the candidates in order and points URL at the first that gives any HTTP answer. */
    fun startFindValidHost() {
        // Each probe blocks for up to 3 seconds to connect and 3 to read, so this must run off the
        // main thread.
        val client = HttpHelper.getInstance().httpClientBuilder
            .connectTimeout(3, TimeUnit.SECONDS).readTimeout(3, TimeUnit.SECONDS).build()
        for (host in hosts()) {
            try {
                // Any status counts, even 404, since execute throws only when no answer comes. A
                // malformed host also throws here and is logged and skipped.
                client.newCall(Request.Builder().url(host).build()).execute().close()
                URL.REQUEST_URL = host
                return
            } catch (e: Exception) {
                Log.w("HostHelper", "$host: $e")
            }
        }
    }

    companion object {
        fun hosts(): List<String> {
            // The resource is read only when the property is absent; a property that is set but
            // empty yields an empty list.
            val setting = System.getProperty("sy277.api.hosts") ?: BaseApp.instance().getString(R.string.api_hosts)
            return setting.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        }
    }
}
