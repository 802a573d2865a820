package com.sy277.app.core.data.repository.game;

import com.google.gson.Gson;
import com.sy277.app.config.URL;
import com.sy277.app.core.data.BaseRepository;
import com.sy277.app.core.data.model.BaseResponseVo;
import com.sy277.app.core.data.model.game.GetCardInfoVo;
import com.sy277.app.core.inner.OnCallback;
import com.sy277.app.network.ZhGsonHelper;
import com.sy277.app.network.rx.RxSubscriber;
import com.sy277.gsonextra.GsonFactory;
import com.sy277.http.rx.RxSchedulers;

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

    private void getCard(String api, int gameid, int cardid, OnCallback<GetCardInfoVo> cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", api);
        map.put("gameid", String.valueOf(gameid));
        map.put("cardid", String.valueOf(cardid));
        addDisposable(iApiService.postClaimData(URL.getHttpRequestApi(map), createPostData(map), getAesKeyToken())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onSuccess(BaseResponseVo modelResult) {
                        Gson gson = GsonFactory.getSingletonGson();
                        String data = ZhGsonHelper.converts(gson.toJson(modelResult));
                        if (cb != null) {
                            cb.onSuccess(gson.fromJson(data, GetCardInfoVo.class));
                        }
                    }
                }.addListener(cb)));
    }
}
