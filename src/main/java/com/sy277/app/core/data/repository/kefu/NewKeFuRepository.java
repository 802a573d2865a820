/*
 * Requests customer-service contact info from two endpoints, kefu_info and vip_kefu_info; each
 * sends only the api name and parses the answer into NewKefuInfoDataVo.
 */
package com.sy277.app.core.data.repository.kefu;

import com.google.gson.reflect.TypeToken;
import com.sy277.app.core.data.BaseRepository;
import com.sy277.app.core.data.model.kefu.NewKefuInfoDataVo;
import com.sy277.app.core.inner.OnCallback;

import java.util.TreeMap;

public class NewKeFuRepository extends BaseRepository {

    //客服信息
    public void getKefuInfo(OnCallback<NewKefuInfoDataVo> cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "kefu_info");
        // The anonymous TypeToken subclass keeps the full target type at runtime so post can hand
        // Gson the exact class to build.
        post(map, new TypeToken<NewKefuInfoDataVo>() {
        }.getType(), cb);
    }

    /**
     * vip客服: refused ("error") for a user without an active VIP card.
     */
    public void getVipKefuInfo(OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "vip_kefu_info");
        post(map, new TypeToken<NewKefuInfoDataVo>() {
        }.getType(), cb);
    }
}
