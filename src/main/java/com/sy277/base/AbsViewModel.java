package com.sy277.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.sy277.util.TUtil;

/**
 * Holds a repository created from the class's first type argument, and frees its subscriptions
 * when the ViewModel is cleared.
 */
public class AbsViewModel<T extends AbsRepository> extends AndroidViewModel {

    public T mRepository;

    public AbsViewModel(Application application) {
        super(application);
        mRepository = TUtil.getNewInstance(this, 0);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        if (mRepository != null)
            mRepository.unDisposable();
    }

    public void refreshApiService() {
        if(mRepository != null){
            mRepository.refreshApiService();
        }
    }
}
