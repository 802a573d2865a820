/*
 * A Retrofit interface in which @Url makes each call's full url replace the base url, and the two
 * values go as form fields named data and aeskey_token.
 */
package com.sy277.app.network;

import com.sy277.app.core.data.model.BaseResponseVo;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface IApiService {
    /** POSTs the encrypted request (see OkGoApiBuilder) to url; the answer is {state, msg, data}. */
    @FormUrlEncoded
    @POST
    Observable<BaseResponseVo> postClaimData(@Url String url, @Field("data") String data, @Field("aeskey_token") String aesToken);
}
