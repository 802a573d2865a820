/*
 * Forwards identity certification and its verification-code requests to a CertificationRepository.
 * The two code requests share one repository method and differ only in the fixed event number they
 * pass.
 */
package com.sy277.app.core.vm.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.sy277.app.core.data.repository.user.CertificationRepository;
import com.sy277.app.core.inner.OnCallback;
import com.sy277.base.AbsViewModel;

public class CertificationViewModel extends AbsViewModel<CertificationRepository> {
    public CertificationViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * All eight arguments pass through in the same order. The two booleans reach the repository
     * unchanged.
     */
    public void userCertification(int loginType, String username, String code, String idCard,String realName,boolean userMethod,boolean isGlobal, OnCallback callback) {
        if (mRepository!=null){
            mRepository.userCertification(loginType, username, code, idCard,realName,userMethod,isGlobal,callback);
        }
    }

    /**
     * Passes event 3 to getCode, while verifyCodeGlobal passes 4. Otherwise the two methods are
     * identical.
     */
    public void verifyCode(String username, OnCallback callback){
        if (mRepository!=null){
            mRepository.getCode(username, 3,callback);
        }
    }

    public void verifyCodeGlobal(String username, OnCallback callback){
        if (mRepository!=null){
            mRepository.getCode(username, 4,callback);
        }
    }
}
