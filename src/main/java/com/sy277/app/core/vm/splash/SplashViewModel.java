/*
 * Forwards splash-screen work to the SplashRepository held by the base view model: ad control
 * lookups, network data loading, an activation post and two market-init calls. Only the two
 * market-init methods take callbacks. Each method does nothing when the repository is null.
 */
package com.sy277.app.core.vm.splash;

import android.app.Application;

import androidx.annotation.NonNull;

import com.sy277.app.core.data.model.BaseResponseVo;
import com.sy277.app.core.data.repository.splash.SplashRepository;
import com.sy277.app.core.inner.OnCallback;
import com.sy277.base.AbsViewModel;

public class SplashViewModel extends AbsViewModel<SplashRepository> {
    public SplashViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * This and getAdControl1 call the same getAdData with the same path. They differ only in the
     * boolean: false here, true there.
     */
    public void getAdControl(String path) {
        if (this.mRepository != null) {
            this.mRepository.getAdData(path, false);
        }
    }

    public void getAdControl1(String path) {
        if (this.mRepository != null) {
            this.mRepository.getAdData(path, true);
        }
    }

    /**
     * Takes no arguments or callback, so any result is handled inside the repository.
     */
    public void getNetWorkData() {
        if (this.mRepository != null) {
            this.mRepository.getNetWorkData();
        }
    }

    public void postApiActiveData(){
        if (this.mRepository != null) {
            this.mRepository.doApiActivePost();
        }
    }

    /**
     * The custom variant below also takes a channel string and a callback typed to a String
     * response.
     */
    public void get277MarketInit(OnCallback callback) {
        if (this.mRepository != null) {
            this.mRepository.get277MarketInit(callback);
        }
    }

    public void getCustomMarketInit(String channel, OnCallback<BaseResponseVo<String>> callback) {
        if (this.mRepository != null) {
            this.mRepository.getCustomMarketInit(channel,callback);
        }
    }
}
