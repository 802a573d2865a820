/*
 * Lists the user's favourite games page by page and removes one from favourites. The list is
 * parsed into GameInfoVo items, the removal into a plain BaseVo.
 */
package com.sy277.app.core.data.repository.user.welfare;

import com.google.gson.reflect.TypeToken;
import com.sy277.app.core.data.BaseRepository;
import com.sy277.app.core.data.model.BaseResponseVo;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.game.GameInfoVo;
import com.sy277.app.core.inner.OnCallback;

import java.util.List;
import java.util.TreeMap;

public class MyFavouriteGameRepository extends BaseRepository {

    //我的收藏: one page of the favourite games of game_type type (0 all)
    public void getMyFavouriteGameData(int page, int type, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "my_favourite_games");
        map.put("page", String.valueOf(page));
        // The int type is sent as text, e.g. 0 goes out as "0" to ask for every game_type.
        map.put("type", String.valueOf(type));
        post(map, new TypeToken<BaseResponseVo<List<GameInfoVo>>>() {
        }.getType(), cb);
    }

    //取消收藏
    public void setGameUnFavorite(int gameid, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "game_unfavorite");
        // Only gameid identifies the game; no user field is added here.
        map.put("gameid", String.valueOf(gameid));
        post(map, new TypeToken<BaseVo>() {
        }.getType(), cb);
    }
}
