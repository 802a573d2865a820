/*
 * Forwards server-list and rank-list requests from the UI to the ServerRepository held by the base
 * view model, passing the callbacks through unchanged.
 */
package com.sy277.app.core.vm.server;

import android.app.Application;

import androidx.annotation.NonNull;

import com.sy277.app.core.data.repository.server.ServerRepository;
import com.sy277.app.core.inner.OnCallback;
import com.sy277.base.AbsViewModel;

public class ServerViewModel extends AbsViewModel<ServerRepository> {
    public ServerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Paging and search values go through untouched. If the repository is null, the request is
     * dropped and the callback never fires.
     */
    public void getServerList(int edition, String searchKey, int page, int pageSize, OnCallback callback) {
        if (mRepository != null) {
            mRepository.getServerList(edition, searchKey, page, pageSize, callback);
        }
    }

    public void getRankList(int edition, OnCallback callback) {
        if (mRepository != null) {
            mRepository.getRankList(edition, callback);
        }
    }
}
