/*
 * Fetches a game's gift-card details through two endpoints, getcard and taocard. Both take the
 * same gameid and cardid pair and funnel into one private builder, so only the api name differs.
 */
package com.sy277.app.core.data.repository.game;

import com.sy277.app.core.data.BaseRepository;
import com.sy277.app.core.data.model.game.GetCardInfoVo;
import com.sy277.app.core.inner.OnCallback;

import java.util.TreeMap;

/**
 * 游戏礼包：领取(getcard)与淘号(taocard)
 */
public class GameRepository extends BaseRepository {

    public void getCardInfo(int gameid, int cardid, OnCallback<GetCardInfoVo> cb) {
        getCard("getcard", gameid, cardid, cb);
    }

    public void getTaoCardInfo(int gameid, int cardid, OnCallback<GetCardInfoVo> cb) {
        getCard("taocard", gameid, cardid, cb);
    }

    /**
     * Keys go into a TreeMap, so the parameters reach post in sorted key order.
     */
    private void getCard(String api, int gameid, int cardid, OnCallback<GetCardInfoVo> cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", api);
        map.put("gameid", String.valueOf(gameid));
        map.put("cardid", String.valueOf(cardid));
        post(map, GetCardInfoVo.class, cb);
    }
}
