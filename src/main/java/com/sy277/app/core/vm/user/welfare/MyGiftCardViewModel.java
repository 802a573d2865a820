/*
 * Single pass-through that asks the inherited repository for one page of the user's gift cards of
 * the given type; when mRepository is null the call is skipped and callback is never invoked.
 */
package com.sy277.app.core.vm.user.welfare;

import android.app.Application;

import androidx.annotation.NonNull;

import com.sy277.app.core.data.repository.user.welfare.MyGiftCardRepository;
import com.sy277.app.core.inner.OnCallback;
import com.sy277.base.AbsViewModel;

/**
 * 我的礼包
 */
public class MyGiftCardViewModel extends AbsViewModel<MyGiftCardRepository> {

    public MyGiftCardViewModel(@NonNull Application application) {
        super(application);
    }

    public void getMyGiftCardData(int page, int type, OnCallback callback) {
        if (mRepository != null) {
            mRepository.getMyGiftCardData(page, type, callback);
        }
    }

}
