/*
 * Sets up one shared Gson, Retrofit and JPApiService, then routes API requests through them.
 * initApi must run first, since every other member reads these lateinit fields and would throw
 * UninitializedPropertyAccessException otherwise. Each request is keyed by the map's "api" entry,
 * and the apiCall variants run on Dispatchers.IO. fromJson turns JSON text into typed objects.
 */
package com.sy277.jp.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sy277.app.config.URL
import com.sy277.app.network.ZhGsonHelper
import com.sy277.gsonextra.GsonFactory
import com.sy277.http.HttpHelper
import java.lang.reflect.Type
import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Retrofit

object JPApiHelper {
    lateinit var mGson: Gson
    lateinit var mRetrofit: Retrofit
    lateinit var mApiService: JPApiService
    fun initApi() {
        mGson = GsonFactory.getSingletonGson()
        mRetrofit = Retrofit.Builder()
            .baseUrl(URL.REQUEST_URL)
            .client(HttpHelper.getInstance().httpClient)
            .build()

        mApiService = mRetrofit.create(JPApiService::class.java)
    }

    suspend fun do277Post(map: TreeMap<String, String>): ResponseBody {
        // A missing "api" key gives an empty action instead of failing. The whole map, "api"
        // included, still goes to createPostData.
        val act = map["api"] ?: ""
        return mApiService.do277Post(act, Http277.createPostData(map))
    }

    suspend fun doPost(map: TreeMap<String, String>): ResponseBody {
        val act = map["api"] ?: ""
        return mApiService.do277Post(act, Http277.createPostData(map))
    }

    suspend inline fun <reified T> apiCall(
        crossinline call: suspend CoroutineScope.() -> ResponseBody
    ): RR<T?> {
        // Moves the call off the caller's thread. The reified T is passed on so apiCallInScope
        // sees the target type.
        return withContext(Dispatchers.IO) {
            apiCallInScope<T>(call)
        }
    }

    suspend inline fun <reified T> apiCall(map: TreeMap<String, String>): RR<T?> = apiCall<T> { do277Post(map) }

    suspend fun apiCallWithJson(call: suspend CoroutineScope.() -> ResponseBody): GsonBR {
        return withContext(Dispatchers.IO) {
            apiCallWithJsonInScope(call)
        }
    }

    inline fun <reified T> fromJson(json: String): T? {
        val gsonJson = ZhGsonHelper.converts(json)
        try {
            // The anonymous TypeToken subclass keeps generic arguments such as List<Foo>, which
            // T::class would lose. Any parse error returns null.
            val objectType: Type = object : TypeToken<T>() {}.type
            return mGson.fromJson<T>(gsonJson, objectType)
        } catch (e: Exception) {
            return null
        }
    }
}
