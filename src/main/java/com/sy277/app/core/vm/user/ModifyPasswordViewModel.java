/*
 * Lets a screen change the login password in two ways. One uses a code from getVerificationCode,
 * the other uses the old password. Both forward to ModifyPasswordRepository.
 */
package com.sy277.app.core.vm.user;

import android.app.Application;

import com.sy277.app.core.data.repository.user.ModifyPasswordRepository;
import com.sy277.app.core.inner.OnCallback;
import com.sy277.base.AbsViewModel;

public class ModifyPasswordViewModel extends AbsViewModel<ModifyPasswordRepository> {
    public ModifyPasswordViewModel(Application application) {
        super(application);
    }

    /**
     * Unlike the certification view model, the caller supplies the code type here rather than
     * getting a fixed number.
     */
    public void getVerificationCode(String phone, int type, OnCallback callback) {
        if (mRepository != null) {
            mRepository.getCode(phone, type, callback);
        }
    }

    public void modifyLoginPassword(String phone, String code, String password, OnCallback callback) {
        if (mRepository != null) {
            mRepository.modifyLoginPassword(phone, code, password, callback);
        }
    }
    /**
     * This variant needs no code. It takes opwd together with the new password.
     */
    public void modifyLoginPasswordByPwd(String phone, String opwd, String password, OnCallback callback) {
        if (mRepository != null) {
            mRepository.modifyLoginPasswordByPwd(phone, opwd, password, callback);
        }
    }
}
