/*
 * Gives a phone-binding screen three calls on its BindPhoneRepository: request a code, bind and
 * unbind. A code from getCode is presumably needed before binding or unbinding.
 */
package com.sy277.app.core.vm.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.sy277.app.core.data.repository.user.BindPhoneRepository;
import com.sy277.app.core.inner.OnCallback;
import com.sy277.base.AbsViewModel;

public class BindPhoneViewModel extends AbsViewModel<BindPhoneRepository> {
    public BindPhoneViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The event integer passes through unchanged and picks the kind of code to request.
     */
    public void getCode(String phone, int event, OnCallback callback) {
        if (mRepository != null) {
            mRepository.getCode(phone, event, callback);
        }
    }

    /**
     * bindPhone and unBindPhone take the same phone and code pair. If the repository is null, the
     * request is silently dropped and the callback never fires.
     */
    public void bindPhone(String phone, String code, OnCallback callback) {
        if (mRepository != null) {
            mRepository.bindPhone(phone, code, callback);
        }
    }

    public void unBindPhone(String phone, String code, OnCallback callback) {
        if (mRepository != null) {
            mRepository.unBindPhone(phone, code, callback);
        }
    }
}
