/*
 * Starts a recharge through TopUpRepository and refreshes the stored user's data from the same
 * repository. The refresh reads uid, username and token from the UserInfoModel singleton.
 */
package com.sy277.app.core.vm.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.core.data.repository.user.TopUpRepository;
import com.sy277.app.core.inner.OnCallback;
import com.sy277.app.model.UserInfoModel;
import com.sy277.base.AbsViewModel;

public class TopUpViewModel extends AbsViewModel<TopUpRepository> {
    public TopUpViewModel(@NonNull Application application) {
        super(application);
    }

    public void doRecharge(String price, String channel, OnCallback callback) {
        if (mRepository != null) {
            mRepository.doRecharge(price, channel, callback);
        }
    }

    /**
     * Does nothing unless a repository exists and UserInfoModel reports a login. The result is
     * handled by the repository, since no callback is passed.
     */
    public void refreshUserData() {
        if (mRepository != null && UserInfoModel.Companion.getInstance().isLogined()) {
            UserInfoVo.DataBean user = UserInfoModel.Companion.getInstance().getUserInfo();
            int userId = user.getUid();
            String userName = user.getUsername();
            String token = user.getToken();
            // The argument order is id, token, name, which differs from the order the values were
            // read above.
            mRepository.getUserInfo(userId, token, userName);
        }
    }
}
