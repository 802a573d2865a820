/*
 * Sends the splash page's start-up requests. Ad positions, init data and device activation are
 * parsed against the shared TYPE and published through sendData under the event keys. The two
 * market-init calls instead hand a String answer to a caller's callback. Subscribers must listen
 * on those keys, since the first three methods take no callback.
 */
package com.sy277.app.core.data.repository.splash;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sy277.app.core.data.BaseRepository;
import com.sy277.app.core.data.model.BaseResponseVo;
import com.sy277.app.core.inner.OnCallback;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * The splash page's requests. The ads, the start data and the activation answer go out on the
 * LiveBus under the keys below; the market answers go to the callback.
 */
public class SplashRepository extends BaseRepository {

    public static final String EVENT_AD = "SPLASH_AD";
    public static final String EVENT_NETWORK_DATA = "SPLASH_NETWORK_DATA";
    public static final String EVENT_ACTIVE = "SPLASH_ACTIVE";

    /**
     * Built once and reused by the three event-publishing requests; the market calls build their
     * own String-typed token.
     */
    private static final Type TYPE = new TypeToken<BaseResponseVo<JsonElement>>() {
    }.getType();

    /**
     * The ads of one position (path) whose end date has not passed. They go out under EVENT_AD,
     * tagged "1" for getAdControl1 (second) and "0" for getAdControl.
     */
    public void getAdData(String path, boolean second) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "splash_ad");
        map.put("path", path);
        // The tag lets one EVENT_AD subscriber tell the two ad loads apart, e.g. second true
        // publishes with "1".
        post(map, TYPE, vo -> sendData(EVENT_AD, second ? "1" : "0", vo));
    }

    //启动数据 (with the server time)
    public void getNetWorkData() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "app_init");
        post(map, TYPE, vo -> sendData(EVENT_NETWORK_DATA, vo));
    }

    //激活: the device id of BaseApp's start; data.first tells a new device
    public void doApiActivePost() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "app_active");
        // The id is read from MMKV at call time; if nothing is stored under that key, the request
        // carries the empty default.
        map.put("device_id", MMKV.defaultMMKV().decodeString("277sy_uuid_id", ""));
        post(map, TYPE, vo -> sendData(EVENT_ACTIVE, vo));
    }

    public void get277MarketInit(OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "market_init");
        post(map, new TypeToken<BaseResponseVo<String>>() {
        }.getType(), cb);
    }

    public void getCustomMarketInit(String channel, OnCallback<BaseResponseVo<String>> cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "custom_market_init");
        map.put("channel", channel);
        post(map, new TypeToken<BaseResponseVo<String>>() {
        }.getType(), cb);
    }
}
