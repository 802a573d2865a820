/*
 * Forwards card requests from the game pages to GameRepository. getCardInfo and getTaoCardInfo
 * pass the game id, card id and callback through unchanged.
 */
package com.sy277.app.core.vm.game;

import android.app.Application;

import androidx.annotation.NonNull;

import com.sy277.app.core.data.model.game.GetCardInfoVo;
import com.sy277.app.core.data.repository.game.GameRepository;
import com.sy277.app.core.inner.OnCallback;
import com.sy277.base.AbsViewModel;

/**
 * 游戏：礼包领取与淘号
 */
public class GameViewModel extends AbsViewModel<GameRepository> {

    public GameViewModel(@NonNull Application application) {
        super(application);
    }

    public void getCardInfo(int gameid, int cardid, OnCallback<GetCardInfoVo> callback) {
        // With no repository the call is dropped and the callback is never invoked, so callers
        // must not wait on it.
        if (mRepository != null) {
            mRepository.getCardInfo(gameid, cardid, callback);
        }
    }

    public void getTaoCardInfo(int gameid, int cardid, OnCallback<GetCardInfoVo> callback) {
        if (mRepository != null) {
            mRepository.getTaoCardInfo(gameid, cardid, callback);
        }
    }
}
