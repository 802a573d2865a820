/*
 * Builds two list requests keyed by edition: the server-opening table, left as raw JsonElement for
 * the caller to read, and the rank list, which Gson turns straight into GameInfoVo items.
 */
package com.sy277.app.core.data.repository.server;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sy277.app.core.data.BaseRepository;
import com.sy277.app.core.data.model.BaseResponseVo;
import com.sy277.app.core.data.model.game.GameInfoVo;
import com.sy277.app.core.inner.OnCallback;

import java.util.List;
import java.util.TreeMap;

public class ServerRepository extends BaseRepository {

    /**
     * 开服表: the servers of the games of one edition (game_type; 0 = all) whose name holds
     * searchKey, by start time, a page of pageSize. Each item is a game with servername and
     * begintime (seconds).
     */
    public void getServerList(int edition, String searchKey, int page, int pageSize, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "server_list");
        map.put("edition", String.valueOf(edition));
        // A null searchKey is sent as an empty kw rather than left out, so the kw key is always in
        // the map.
        map.put("kw", searchKey == null ? "" : searchKey);
        map.put("page", String.valueOf(page));
        // pageSize is sent under the name pagecount.
        map.put("pagecount", String.valueOf(pageSize));
        post(map, new TypeToken<BaseResponseVo<JsonElement>>() {
        }.getType(), cb);
    }

    //排行榜: the games of one edition, most played first
    public void getRankList(int edition, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "game_rank");
        map.put("edition", String.valueOf(edition));
        // Unlike getServerList, the data here is parsed straight into a List of GameInfoVo.
        post(map, new TypeToken<BaseResponseVo<List<GameInfoVo>>>() {
        }.getType(), cb);
    }
}
