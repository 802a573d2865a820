/*
 * Passes favourite-game requests to the inherited repository: fetching one page of the user's
 * favourite games for an integer type, and removing a game from favourites by its id.
 */
package com.sy277.app.core.vm.user.welfare;

import android.app.Application;

import androidx.annotation.NonNull;

import com.sy277.app.core.data.repository.user.welfare.MyFavouriteGameRepository;
import com.sy277.app.core.inner.OnCallback;
import com.sy277.base.AbsViewModel;

/**
 * 我的收藏游戏
 */
public class MyFavouriteGameViewModel extends AbsViewModel<MyFavouriteGameRepository> {

    public MyFavouriteGameViewModel(@NonNull Application application) {
        super(application);
    }

    public void getMyFavouriteGameData(int page, int type, OnCallback callback) {
        if (mRepository != null) {
            mRepository.getMyFavouriteGameData(page, type, callback);
        }
    }

    /**
     * As with the list call, nothing happens when mRepository is null, so the callback then never
     * fires.
     */
    public void setGameUnFavorite(int gameid, OnCallback callback) {
        if (mRepository != null) {
            mRepository.setGameUnFavorite(gameid, callback);
        }
    }

}
