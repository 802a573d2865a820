/*
 * Provides one lazily created OkHttpClient with a 15s connect timeout and a 30s read timeout. It
 * is shared by the Retrofit services from reCreate and by doGet and doPost. The plain calls run
 * asynchronously on OkHttp's threads and hand the body text back through a main-thread Handler.
 */
package com.sy277.http

import android.os.Handler
import android.os.Looper
import com.sy277.gsonextra.GsonFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

/** The app's one OkHttp client, the Retrofit services built on it, and plain GET/POST calls. */
class HttpHelper private constructor() {

    /**
     * Built once with the helper; builders taken from newBuilder share its connection pool and
     * dispatcher.
     */
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /** A builder sharing the client's pool, for callers that need other timeouts. */
    val httpClientBuilder: OkHttpClient.Builder get() = httpClient.newBuilder()

    /** A Retrofit service (Gson, RxJava2) on the folder of baseUrl; its calls may give full urls. */
    fun <T> reCreate(baseUrl: String, service: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl.toHttpUrl().resolve("./")!!)
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(service)

    /** GETs url; cb gets the body on the main thread, or null when the call fails. */
    fun doGet(url: String, cb: (String?) -> Unit) {
        enqueue(Request.Builder().url(url).build(), cb)
    }

    /** POSTs params as a form; cb gets the body on the main thread, or null when the call fails. */
    fun doPost(url: String, params: Map<String, String>, cb: (String?) -> Unit) {
        // Each map entry becomes one form field, in the map's iteration order.
        val form = FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v) } }.build()
        enqueue(Request.Builder().url(url).post(form).build(), cb)
    }

    private fun enqueue(request: Request, cb: (String?) -> Unit) {
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Only a network failure yields null; an HTTP error status still reaches
                // onResponse and yields its body.
                main.post { cb(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response even when reading fails; a missing body gives null.
                val body = response.use { it.body?.string() }
                main.post { cb(body) }
            }
        })
    }

    companion object {
        /**
         * One handler on the main looper delivers every callback.
         */
        private val main = Handler(Looper.getMainLooper())
        private val helper by lazy { HttpHelper() }

        @JvmStatic
        fun getInstance(): HttpHelper = helper
    }
}
