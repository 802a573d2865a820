/*
 * Pages through the user's claimed gift cards with a card_type filter, leaving the answer as raw
 * JsonElement.
 */
package com.sy277.app.core.data.repository.user.welfare;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sy277.app.core.data.BaseRepository;
import com.sy277.app.core.data.model.BaseResponseVo;
import com.sy277.app.core.inner.OnCallback;

import java.util.TreeMap;

public class MyGiftCardRepository extends BaseRepository {

    //我的礼包: one page of the claimed cards of card_type type (0 all), each with its code "card"
    public void getMyGiftCardData(int page, int type, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "my_gift_cards");
        map.put("page", String.valueOf(page));
        // type travels as text, e.g. 0 becomes "0", the all-types value.
        map.put("type", String.valueOf(type));
        post(map, new TypeToken<BaseResponseVo<JsonElement>>() {
        }.getType(), cb);
    }
}
