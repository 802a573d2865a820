/*
 * Declares the Retrofit endpoint of the JP API. The aeskey_token field defaults to BaseApp's
 * current aesToken, read again at each call.
 */
package com.sy277.jp.api

import com.sy277.app.BaseApp
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface JPApiService {
    /** POSTs an encrypted request (see Http277) to index.php?api=<api>; the body is the JSON answer. */
    @FormUrlEncoded
    @POST("index.php")
    suspend fun do277Post(
        @Query("api") api: String,
        @Field("data") data: String,
        @Field("aeskey_token") aesToken: String = BaseApp.instance().aesToken
    ): ResponseBody
}
